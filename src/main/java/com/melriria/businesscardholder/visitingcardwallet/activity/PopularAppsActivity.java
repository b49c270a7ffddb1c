/*
 * Shows a two-column grid of apps, backed by the shared Constants.selectedCards list that is
 * passed to the adapter. onCreate builds the toolbar and the grid, then asks
 * CommonUtils.fetchAppList to load data with this activity as the listener. onAppListLoaded then
 * either refreshes the grid or shows an error snackbar in the root layout.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.Constants;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import adapters.PopularAppsAdapter;
import listeners.AppListListener;
import resources.IdResources;
import resources.LayoutResources;
import resources.StringIds;

public class PopularAppsActivity extends BaseActivity implements AppListListener {
    RecyclerView recyclerView;
    ConstraintLayout layout;
    PopularAppsAdapter adapter;
    Dialog dialog;

    // An empty string means the list was loaded successfully
    @Override
    public void onAppListLoaded(String message) {
        // On success, notifyDataSetChanged rebinds every visible cell from whatever the adapter
        // now holds, without computing a per-item diff. A non-empty message is not shown; only a
        // fixed error string is displayed.
        if (message.isEmpty()) {
            adapter.notifyDataSetChanged();
            LogToastUtil.logWithContext(context, Constants.selectedCards.size() + " size ", Thread.currentThread().getStackTrace()[2].getLineNumber());
        } else {
            CommonUtils.showConstraintSnackbar(context, layout, getResources().getString(StringIds.appListLoadError));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activityPopularApps);
        LogToastUtil.logWithContext(context, "App List" + Constants.selectedCards.size(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        CommonUtils.setupToolbar(context, getResources().getString(StringIds.popularAppsTitle), true, false);

        recyclerView = findViewById(IdResources.popularAppsRecycler);
        layout = findViewById(IdResources.rootLayout);

        dialog = CommonUtils.createTransparentDialog(context);
        adapter = new PopularAppsAdapter(context, Constants.selectedCards);
        // Two spans in a vertical layout that is not reversed fill the grid left to right, two
        // items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // This is called last, so the adapter is already attached when onAppListLoaded calls
        // notifyDataSetChanged on it.
        CommonUtils.fetchAppList(context, this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, and it is handled exactly like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
