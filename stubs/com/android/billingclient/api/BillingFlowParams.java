// Stand-in for Play Billing's BillingFlowParams (shrunk builder names as the app calls them).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> products;

    private BillingFlowParams(List<ProductDetailsParams> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> products;

        /** setProductDetailsParamsList */
        public Builder b(List<ProductDetailsParams> products) {
            this.products = products;
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            return new BillingFlowParams(products);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails details;

            /** setProductDetails */
            public Builder c(ProductDetails details) {
                this.details = details;
                return this;
            }

            /** setOfferToken */
            public Builder b(String offerToken) {
                // The offer token is dropped here, while Play Billing's builder keeps it in the
                // params it builds.
                return this;
            }

            /** build */
            public ProductDetailsParams a() {
                return new ProductDetailsParams(details);
            }
        }
    }
}
