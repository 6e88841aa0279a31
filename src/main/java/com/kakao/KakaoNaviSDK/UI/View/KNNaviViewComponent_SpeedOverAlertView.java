/*
 * Shows a blinking speed-over warning, driven either by safety-guidance data plus the current
 * speed (setCurSafetyRg) or by a plain flag (speedOverShow). Blinking is a self-rescheduling
 * message 2000 that flips alertView between VISIBLE and GONE every 500 ms. hideAlert stops that
 * chain, resets the flags and hides the component. canShow returns alertActive, so the base
 * class's show decisions follow that flag.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import rf.IdRes;
import rf.LayoutRes;
import i.f.a.a.c.KNNaviDelegate;

public class KNNaviViewComponent_SpeedOverAlertView extends KNNaviViewComponent {

    /**
     * Only this inner view blinks; the component's own visibility is handled through show().
     */
    private View alertView = null;
    private boolean blinkOn;
    private boolean alertActive;
    private Bundle safetyRgBundle;
    /**
     * Holds the last flag passed to speedOverShow, so blinking starts only on a change to true.
     */
    private boolean speedOver;

    /**
     * Message 2000 is the only one handled. Each one calls toggleBlink, which posts the next, so a
     * single pending message keeps the loop running until removeMessages cancels it.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void
        handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // blink timer
                case 2000: {
                    toggleBlink();
                    break;
                }
            }
        }
    };

    private void
    findViews(View view) {
        this.alertView = view.findViewById(IdRes.kn_navi_speed_over_alert_view_alert_view);
    }

    private void
    toggleBlink() {
        if (!blinkOn) {
            blinkOn = true;
            if (this.alertView.getVisibility() != View.VISIBLE)
                this.alertView.setVisibility(View.VISIBLE);
        } else {
            blinkOn = false;
            if (this.alertView.getVisibility() != View.GONE)
                this.alertView.setVisibility(View.GONE);
        }
        // Rescheduling is unconditional; the loop ends only when hideAlert removes the pending
        // message. Each phase lasts 500 ms, so one on-off cycle takes 1 s.
        blinkHandler.sendEmptyMessageDelayed(2000, 500);
    }

    private void
    hideAlert() {
        if (blinkHandler.hasMessages(2000)) {
            // Removing the one pending message breaks the chain, because only a handled message
            // posts the next.
            blinkHandler.removeMessages(2000);
        }
        alertActive = false;
        // Clearing blinkOn means the next blink starts by making the alert visible.
        blinkOn = false;
        this.show(false, null);
    }

    public
    KNNaviViewComponent_SpeedOverAlertView(Context context) {
        super(context);
    }

    public
    KNNaviViewComponent_SpeedOverAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean
    canShow() {
        return alertActive;
    }

    @Override
    protected void
    initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);
        this.requireDelegate = true;
        this.appearActionPortrait = this.appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FadeIn;
        this.blinkOn = false;
        this.alertActive = false;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View view = inflater.inflate(LayoutRes.kn_navi_speed_over_alert_view, this, false);
        this.findViews(view);
        this.addView(view);
        this.setFrame();
    }

    public void
    setCurSafetyRg(Bundle safetyRg, int currentSpeed) {
        // This is a reference comparison, so a different Bundle with equal contents still replaces
        // the stored one.
        if (safetyRgBundle != safetyRg)
            safetyRgBundle = safetyRg;
        if (safetyRgBundle != null) {
            // Only the listed codes are checked against a speed limit; any other code, or a null
            // bundle, hides the alert. A missing key makes Bundle.getInt return 0.
            int code = safetyRgBundle.getInt("code");
            switch (code) {
                case 1081:
                case 1082:
                case 1086:
                case 1089:
                case 1096:
                case 1092:
                case 1093: {
                    // Example: speed 80 with limit 60 blinks; speed 25 hides even with limit 0,
                    // because 25 is not above 30.
                    int speedLimit = safetyRgBundle.getInt("speed_limit");
                    // The blink starts only above speed 30 and above the speed limit. The hasMessages
                    // check keeps a second timer from doubling the blink rate.
                    if(currentSpeed > 30 && currentSpeed > speedLimit){
                        show(true,null);
                        if(!blinkHandler.hasMessages(2000))
                            blinkHandler.sendEmptyMessageDelayed(2000, 500);
                    }
                    else{
                        hideAlert();
                    }

                    // This runs after hideAlert in the else branch too, so inside one of these
                    // zones alertActive stays true and canShow allows showing even while the alert
                    // is hidden.
                    alertActive = true;

                    break;
                }
                default: {
                    hideAlert();
                    break;

                }
            }
        } else {
            hideAlert();
        }
    }

    @Override
    protected void
    setFrame() {
        setLayoutParams((RelativeLayout.LayoutParams)getLayoutParams());
    }

    public void
    speedOverShow(boolean show) {
        // Only a change to true starts blinking. A repeated false still calls hideAlert, so hiding
        // is re-applied every time.
        if (this.speedOver != show) {
            this.speedOver = show;
            if (this.speedOver) {
                this.alertActive = true;
                show(true, null);
                if(!blinkHandler.hasMessages(2000))
                    blinkHandler.sendEmptyMessageDelayed(2000, 500);
            } else {
                hideAlert();
            }
        } else {
            if (!show) {
                hideAlert();
            }
        }
    }
}
