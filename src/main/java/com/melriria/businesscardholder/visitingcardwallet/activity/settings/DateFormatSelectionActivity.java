/*
 * Shows the date format choices as a list. onCreate inflates the list layout, sets the toolbar and
 * banner, hides the add button, and gives the format strings to LanguageAdapter, which stores the
 * choice. The up arrow acts as back.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.LanguageAdapter;
import app.binding.FabListBinding;
import res.ArrayIds;
import res.StringIds;

/**
 * Lists the date formats. LanguageAdapter stores the tapped index under the date format key and
 * goes back, so list order is the date_formats array order.
 */
public class DateFormatSelectionActivity extends BaseActivity {
    FabListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FabListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CommonUtils.setupToolbar(context, getString(StringIds.dateFormatTitle), true, false);
        AdManager.loadBanner(context, null);
        // The layout's add button has no use here.
        binding.fab.setVisibility(View.GONE);

        // The array is copied into a mutable list in array order, so a row's position is exactly
        // the index into date_formats that ends up stored.
        ArrayList formats = new ArrayList(Arrays.asList(getResources().getStringArray(ArrayIds.date_formats)));
        // LinearLayoutManager lays the rows out vertically by default.
        binding.listInclude.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.listInclude.recyclerView.setAdapter(new LanguageAdapter(context, formats));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow is handled as a back press and consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
