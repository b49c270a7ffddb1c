// Stand-in for Play Billing's QueryProductDetailsParams (shrunk builder names as the app calls them).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        /** setProductList */
        public Builder b(List<Product> products) {
            this.products = products;
            return this;
        }

        /** build */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String id;

        private Product(String id) {
            this.id = id;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String id;

            /** setProductId */
            public Builder b(String id) {
                this.id = id;
                return this;
            }

            /** setProductType */
            public Builder c(String type) {
                // The product type is ignored in this stub, whereas Play Billing records it on
                // each product.
                return this;
            }

            /** build */
            public Product a() {
                return new Product(id);
            }
        }
    }
}
