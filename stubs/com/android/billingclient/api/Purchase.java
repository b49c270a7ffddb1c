// Stand-in for Play Billing's Purchase (shrunk getters as the app calls them): a purchased product held for a test.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final String productId;
    private final long time = System.currentTimeMillis();
    boolean acknowledged;

    Purchase(String productId) {
        this.productId = productId;
    }

    /** getOrderId */
    public String a() {
        return "stand-in-order-" + productId;
    }

    /** getOriginalJson */
    public String b() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + f() + "\",\"purchaseState\":0}";
    }

    /** getProducts */
    public List<String> c() {
        return Collections.singletonList(productId);
    }

    /** getPurchaseState: 1 = PURCHASED */
    public int d() {
        return 1;
    }

    /** getPurchaseTime */
    public long e() {
        return time;
    }

    /** getPurchaseToken */
    public String f() {
        return "stand-in-token-" + productId;
    }

    /** isAcknowledged */
    public boolean h() {
        return acknowledged;
    }
}
