/*
 * onCreate stores the single Application object in a static field and creates the interstitial.
 * Until the platform has run onCreate, getInstance returns null and so does getInterstitialAd.
 */
package com.peltavik.gps.routefinderlocationtracker;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that the whole app shares, and asks for the first ad at start.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass instance;
    private InterstitialAd interstitialAd;

    public static ApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialAd = new InterstitialAd(this);
        requestNewInterstitial();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Each call builds a new, empty request and reloads the same InterstitialAd object.
     */
    public void requestNewInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
