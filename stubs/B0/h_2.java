// Stand-in for Play Billing's BillingClientStateListener under the shrunk name the app implements.
package B0;

import com.android.billingclient.api.BillingResult;

public interface h_2 {
    /** onBillingSetupFinished */
    void a(BillingResult result);

    /** onBillingServiceDisconnected */
    void b();
}
