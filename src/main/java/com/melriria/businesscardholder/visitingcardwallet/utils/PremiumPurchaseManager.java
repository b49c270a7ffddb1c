/*
 * Runs the in-app subscription flow for one Context, which must be an Activity whenever a purchase
 * is launched or the app restarts. connectAndCheckPurchases and checkSubscription pass a
 * BillingSetupListener or SubscriptionCheckListener to billingClient.g; those objects call back
 * into this manager's billingClient, mainHandler, context and package-private methods.
 * showPremiumDialog loads details for two subscription products and starts a purchase on a button
 * tap. Purchase updates go to acknowledgePurchase, whose callback posts restartAfterPurchase; that
 * method stores a preference flag and restarts the Activity.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import B0.m_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import res.StringIds;

import callbacks.SubscriptionCallback;
import databinding.PremiumDialogBinding;
import tasks.PurchaseUpdateTask;

public class PremiumPurchaseManager {
    private final static String TAG = "D";
    public String monthlySkuId = "business_premium_purchase_monthly";
    public String premiumProductId = "businesscardholder_premium";
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the manager. Every listener uses it to bring work back to that thread.
     */
    public Handler mainHandler = new Handler();
    public Context context;
    public BillingClient billingClient;

    public PremiumPurchaseManager(Context context) {
        this.context = context;
        billingClient = createBillingClient();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Acts only when d() is 1 and h() is false. It builds an a_2 from the purchase's f() value and
     * passes it to billingClient.a; that callback logs the result's b() and a() and then posts
     * restartAfterPurchase, whatever those values are.
     */
    void acknowledgePurchase(Purchase purchase) {
        LogToastUtil.logTagged(context.getClass().getSimpleName(), "purchase token - " + purchase.f(), Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (purchase.d() == 1) {
            if (!purchase.h()) {
                //Acknowledge the purchase if it hasn't already been acknowledged.
                BillingClient billingClient1 = billingClient;
                B0.a_2 ackPurchase = B0.a_2.b().b(purchase.f()).a();
                billingClient1.a(ackPurchase, ackPurchaseResult -> {
                    LogToastUtil.logTagged(TAG, "Acknowledge Purchase Successfully  response code =" + ackPurchaseResult.b() + "" + ackPurchaseResult.a(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    mainHandler.post(this::restartAfterPurchase);
                });
            } else {
                LogToastUtil.logTagged(TAG, "Already Acknowledge ", Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }

    /**
     * The update listener covers purchases made through launchBillingFlow. If b() is 0 and the
     * list is non-null, each purchase goes to acknowledgePurchase. If b() is 1, it only logs. Any
     * other value shows a short error toast.
     */
    private BillingClient createBillingClient() {
        m_2 purchUpdListener = (billingResult, purchases) -> {
            if (billingResult.b() == 0 && purchases != null) {
                LogToastUtil.logTagged(TAG, "purchased size " + purchases.size(), Thread.currentThread().getStackTrace()[2].getLineNumber());

                for (Purchase purchase : purchases) {
                    acknowledgePurchase(purchase);
                }
            } else if (billingResult.b() == 1) {
                LogToastUtil.logTagged(TAG, "USER_CANCELED ", Thread.currentThread().getStackTrace()[2].getLineNumber());
            } else {
                // Handle any other error codes.
                LogToastUtil.showToast(context, context.getResources().getString(StringIds.purchaseErrorMessage), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        };

        // Stores the new client in the field and also returns it, so a call site may rely on
        // either.
        billingClient = BillingClient.newBuilder(context)
                .d(purchUpdListener)
                .b()
                .a();
        return billingClient;
    }

    /**
     * Recreates the client if it is null, shows the cancelable dialog immediately, and fills in
     * its text later when product details arrive.
     */
    void showPremiumDialog() {
        if (billingClient == null) {
            billingClient = createBillingClient();
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PremiumDialogBinding binding = PremiumDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();

        // Both products are queried as "subs". Results are matched back by c() against
        // monthlySkuId and premiumProductId, and any other id in the result is ignored.
        QueryProductDetailsParams.Product monthlySubscription =
                QueryProductDetailsParams.Product.a()
                        .b(monthlySkuId)
                        .c("subs")
                        .a();

        QueryProductDetailsParams.Product premiumSubscription =
                QueryProductDetailsParams.Product.a()
                        .b(premiumProductId)
                        .c("subs")
                        .a();

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(monthlySubscription,
                premiumSubscription);

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.a()
                        .b(productList)
                        .a();

        // One-element arrays let the lambdas below write and read the details, since captured
        // locals must be effectively final. Each entry stays null until its product appears in the
        // result.
        final ProductDetails[] monthlyProductDetails = new ProductDetails[1];
        final ProductDetails[] premiumProductDetails = new ProductDetails[1];

        // The callback starts a thread whose only job is to post the view updates to mainHandler,
        // so the binding's views change on the handler's thread.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> new Thread(() -> mainHandler.post(() -> {
            for (int i = 0; i < productDetailsList.size(); i++) {
                if (productDetailsList.get(i).c().equals(monthlySkuId)) {
                    monthlyProductDetails[0] = productDetailsList.get(i);

                    binding.monthlyTitle.setText(monthlyProductDetails[0].f());
                    binding.monthlyPrice.setText(monthlyProductDetails[0].e().get(0).b().a().get(0).a());

                    binding.monthlyOfferLabel.setVisibility(View.VISIBLE);
                    binding.monthlyOfferLabel.setText(" (Limited Time OFFER!)");

                    binding.monthlyDescription.setText(monthlyProductDetails[0].a());
                } else if (productDetailsList.get(i).c().equals(premiumProductId)) {
                    premiumProductDetails[0] = productDetailsList.get(i);

                    binding.premiumTitle.setText(premiumProductDetails[0].f());
                    binding.premiumPrice.setText(premiumProductDetails[0].e().get(0).b().a().get(0).a());

                    binding.premiumOfferLabel.setVisibility(View.VISIBLE);
                    binding.premiumOfferLabel.setText(" (Limited Time OFFER!)");

                    binding.premiumDescription.setText(premiumProductDetails[0].a());
                }
            }
        })).start());

        binding.monthlyBuyButton.setOnClickListener(view -> {
            dialog.dismiss();
            launchBillingFlow(monthlyProductDetails[0], monthlyProductDetails[0].e().get(0).a());
        });

        binding.premiumBuyButton.setOnClickListener(view -> {
            dialog.dismiss();
            launchBillingFlow(premiumProductDetails[0], premiumProductDetails[0].e().get(0).a());
        });
    }

    /**
     * Wraps one product and its offer token into BillingFlowParams. The cast throws
     * ClassCastException unless context is an Activity.
     */
    private void launchBillingFlow(ProductDetails productsDetails, String offerToken) {

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.a().c(productsDetails).b(offerToken).a();

        ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(productDetailsParams);

        BillingFlowParams billingFlowParams =
                BillingFlowParams.a()
                        .b(productList)
                        .a();

        billingClient.launchBillingFlow((Activity) context, billingFlowParams);
    }

    /**
     * Runs PurchaseUpdateTask. Its callback sets pref_is_in_app_purchase to true, whatever
     * isSuccess holds, then finishes the Activity and starts it again with its own Intent so the
     * screen is rebuilt.
     */
    void restartAfterPurchase() {
        new PurchaseUpdateTask(context, isSuccess -> {
            CommonUtils.getPreferences(context).edit().putBoolean("pref_is_in_app_purchase", true).apply();
            LogToastUtil.logTagged(TAG, "InApp Purchase Successfully ", Thread.currentThread().getStackTrace()[2].getLineNumber());

            Intent intent = ((Activity) context).getIntent();
            ((Activity) context).finish();
            context.startActivity(intent);
        }, false, true).execute();
    }

    /**
     * With no network it only shows a long toast. Otherwise BillingSetupListener continues, ending
     * either in SubscriptionRestoreListener or in the premium dialog.
     */
    public void connectAndCheckPurchases() {
        if (CommonUtils.isNetworkAvailable(context)) {
            if (billingClient == null) {
                billingClient = createBillingClient();
            }
            billingClient.g(new BillingSetupListener(this));
        } else
            LogToastUtil.showToastWithTag(context,TAG, context.getResources().getString(StringIds.noInternetMessage), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Unlike connectAndCheckPurchases, there is no network check here. If g() throws, the
     * exception message is shown as a short toast and the callback is not called.
     */
    public void checkSubscription(SubscriptionCallback subscriptionCheckCallback) {
        if (billingClient == null) {
            billingClient = createBillingClient();
        }

        try {
            billingClient.g(new SubscriptionCheckListener(this, subscriptionCheckCallback));
        } catch (Exception e) {
            LogToastUtil.showToastWithTag(context, context.getResources().getString(StringIds.purchaseErrorMessage), e.getMessage(), false, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Calls b() on the client if one exists and leaves the field set.
     */
    public void endBillingConnection() {
        if (billingClient != null) {
            billingClient.b();
        }
    }
}
