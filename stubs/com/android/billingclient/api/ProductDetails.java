// Stand-in for Play Billing's ProductDetails (shrunk getters as the app calls them): the product asked for, with no price.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String id;

    ProductDetails(String id) {
        this.id = id;
    }

    /** getDescription */
    public String a() {
        return "";
    }

    /** getProductId */
    public String c() {
        return id;
    }

    /** getSubscriptionOfferDetails: one offer whose single pricing phase has an empty price */
    public List<SubscriptionOfferDetails> e() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    /** getTitle */
    public String f() {
        return id;
    }

    public static final class SubscriptionOfferDetails {
        /** getOfferToken */
        public String a() {
            return "stand-in-offer";
        }

        /** getPricingPhases */
        public PricingPhases b() {
            return new PricingPhases();
        }
    }

    public static final class PricingPhases {
        /** getPricingPhaseList */
        public List<PricingPhase> a() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static final class PricingPhase {
        /** getFormattedPrice */
        public String a() {
            return "";
        }
    }
}
