package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial. A loaded ad shows once, as a plain full-screen
 * dark blue dialog with the word "Ad"; it reports opened when shown and closed when dismissed.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(AdView.TAG, "InterstitialAd.loadAd " + adUnitId);
        request.send(context, adListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void show() {
        Log.d(AdView.TAG, "InterstitialAd.show, loaded " + loaded);
        if (!loaded) {
            return;
        }
        loaded = false;
        AdView ad = new AdView(context);
        ad.showPlaceholder(Color.rgb(0, 0, 128));
        // This stub shows the ad in a full-screen Dialog; the ad service's interstitial opens its
        // own activity instead.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        adListener.onAdOpened();
    }
}
