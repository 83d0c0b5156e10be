/*
 * Unity player activity that hosts the game and wires in ads and analytics. onCreate initialises
 * Ads, sets the analytics account type from the SIM operator, and starts a handler loop that
 * reloads the banner every TIME milliseconds. The lifecycle callbacks forward to Ads and
 * TalkingDataGA, and onDestroy stops the loop before the ads are torn down.
 */
package com.dorrovik.BallsVSBricks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    static String TAG = "crazyMainActivity";


    /**
     * Time between each ad in milliseconds
     * 1000  - 1秒
     * 60000 - 1分钟
     */
    private static final int TIME = 20000;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The runnable reschedules itself before calling displayBanner, so an exception
                // there does not stop the loop. The first run comes 20 s after onCreate, then one
                // every 20 s.
                handler.postDelayed(this, TIME);
                Ads.displayBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        Ads.init(this);

//        Tendcloud
        setTGUserData();

        //Start the handler and also the google ads request.
        //The ads will be thrown up every TIME milliseconds
        handler.postDelayed(runnable, TIME);
     }

    /**
     * Shows the interstitial if one is loaded; otherwise it only starts a load.
     */
    public void ShowInterstitial() {
        Ads.displayInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()  {
        super.onPause();
        Ads.onPause();
        TalkingDataGA.onPause(this);
    }

    @Override
    public void onResume()  {
        super.onResume();
        TalkingDataGA.onResume(this);
        Ads.onResume();
    }

    @Override
    public void onDestroy()  {
        super.onDestroy();
        // Removing the pending runnable first keeps the loop from calling displayBanner after
        // Ads.onDestroy has dropped the banner.
        handler.removeCallbacks(runnable);
        Ads.onDestroy();
    }

    private void setTGUserData() {
        TDGAAccount _account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        TelephonyManager _tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String _operatorStr = _tm.getSimOperator();
        // A null operator string maps to ANONYMOUS. Otherwise the account type is chosen by
        // prefix: for example "46001…" maps to TYPE2, and an empty or unmatched string maps to
        // ANONYMOUS.
        if (_operatorStr == null) {
            _account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        } else if (_operatorStr.startsWith("46000") || _operatorStr.startsWith("46002")) {// 中国移动
            _account.setAccountType(TDGAAccount.AccountType.TYPE1);
        } else if (_operatorStr.startsWith("46001")) {// 中国联通
            _account.setAccountType(TDGAAccount.AccountType.TYPE2);
        } else if (_operatorStr.startsWith("46003")) {// 中国电信
            _account.setAccountType(TDGAAccount.AccountType.TYPE3);
        } else {
            _account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        }
    }
}
