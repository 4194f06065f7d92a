/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which is not served here.
 * Only the members that Planes, Panual, SubcripcionC, SubcripcionT and SubsharedT call.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * The details of one product id that was asked for. A subscription has one offer, whose token is
 * made from the product id; nothing here comes from a store.
 */
public final class ProductDetails {
    final String productId;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.offers = BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails("oferta-" + productId))
                : null;
    }

    /** The offers of a subscription; null for a product that is not a subscription. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
