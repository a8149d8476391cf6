// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet, not served): the JSON request
// asked of PaymentsClient.isReadyToPay.
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }
}
