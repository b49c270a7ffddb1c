// Stand-in for Play Billing's QueryPurchasesParams under the shrunk name the app calls.
package B0;

public final class n_2 {
    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        /** setProductType */
        public Builder b(String productType) {
            return this;
        }

        /** build */
        public n_2 a() {
            return new n_2();
        }
    }
}
