// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), which no registry here serves.
// It only holds the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
