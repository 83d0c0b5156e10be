package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view. A loaded banner is a plain dark grey box of its
 * AdSize with the word "Ad"; pause, resume and destroy are only logged.
 */
public class AdView extends TextView {

    static final String TAG = "gms.ads";

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "AdView.loadAd " + adUnitId + " " + adSize);
        request.send(getContext(), adListener, new Runnable() {
            @Override
            public void run() {
                showPlaceholder(Color.DKGRAY);
            }
        });
    }

    /** Shows the placeholder ad: the word "Ad" in white on the given colour. */
    void showPlaceholder(int color) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(color);
        setTextColor(Color.WHITE);
        setText("Ad");
    }

    public void pause() {
        Log.d(TAG, "AdView.pause");
    }

    public void resume() {
        Log.d(TAG, "AdView.resume");
    }

    public void destroy() {
        Log.d(TAG, "AdView.destroy");
    }
}
