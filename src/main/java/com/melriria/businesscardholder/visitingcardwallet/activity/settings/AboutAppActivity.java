/*
 * Builds the about screen in onCreate: it inflates the web page layout, sets the toolbar and
 * banner, shows the installed version, loads the about text as HTML and wires the button to a
 * feedback email. The toolbar's up arrow acts as back.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.melriria.businesscardholder.visitingcardwallet.activity.BaseActivity;
import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;

import app.binding.WebPageBinding;
import res.StringIds;

/**
 * About page: the app's name and version, a short text in the web view and a feedback button.
 */
public class AboutAppActivity extends BaseActivity {
    WebPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CommonUtils.setupToolbar(context, getString(StringIds.aboutTitle), true, false);
        AdManager.loadBanner(context, null);

        try {
            // versionName comes from the installed package's info. The 0 flags ask for no extra
            // data.
            binding.subtitleView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup failure is only logged, and the subtitle keeps whatever text the layout gave
            // it.
            LogToastUtil.logWithContext(context, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        // The string is wrapped in a paragraph and loaded as HTML with no base URL, so any markup
        // inside the string is rendered rather than shown as text.
        binding.webView.loadDataWithBaseURL(null, "<p>" + getString(StringIds.aboutText) + "</p>", "text/html", "UTF-8", null);
        // The page only shows text, so there is nothing to refresh.
        binding.swipeRefreshLayout.setEnabled(false);
        binding.button.setOnClickListener(v -> CommonUtils.sendFeedbackEmail(context, false, 0));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the toolbar's up arrow. It is handled as a back press and reported
        // as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
