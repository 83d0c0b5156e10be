/*
 * Manages one bottom-left banner and one interstitial ad for the game activity, all through static
 * state. init stores the activity and must run before any display call: it builds the banner on
 * the UI thread and starts the first interstitial load. Two flags track the interstitial:
 * isLoadingInterstitialAd blocks a second request while one is pending, and isInterstitialAdLoaded
 * says whether show may run. The interstitial listener callbacks clear the loading flag and set or
 * clear the loaded flag. The activity forwards its pause, resume and destroy calls here.
 */
package com.dorrovik.BallsVSBricks;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    /**
     * Activity used to create views and reach the UI thread; it is null after onDestroy until init
     * runs again.
     */
    private static MainActivity mContext;

    private static AdView mBannerAdView;
    private static final String BannerPUB = "ca-app-pub-0000000000000000/0000000000";

    /** The interstitial ad. */
    private static InterstitialAd mInterstitialAd;
    /** Ad unit ID for interstitial ads. */
    private static final String InterstitialPUB = "ca-app-pub-0000000000000000/1111111111";
    private static String TAG = "crazyAds";
    /**
     * True only between onAdLoaded and the next show; onAdFailedToLoad sets it back to false.
     */
    private static boolean isInterstitialAdLoaded = false;
    /**
     * Set when a request starts and cleared by either load callback, so at most one interstitial
     * request is pending.
     */
    private static boolean isLoadingInterstitialAd = false;

    public static void init(MainActivity mActivity){
        mContext = mActivity;
        initBannerAd();
        initInterstitial();
    }

    private static void initBannerAd() {
        // The view work is posted through runOnUiThread so it runs on the UI thread whichever
        // thread calls init.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initAdPopupWindow");
                mBannerAdView = new AdView(mContext);
                mBannerAdView.setAdSize(AdSize.BANNER);
                mBannerAdView.setAdUnitId(BannerPUB);
                mBannerAdView.setAdListener(mAdListener);
                // The request starts before the view is attached; the view is added to the layout
                // in the steps below.
                loadBanner();

                // A RelativeLayout wrapper, added as an extra content view on top of the existing
                // content, lets the banner be pinned with layout rules.
                RelativeLayout _bannerShowArea = new RelativeLayout(
                        mContext.getApplicationContext());

                mContext.addContentView(_bannerShowArea,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These two rules pin the banner to the bottom-left corner of the wrapper.
                _params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                _bannerShowArea.addView(mBannerAdView,_params);

                mBannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    private static void loadBanner() {
        final AdRequest _adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(_adRequest);
    }

    /**
     * Requests a fresh ad into the existing banner view; MainActivity's timer calls this every 20
     * seconds.
     */
    public static void displayBanner() {
        Log.d(TAG, "displayBanner()");
        loadBanner();
    }


    /**
     * The banner listener only logs and changes no state.
     */
    private static final AdListener mAdListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            Log.d(TAG, "BannerAds::onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG, "BannerAds::onAdFailedToLoad: " + errorCode);
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "BannerAds::onAdOpened");

        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "BannerAds::onAdClosed");

        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "BannerAds::onAdLeftApplication");
        }
    };

    private static void initInterstitial() {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(InterstitialPUB);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Interstitial::onAdLoaded");
                isInterstitialAdLoaded = true;
                isLoadingInterstitialAd = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "Interstitial::onAdFailedToLoad, " + errorCode);
                isInterstitialAdLoaded = false;
                isLoadingInterstitialAd = false;
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "Interstitial::onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "Interstitial::onAdClosed");
                // Reloads after each close so the next display call finds an ad ready.
                loadInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "Interstitial::onAdLeftApplication");
            }

        }); //end of setAdListener
        loadInterstitial();
    }

    private static void loadInterstitial() {
        // While a request is pending, further calls do nothing.
        if (!isLoadingInterstitialAd) {
            isLoadingInterstitialAd = true;
            final AdRequest _adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(_adRequest);
        }
    }

    public static void displayInterstitial() {
        Log.d(TAG, "displayInterstitial()");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If an ad is ready, it is shown and the flag is cleared so the same ad is not
                // shown twice. Otherwise the call only starts a load, which does nothing if one is
                // already pending, and nothing is shown this time.
                if (isInterstitialAdLoaded) {
                    mInterstitialAd.show();
                    isInterstitialAdLoaded = false;
                } else {
                    loadInterstitial();
                }
            }
        });
    }

    public static void onPause() {
        // The null check covers calls made before the banner is built or after onDestroy.
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
    }

    public static void onResume() {
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
    }

    /**
     * Destroys the banner and drops the references. After this, init must run again before display
     * calls; onPause and onResume check for null.
     */
    public static void onDestroy() {
        mContext = null;
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }
}
