// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), which no registry here serves.
// It only holds the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
