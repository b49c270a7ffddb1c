/*
 * Shows the splash screen and decides on every resume whether the user has the premium purchase.
 * With a network, PremiumPurchaseManager reports through onChecked, which stores the flag and runs
 * PurchaseUpdateTask; that task answers through onPurchaseStatusSaved. Without a network,
 * PurchaseStatusTask reads the stored status and answers through onPurchaseStatusLoaded, which
 * stores the flag. Both paths end in startDelayedNavigation. It waits three seconds and then opens
 * MainActivity, either directly or after an ad, depending on that flag.
 */
package com.melriria.businesscardholder.visitingcardwallet.activity;

import carddb.DbCallback;
import carddb.DbStatusCallback;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import callbacks.SubscriptionCallback;
import databinding.SplashScreenBinding;
import tasks.PurchaseStatusTask;
import tasks.PurchaseUpdateTask;

import com.melriria.businesscardholder.visitingcardwallet.utils.AdManager;
import com.melriria.businesscardholder.visitingcardwallet.utils.App;
import com.melriria.businesscardholder.visitingcardwallet.utils.CommonUtils;
import com.melriria.businesscardholder.visitingcardwallet.utils.LogToastUtil;
import com.melriria.businesscardholder.visitingcardwallet.utils.PremiumPurchaseManager;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends BaseActivity implements SubscriptionCallback, DbStatusCallback, DbCallback, View.OnClickListener {

    /**
     * This is safe because BaseActivity's field initializers, including context, run before this
     * subclass's own initializers.
     */
    String tag = context.getClass().getSimpleName();
    String versionName;
    Handler handler;
    SplashScreenBinding binding;
    Application application;

    private void setupViews() {
        // The no-argument Handler binds to the looper of the thread that creates it. This is the
        // main thread, because setupViews runs from onCreate.
        handler = new Handler();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, versionName stays null and the label reads " Version : null".
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogToastUtil.logWithContext(context, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        binding.versionText.setText(" Version : " + versionName);
        binding.includedLayout.button.setOnClickListener(this);
    }

    private void goToMain() {
        // Passing false clears the task, so the splash screen cannot be returned to with back.
        openMainActivity(false);

    }

    // Waits on a background thread, then continues on the main thread, showing an ad first for non-premium users
    private void startDelayedNavigation() {
        new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogToastUtil.logWithContext(context, e.getMessage(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
            // The sleeping thread cannot touch UI or start activities, so the decision is posted
            // back to the main-thread handler.
            handler.post(() -> {
                // Reads the flag written by onPurchaseStatusLoaded or onChecked just
                // before.
                if (CommonUtils.getPreferences(context).getBoolean("pref_is_in_app_purchase", false)) {
                    goToMain();
                } else {
                    ((App) application).showAdWithCallback(this, this::goToMain);
                }
            });
        }).start();
    }

    @Override
    public void onPurchaseStatusLoaded(String cardInserted, boolean isVisible) {
        // A non-empty string signals a database error. It is only logged, and the flag is still
        // stored and navigation still starts.
        if (!cardInserted.isEmpty()) {
            LogToastUtil.logWithContext(context, "inApp error DB Response -->> " + cardInserted, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        CommonUtils.getPreferences(context).edit().putBoolean("pref_is_in_app_purchase", isVisible).apply();
        startDelayedNavigation();
    }

    @Override
    public void onPurchaseStatusSaved(String cardInserted) {
        // An empty string means the update succeeded. On any error, navigation is never started
        // and the screen stays on the splash.
        if (cardInserted.isEmpty()) {
            startDelayedNavigation();
        } else {
            LogToastUtil.showToastWithTag(context, tag, "inApp error in DB update -->> " + cardInserted, true, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    @Override
    public void onChecked(boolean result) {
        LogToastUtil.logTagged(tag, "In App Purchase Web Result --> " + result, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // This writes through the editor shared from BaseActivity, then persists the same result
        // through PurchaseUpdateTask, whose answer arrives in onPurchaseStatusSaved.
        prefsEditor.putBoolean("pref_is_in_app_purchase", result).apply();
        new PurchaseUpdateTask(context, this, false, result).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdManager.initConsent(context);
        // The application is kept so startDelayedNavigation can reach App's ad method from its
        // posted runnable.
        application = getApplication();
        setupViews();
    }

    // Checks the purchase online when possible, otherwise reads the stored state
    @Override
    protected void onResume() {
        // onResume runs on every return to the foreground, so each resume starts a new check and,
        // with it, a new delayed navigation.
        super.onResume();
        PremiumPurchaseManager checker = new PremiumPurchaseManager(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            checker.checkSubscription(this);
        } else new PurchaseStatusTask(context, this).execute();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }



    @Override
    public void onClick(View v) {

    }
}
