package carddb;

/**
 * Result of PurchaseUpdateTask: "" on success.
 */
public interface DbCallback {
    void onPurchaseStatusSaved(String error);
}
