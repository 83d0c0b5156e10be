package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's request. There is no ad network: a sent request is answered a
 * second later on the main thread, loaded when the device reports a connected network, else
 * failed with a network error.
 */
public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    void send(final Context context, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    onLoaded.run();
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, 1000);
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
