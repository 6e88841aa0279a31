/*
 * Base activity for the SDK screens that keeps a shared list of live activities in KNUtils.actList
 * and drives the GPS settings check. Each resume adds the activity to that list and, with fine
 * location permission, sets it as the GPS manager's settings listener and asks for the status when
 * GPS is off. The answer comes back through GPSSettingStatus, which runs availableGPS or opens the
 * system resolution dialog with request code 7777, answered in onActivityResult. Subclasses
 * override availableGPS and the two shutdown hooks.
 */
package com.kakao.KakaoNaviSDK.UI.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import bg.GpsData;
import bg.GpsManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;

import rf.KNUtils;
import rf.NaviSdkContext;

import rg.KNLog;

import sf.KNConfiguration;

import uf.GpsConnectionListener;

/**
 * SDK 에서 사용하는 Base Activity
 *
 */
public class KNBaseActivity extends Activity implements GpsConnectionListener {
    /**
     * True between onResume and onPause, marking the activity that is in the foreground.
     */
    public boolean isTopActivity;
    private boolean isFinishRequested = false;
    /**
     * Set when the resolution dialog is launched and cleared when its result arrives;
     * checkGpsStatus tests it before requesting the status.
     */
    private boolean resolutionStarted = false;
    private Dialog dialog = null;


    /**
     * Picks the shutdown hook by the runtime class's simple name: KNNaviActivity and
     * KNRouteInfoActivity call shutdownKakaNaviSDK, every other subclass calls shutdownKakaoNavi.
     */
    private void shutdownByActivity() {
        String currentActivityName = this.getClass().getSimpleName();

        if (currentActivityName.equals("KNNaviActivity") ||
                currentActivityName.equals("KNRouteInfoActivity") ) {
            shutdownKakaNaviSDK();
        }  else {
            shutdownKakaoNavi();
        }
    }


    /**
     * Registers this activity as the GPS settings listener, then, outside IntroActivity and
     * ExternalIntroActivity, asks the GPS manager for the settings status when GPS is not
     * available; the answer arrives later in GPSSettingStatus.
     */
    private void checkGpsStatus() {

        GpsManager knGpsManager = NaviSdkContext.getInstance().getKNGPSManager();

        knGpsManager.setGPSSettingStatus(this);

        String currentActivityName = this.getClass().getSimpleName();

        if (!currentActivityName.equals("IntroActivity") &&
                !currentActivityName.equals("ExternalIntroActivity")) {
            if (!knGpsManager.GPSAvailable()) {
                if (!resolutionStarted) {
                    knGpsManager.requestGpsStatus();
                    resolutionStarted = false;
                }
            }
        }
    }

    /**
     * Only a finishing activity saves the last GPS position and leaves KNUtils.actList.
     * lastGpsData must exist and hold a position in pos. The listener is cleared on
     * every pause so that settings callbacks stop reaching a paused activity.
     */
    private void cleanupOnPause() {
        if (isFinishing()) {
            KNConfiguration knConfiguration = NaviSdkContext.getInstance().getKNConfiguration();
            GpsData lastGpsData = NaviSdkContext.getInstance().getKNGPSManager().lastGpsData;

            //configuration 객체에 마지막 위치를 저장.
            knConfiguration.setLastGpsPosX(lastGpsData.pos.x);
            knConfiguration.setLastGpsPosY(lastGpsData.pos.y);

            //액티비티가 종료되면 액티비티 리스트에서도 삭제.
            ArrayList<Activity> actList = KNUtils.actList;
            if (actList.contains(this))
                actList.remove(this);
        }
        NaviSdkContext.getInstance().getKNGPSManager().setGPSSettingStatus(null);
    }


    /**
     * SUCCESS runs availableGPS, RESOLUTION_REQUIRED opens the system dialog asking the user to
     * turn location on, and any other status code is ignored.
     */
    @Override
    public void GPSSettingStatus(Status status) {

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS: {
                /**
                 * GPS 가 켜져있는 경우. 정상런닝.
                 */
                availableGPS();
            }
            break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                /**
                 * GPS가 준비되어 있지 않아서
                 */
                try {
                    /**
                     * 핸드폰에 GPS 설정창 띄움.
                     */
                    if(KNUtils.actList.size() > 0) {
                        resolutionStarted = true;
                        status.startResolutionForResult(this, 7777);
                    }
                } catch (Exception e) {
                    KNLog.error(e);
                }
            }
            break;
        }
    }



    /**
     * Empty here; subclasses override these to continue once GPS is usable or to close when the
     * user leaves GPS off.
     */
    public void availableGPS() {
    }

    public void shutdownKakaoNavi() {
    }

    public void shutdownKakaNaviSDK() {
    }


    /**
     * On Lollipop and later, paints the status bar with the given color; mode also lays content
     * out behind the status bar. Older versions keep their default bar.
     */
    @SuppressLint("NewApi")
    protected void setStatusBarStyle(int color, boolean mode) {
        if (KNUtils.getIsUpperLollipop()) {
            Window window = getWindow();
            if (mode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not consulted: with data, the GPS manager's current availability decides
        // between availableGPS and shutdownByActivity; without data the status is requested again,
        // which can lead back to GPSSettingStatus.
        if (requestCode == 7777) {
            resolutionStarted = false;
            /**
             * 구글 팝업창 뜨고 난 다음 콜백
             */

            if (data != null) {
                if (NaviSdkContext.getInstance().getKNGPSManager().GPSAvailable()) {
                    availableGPS();
                } else {
                    shutdownByActivity();
                }

            } else {
                /**
                 * 응답이 없으면 GPS 상태를 다시 요청함.
                 */
                NaviSdkContext.getInstance().getKNGPSManager().requestGpsStatus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity recreated from saved state finishes at once, so SDK screens are not rebuilt
        // from a saved bundle.
        if(savedInstanceState != null)
        {
            finish();
            return;
        }

        // Default status bar color is opaque RGB 49, 131, 234 without the layout flags; the screen
        // is kept on and the volume keys adjust the music stream.
        setStatusBarStyle(Color.argb(255, 49, 131, 234), false);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    }


    // Google Play Service 접속이 실패하면 호출됨.
    @Override
    public void GooglePlayConnectionFailed() { }


    @Override
    protected void onPause() {
        super.onPause();

        this.isTopActivity = false;

        //퍼미션 체크
        int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location permission, the last position is not saved, but a finishing
        // activity still leaves actList and the listener is still reset.
        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            cleanupOnPause();
        } else {
            if (isFinishing())
                KNUtils.actList.remove(this);
            NaviSdkContext.getInstance().getKNGPSManager().setGPSSettingStatus(null);
        }
    }


    @SuppressWarnings("WeakerAccess")
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        //퍼미션 체크
        int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            checkGpsStatus();
        }

        this.isTopActivity = true;

        ArrayList<Activity> actList = KNUtils.actList;

        if(!actList.contains(this))
            actList.add(this);
    }
}
