// Stand-in for Google Mobile Ads' AdRequest: a plain stand-in, no ad is fetched (see README).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The Builder has only build here, while the real one also takes keywords, test devices
         * and other options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
