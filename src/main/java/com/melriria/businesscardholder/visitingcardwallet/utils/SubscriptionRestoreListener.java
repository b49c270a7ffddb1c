/*
 * Second step of connectAndCheckPurchases: BillingSetupListener creates it, and it reaches the
 * manager through setupListener.manager. When a() receives a result whose b() is 0, it queries
 * "subs" purchases. The first one with d() equal to 1 is acknowledged if h() is false, and then
 * restartAfterPurchase is posted. An empty list, or a call to b(), posts showPremiumDialog
 * instead.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import B0.h_2;

class SubscriptionRestoreListener implements h_2 {
    final BillingSetupListener setupListener;

    SubscriptionRestoreListener(BillingSetupListener setupListener) {
        this.setupListener = setupListener;
    }


    @Override
    public void b() {
        LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), " In App Setup Failed : ", Thread.currentThread().getStackTrace()[2].getLineNumber());
        setupListener.manager.mainHandler.post(() -> setupListener.manager.showPremiumDialog());
    }

    @Override
    public void a(com.android.billingclient.api.BillingResult setupResult) {
        if (setupResult.b() == 0) {
            setupListener.manager.billingClient.f(
                    B0.n_2.a()
                            .b("subs")
                            .a(),
                    (billingResult, list) -> {
                        LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), "SUBSCRIPTION --> " + list.size(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if (!list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), i + " - Order Id --> " + list.get(i).a() + " - SKU Name --> " + list.get(i).c() + " - SKU State --> " + list.get(i).d(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                                // Breaking at the first match posts restartAfterPurchase only once
                                // from this loop. If no listed purchase has d() 1, neither a
                                // restart nor the dialog follows.
                                if (list.get(i).d() == 1) {
                                    if (!list.get(i).h()) {
                                        setupListener.manager.acknowledgePurchase(list.get(i));
                                    }
                                    setupListener.manager.mainHandler.post(()-> setupListener.manager.restartAfterPurchase());
                                    break;
                                }
                            }
                        } else {
                            setupListener.manager.mainHandler.post(() -> setupListener.manager.showPremiumDialog());
                        }
                    });
        }
    }
}
