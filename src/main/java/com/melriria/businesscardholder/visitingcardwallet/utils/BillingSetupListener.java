/*
 * Handles one billing client callback for PremiumPurchaseManager. When a(BillingResult) receives a
 * result whose b() is 0, it passes a new SubscriptionRestoreListener to the manager's
 * billingClient.g. For any other value it shows the result's a() as a long toast. When b() is
 * called, it logs and posts showPremiumDialog to the manager's mainHandler.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import B0.h_2;

class BillingSetupListener implements h_2 {
    final PremiumPurchaseManager manager;

    BillingSetupListener(PremiumPurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.android.billingclient.api.BillingResult billingResult) {
        if (billingResult.b() == 0) {
            manager.billingClient.g(new SubscriptionRestoreListener(this));
        } else {
            LogToastUtil.showToast(manager.context, billingResult.a(), true, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    @Override
    public void b() {
        LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), " In App Setup Failed : ", Thread.currentThread().getStackTrace()[2].getLineNumber());
        manager.mainHandler.post(() -> manager.showPremiumDialog());
    }
}
