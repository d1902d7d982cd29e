package com.google.android.ump;

/**
 * Stand-in for the consent request parameters.
 */
public class ConsentRequestParameters {

    public static class Builder {

        /**
         * The flag is ignored, unlike UMP.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
