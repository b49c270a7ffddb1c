/*
 * Finds out whether a listed subscription has d() equal to 1 and reports the answer to a
 * SubscriptionCallback, always by posting to the manager's mainHandler. When a() receives a result
 * whose b() is 0, it queries "subs" purchases through billingClient.f. The first match is
 * acknowledged if h() is false, passed to CommonUtils.sendPurchaseRequest, and answered with true.
 * An empty list answers false, and b() also answers false. A result whose b() is not 0 leads to no
 * answer.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import B0.h_2;

import callbacks.SubscriptionCallback;

class SubscriptionCheckListener implements h_2 {
    final PremiumPurchaseManager manager;
    final SubscriptionCallback callback;

    SubscriptionCheckListener(PremiumPurchaseManager manager, SubscriptionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void b() {
        manager.mainHandler.post(() -> callback.onChecked(false));
        LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), " In App Setup Failed : ", Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void a(com.android.billingclient.api.BillingResult setupResult) {
        if (setupResult.b() == 0) {
            final SubscriptionCheckListener listener = this;
            manager.billingClient.f(
                    B0.n_2.a()
                            .b("subs")
                            .a(),
                    (billingResult, list) -> {
                        // The logs below show fields of only the first purchase, before the loop
                        // examines each one.
                        LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), "SUBSCRIPTION WEB CHECK --> " + list.size(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                        if (!list.isEmpty()) {
                            LogToastUtil.logTagged(manager.context.getClass().getSimpleName(), "Is Acknowledged - "+list.get(0).h(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            LogToastUtil.logTagged(manager.context.getClass().getSimpleName(), "Purchase Token - "+list.get(0).f(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            LogToastUtil.logTagged(manager.context.getClass().getSimpleName(), "OriginalJson - "+list.get(0).b(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            LogToastUtil.logTagged(manager.context.getClass().getSimpleName(), "OrderId - "+list.get(0).a(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                            // The loop stops at the first purchase with d() 1, so at most one
                            // purchase is sent and onChecked(true) fires at most once. A non-empty
                            // list with no such purchase ends without calling onChecked.
                            for (int i = 0; i < list.size(); i++) {
                                LogToastUtil.logTagged(PremiumPurchaseManager.getTag(), i + " - Order Id --> " + list.get(i).a() + " - SKU Name --> " + list.get(i).c() + " - SKU State --> " + list.get(i).d(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                                if (list.get(i).d() == 1) {
                                    if (!list.get(i).h()) {
                                        listener.manager.acknowledgePurchase(list.get(i));
                                    }
                                    // h() is sent as 1 for true and 0 for false, and e() is
                                    // formatted with createDateFormat before sending.
                                    CommonUtils.sendPurchaseRequest(listener.manager.context, listener.manager.context.getApplicationContext().getPackageName(), list.get(i).c().get(0), list.get(i).a(), list.get(i).b(), list.get(i).h() ? 1 : 0, CommonUtils.getCurrentDateTime(listener.manager.context), CommonUtils.createDateFormat().format(list.get(i).e()), CommonUtils.getCurrentDateTime(listener.manager.context));
                                    listener.manager.mainHandler.post(()-> callback.onChecked(true));
                                    break;
                                }
                            }
                        } else {
                            listener.manager.mainHandler.post(()-> callback.onChecked(false));
                        }
                    });
        }
    }
}
