package com.dradavo.instashop.login;

/**
 * Country search on the phone number screen.
 */
public class CountrySearch {

    /**
     * One search result: a country name and its dial code (for example "+971").
     */
    public static class CountrySearchItem {
        private final String name;
        private final String dialCode;

        public CountrySearchItem(String name, String dialCode) {
            this.name = name;
            this.dialCode = dialCode;
        }

        public String getName() {
            return name;
        }

        public String getDialCode() {
            return dialCode;
        }
    }
}
