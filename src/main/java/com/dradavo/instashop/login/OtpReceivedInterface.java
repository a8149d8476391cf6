/*
 * Callbacks an SMS receiver uses to deliver a code or report a timeout.
 */
package com.dradavo.instashop.login;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
