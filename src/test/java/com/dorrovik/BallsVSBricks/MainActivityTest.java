/*
 * Checks under Robolectric what the game's activity sets up: analytics start, an account type
 * chosen from the SIM operator, a bottom-left banner reloaded every 20 seconds, and interstitials
 * that show once loaded and reload after closing or failing. The stubbed ad and analytics services
 * write each call to the Android log, so every test launches the activity, advances the main
 * looper clock with idle, and counts matching log lines with logged. Stubbed ad requests are
 * answered one second after sending, so most tests idle at least one second before checking loaded
 * ads.
 */
package com.dorrovik.BallsVSBricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity the launcher would, with the given SIM operator code. */
    private static ActivityController<MainActivity> launch(String simOperator) {
        Context app = RuntimeEnvironment.getApplication();
        // The operator code must be set before setup, because the account type is logged during
        // launch.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so the first banner and
        // interstitial requests are already sent when it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void idle(int seconds) {
        // Runs main-looper tasks due within the given seconds; a stubbed ad answer, posted 1000 ms
        // ahead, needs idle(1).
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** How many log lines under the tag hold the pattern. */
    private static long logged(String tag, String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        // Uses find, so a pattern matches anywhere in a message unless anchored with ^ or $.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> compiled.matcher(l.msg).find()).count();
    }

    @Test
    public void appStarts() {
        ActivityController<MainActivity> controller = launch("46001");
        MainActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals(1, logged("TalkingDataGA", "init appId=YOUR_TD_APP_ID channel=default"));
        // Thirty-six hex digits and dashes is the UUID the stub's getDeviceId makes; operator
        // 46001 maps to TYPE2.
        assertEquals(1, logged("TalkingDataGA", "^setAccountType [0-9a-f-]{36} TYPE2$"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad area is taken as the last child of the content frame, with the banner as its
        // first child.
        RelativeLayout area = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        AdView banner = (AdView) area.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(1, logged("gms.ads", "AdView.loadAd ca-app-pub-0000000000000000/0000000000 320x50"));
        assertEquals(1, logged("gms.ads", "InterstitialAd.loadAd"));
        idle(1);
        assertEquals("Ad", banner.getText().toString());
        // With density 2 the expected height is 100 px; the 1-px tolerance covers the stub
        // truncating 50 × density to an int.
        assertEquals(50 * activity.getResources().getDisplayMetrics().density, banner.getHeight(), 1);
    }

    @Test
    public void bannerRefreshesEvery20Seconds() {
        launch("46001");
        // At 19 s only the launch load is logged, at 20 s the first refresh, at 40 s the second,
        // so the period counts from launch.
        idle(19);
        assertEquals(1, logged("gms.ads", "AdView.loadAd"));
        idle(1);
        assertEquals(2, logged("gms.ads", "AdView.loadAd"));
        idle(20);
        assertEquals(3, logged("gms.ads", "AdView.loadAd"));
    }

    @Test
    public void interstitialShowsAndClosingPreloadsTheNext() {
        MainActivity activity = launch("46001").get();
        idle(1);
        activity.ShowInterstitial();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(1, logged("crazyAds", "Interstitial::onAdOpened"));
        first.dismiss();
        // Closing starts a new load, and two seconds covers its one-second answer, so the next
        // ShowInterstitial finds an ad.
        idle(2);
        assertEquals(2, logged("gms.ads", "InterstitialAd.loadAd"));
        activity.ShowInterstitial();
        // The stub builds a new Dialog on each show, so a different dialog proves a second ad was
        // loaded.
        assertNotEquals(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedInterstitialLoadAllowsOneNewLoadAtATime() {
        // With no active network, every stubbed request fails with code 2 after one second.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch("46001").get();
        idle(1);
        assertEquals(1, logged("crazyAds", "Interstitial::onAdFailedToLoad, 2"));
        activity.ShowInterstitial();
        activity.ShowInterstitial();
        // The launch load plus one: the first call starts a reload and the second, while it is
        // pending, starts none.
        assertEquals(2, logged("gms.ads", "InterstitialAd.loadAd"));
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
    }

    @Test
    public void accountTypeFollowsSimOperator() {
        String[][] cases = {{"46000", "TYPE1"}, {"46002", "TYPE1"}, {"46001", "TYPE2"}, {"46003", "TYPE3"},
                {"", "ANONYMOUS"}, {"310260", "ANONYMOUS"}};
        for (String[] c : cases) {
            // Clearing per case keeps each count to one launch; the assert message names the
            // failing operator.
            ShadowLog.clear();
            launch(c[0]).destroy();
            idle(1);
            assertEquals(c[0], 1, logged("TalkingDataGA", "^setAccountType .* " + c[1] + "$"));
        }
    }

    @Test
    public void pauseAndResumeReachBannerAndAnalyticsUntilDestroyed() {
        ActivityController<MainActivity> controller = launch("46001");
        idle(1);
        ShadowLog.clear();
        controller.pause();
        assertEquals(1, logged("gms.ads", "^AdView.pause$"));
        assertEquals(1, logged("TalkingDataGA", "^onPause "));
        controller.resume();
        assertEquals(1, logged("gms.ads", "^AdView.resume$"));
        assertEquals(1, logged("TalkingDataGA", "^onResume "));
        controller.pause().stop().destroy();
        ShadowLog.clear();
        // After destroy, these static calls and a full 20-second refresh period must log no banner
        // activity.
        Ads.onPause();
        Ads.onResume();
        idle(20);
        assertEquals(0, logged("gms.ads", "AdView"));
        assertEquals(0, logged("crazyAds", "displayBanner"));
    }
}
