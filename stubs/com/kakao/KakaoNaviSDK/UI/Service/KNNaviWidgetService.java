// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package com.kakao.KakaoNaviSDK.UI.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating guidance widget shown while the guidance runs in the background. It draws no
 * widget here: it keeps the next turn it was told and whether it runs.
 */
public class KNNaviWidgetService extends Service {
    public static boolean mIsWidgetServiceRunning;

    private int rgImgIdx;
    private int rgDist;

    @Override
    public void onCreate() {
        super.onCreate();
        mIsWidgetServiceRunning = true;
    }

    @Override
    public void onDestroy() {
        mIsWidgetServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void updateView(int rgImgIdx, int rgDist) {
        this.rgImgIdx = rgImgIdx;
        this.rgDist = rgDist;
    }
}
