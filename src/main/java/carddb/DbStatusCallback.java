package carddb;

/**
 * Result of PurchaseStatusTask: "" and the stored purchase state, or an error and false.
 */
public interface DbStatusCallback {
    void onPurchaseStatusLoaded(String error, boolean status);
}
