// Stand-in for Play Billing's BillingClient (shrunk names as the app calls them): sets up OK, answers unpaid unless a test holds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import B0.a_2;
import B0.h_2;
import B0.m_2;
import B0.n_2;

public class BillingClient {
    static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static Purchase held;
    private final m_2 purchasesUpdatedListener;

    private BillingClient(m_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test hook, called only by tests: from now on the stand-in holds a purchase of productId (null: none again).
     */
    public static void holdPurchaseForTest(String productId) {
        held = productId == null ? null : new Purchase(productId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** startConnection */
    public void g(h_2 listener) {
        post(() -> listener.a(new BillingResult(OK, "")));
    }

    /** endConnection */
    public void b() {
    }

    /** queryPurchasesAsync */
    public void f(n_2 params, PurchasesResponseListener listener) {
        List<Purchase> list = held == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(held));
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK, ""), list));
    }

    /** acknowledgePurchase */
    public void a(a_2 params, AcknowledgePurchaseResponseListener listener) {
        Purchase p = held;
        boolean owned = p != null && p.f().equals(params.a());
        if (owned) p.acknowledged = true;
        post(() -> listener.onAcknowledgePurchaseResponse(owned ? new BillingResult(OK, "") : new BillingResult(ITEM_NOT_OWNED, "No such purchase")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) list.add(new ProductDetails(product.id));
        post(() -> listener.onProductDetailsResponse(new BillingResult(OK, ""), list));
    }

    /** The flow delivers the held purchase when it is of the product asked for, else it ends as USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase p = held;
        if (p != null && p.productId.equals(params.products.get(0).details.c())) {
            post(() -> purchasesUpdatedListener.a(new BillingResult(OK, ""), Collections.singletonList(p)));
        } else {
            post(() -> purchasesUpdatedListener.a(new BillingResult(USER_CANCELED, "No purchase is made here"), null));
        }
        return new BillingResult(OK, "");
    }

    public static class Builder {
        private m_2 listener;

        /** setListener */
        public Builder d(m_2 listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /** build */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }
}
