/*
 * Initialises TalkingDataGA once per process at application start, using the app ID and channel
 * read from the manifest meta-data keys TD_ID and TD_Channel.
 */
package com.dorrovik.BallsVSBricks;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tendcloud.tenddata.TalkingDataGA;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

//        TD
        ApplicationInfo _appInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in on the returned
            // ApplicationInfo.
            _appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String _tdId = _appInfo.metaData.getString("TD_ID");
        String _tdChannelId = _appInfo.metaData.getString("TD_Channel");
        TalkingDataGA.init(this, _tdId,_tdChannelId);
    }
}
