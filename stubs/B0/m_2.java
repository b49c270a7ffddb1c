// Stand-in for Play Billing's PurchasesUpdatedListener under the shrunk name the app implements.
package B0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface m_2 {
    /** onPurchasesUpdated */
    void a(BillingResult result, List<Purchase> purchases);
}
