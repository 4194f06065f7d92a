/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which is not served here.
 * Only the members that Planes, Panual, SubcripcionC, SubcripcionT and SubsharedT call.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
