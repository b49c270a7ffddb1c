package callbacks;

/**
 * Outcome of PremiumPurchaseManager.checkSubscription: true when an active subscription was found.
 */
public interface SubscriptionCallback {
    void onChecked(boolean result);
}
