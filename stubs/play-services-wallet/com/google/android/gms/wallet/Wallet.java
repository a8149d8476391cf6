// Stand-in for com.google.android.gms.wallet.Wallet (play-services-wallet, not served): makes the PaymentsClient for
// the chosen environment.
package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Makes a PaymentsClient from an activity and options holding only the environment, test unless
 * set.
 */
public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity, options);
    }

    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(Builder builder) {
            environment = builder.environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_TEST;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
