/*
 * Sets up process-wide state when the app starts: it stores itself as a static instance, reads a
 * channel id into ChannelManager, and starts GismSDK from manifest meta-data. attachBaseContext
 * runs before onCreate, so the Game15YXSDK call happens before any of that setup.
 */
package com.veldanix.yx;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.log.AppLogger;
import com.veldanix.yx.model.utils.AccountUtils;
import com.veldanix.yx.model.utils.ChannelUtils;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;

public class VeldaNixApplication extends Application {

    private static VeldaNixApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run later in onCreate can already reach the application through
        // getInstance.
        instance = this;
        String channelId = ChannelUtils.getChannel(getApplicationContext());
        Log.e("channel", "channel:"+channelId);
        // Other code reads the channel from ChannelManager rather than looking it up again.
        ChannelManager.getInstance().setChannel(channelId);
        String ucAid = AccountUtils.getMetaData(this, "uc_aid");
        String ucGameName = AccountUtils.getMetaData(this, "uc_gameName");
        String ucChannel = AccountUtils.getMetaData(this, "uc_channel");
        AppLogger.debug("isUCChannel:"+ ucAid + "," + ucGameName);
        // The UC (Gism) SDK is only initialised when all its meta-data values are present
        if(!TextUtils.isEmpty(ucAid)
                && !TextUtils.isEmpty(ucGameName)
                && !TextUtils.isEmpty(ucChannel)) {
            GismSDK.init(GismConfig.newBuilder(this)
                    .appID(ucAid)
                    .appName(ucGameName)
                    .appChannel(ucChannel)
                    .build());
        }
    }
    @Override

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so only the base context passed in is available here.
        Game15YXSDK.getInstance().initOaidSDK(base, 2);
    }
    /**
     * Returns null until onCreate has run.
     */
    public static VeldaNixApplication getInstance(){
        return instance;
    }
}
