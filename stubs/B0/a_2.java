// Stand-in for Play Billing's AcknowledgePurchaseParams under the shrunk name the app calls.
package B0;

public final class a_2 {
    private final String token;

    private a_2(String token) {
        this.token = token;
    }

    /** getPurchaseToken */
    public String a() {
        return token;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        /** setPurchaseToken */
        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(token);
        }
    }
}
