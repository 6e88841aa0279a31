/*
 * A sub-panel for one safety warning that shows a sign image, an optional speed-limit number and a
 * remaining-distance box, and reports over-speed to a SafetyListener. Data comes from either a
 * PinScene, whose code plus 1000 gives the display code, or a Bundle holding "code", "distfroms"
 * and "speed_limit". setSafety stores the scene and drops the bundle; setCurSpeed builds or
 * updates the bundle from the scene and passes it to setSafetyRg. setSafetyRg refreshes the sign,
 * speed and distance views only when the bundle reference changes, then reports over-speed and
 * re-sizes the remaining box. The constructors do not inflate anything, so initialize must run
 * before any other method, and getMainHeight gives the host a height based on code, shape and box
 * visibility.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;

import java.util.Locale;

import kg.PinScene;
import kg.SpeedLimitScene;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import rf.NaviSdkContext;

import rg.ImagePool;

import i.f.a.a.b.NaviTypes;

import uf.SafetyListener;

// SafetySubView는 Screen 내에서 서브안전경고를 표현하는 영역
public class KNNaviViewComponent_SafetySubView extends RelativeLayout {

    public enum SignShape {
        CIRCLE_RED(0),
        CIRCLE_BLUE(1),
        TRIANGLE(2);

        private int code;

        SignShape(int code) {
            this.code = code;
        }

        /**
         * Any unmatched integer falls back to CIRCLE_RED, so fromInt(5) returns CIRCLE_RED.
         */
        public static SignShape fromInt(int n) {
            for (SignShape v : values()) {
                if (v.code == n) return v;
            }
            return CIRCLE_RED;
        }
        public int getValue() { return code;}
    }

    private SafetyListener listener;

    /**
     * Scene codes are shifted by 1000 wherever they become display codes, so scene code 81 is
     * shown as 1081.
     */
    public PinScene safety;
    private Bundle bundle = null;

    /**
     * Changes the remaining box's bottom margin and the height reported by getMainHeight.
     */
    private boolean base = false;
    // for caching
    private ImagePool imagePool = null;

    // Layouts
    // Sign
    private ImageView signImage;
    private ImageView fogImage;

    // Right
    private KNDistStyledTextView remainDistText;
    private LinearLayout remainDistLayout ;

    // left.
    private TextView speedLimitText;

    public KNNaviViewComponent_SafetySubView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_SafetySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 안전정보인덱스를 기하모양으로 변환
     * @param code
     * @return 기하모양
     */
    private SignShape shapeForCode(int code) {
        // Triangle
        switch (code) {
            // The triangle list is checked first, then the blue list, and every other code is red;
            // for example 1003 is a triangle, 1081 is blue and 1082 is red.
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1010:
            case 1011:
            case 1012:
            case 1013:
            case 1014:
            case 1021:
            case 1022:
            case 1023:
            case 1025:
            case 1080:
                return SignShape.TRIANGLE;
        }

        // Circle blue
        switch (code) {
            case 1015:
            case 1020:
            case 1081:
            case 1083:
                return SignShape.CIRCLE_BLUE;
        }

        // Circle red
        return SignShape.CIRCLE_RED;
    }

    /**
     * The box height and base margin are applied before the data check, so the box is re-sized
     * even when nothing is shown.
     */
    private void updateRemainBox() {
        LayoutParams params;
        params = (LayoutParams) remainDistLayout.getLayoutParams();
        params.height = dimenPx(DimenRes.layout_navi_margin_36);
        params.bottomMargin = (base)?dimenPx(DimenRes.layout_navi_margin_23):0;
        remainDistLayout.setLayoutParams(params);

        if (bundle == null && safety == null) {
            return;
        }

        // A bundle takes priority over the scene; with only a scene, scene code 15 becomes 1015,
        // which is blue and gets the navy background.
        int code = (bundle != null) ? bundle.getInt("code") : (safety.getCode() + 1000);
        SignShape shape = shapeForCode(code);
        params.bottomMargin = (base && code != 1092 && code == 1093)?dimenPx(DimenRes.layout_navi_margin_23):0;

        switch (shape) {
            case CIRCLE_BLUE:
                remainDistLayout.setBackgroundResource(DrawableRes.kn_navi_view_component_safety_remainbox_navy);
                break;
            case CIRCLE_RED:
            case TRIANGLE:
                remainDistLayout.setBackgroundResource(DrawableRes.kn_navi_view_component_safety_remainbox_red);
                break;
        }
    }

    private void bindSignViews(View v) {
        signImage = (ImageView) v.findViewById(IdRes.kn_navi_safety_sub_sign);
        fogImage = (ImageView) v.findViewById(IdRes.kn_navi_safety_sub_fog);
    }

    /**
     * Image lookups happen only when the code changed; 1003 reuses sign_1000, 1025 uses sign_1011,
     * 1022 and 1023 share sign_1022, 1092 and 1093 share sign_1093, 1098 and 1099 share sign_1098,
     * and others use "sign_" plus the code.
     */
    private void updateSign(boolean codeChanging, int code) {
        if (codeChanging) {
            String signName = "";
            switch (code) {
                case 1003: signName = "sign_1000"; break;
                case 1025: signName = "sign_1011"; break;
                case 1022: case 1023: signName = "sign_1022"; break;
                case 1092:case 1093: signName = "sign_1093"; break;
                case 1098:case 1099: signName = "sign_1098"; break;
                default: signName = "sign_" + code; break;
            }
            if (signImage != null)
                signImage.setImageBitmap(imagePool.getBitmap(signName));
            if (fogImage != null)
                fogImage.setVisibility(code == 1003 ? View.VISIBLE : View.GONE);
        }

    }

    private void updateRemainDist(boolean codeChanging, int code, int curSpeedFrom) {
        if (codeChanging && remainDistLayout != null && remainDistText != null) {
            // Visibility is switched only when the code changes, while the distance below is
            // updated on every call.
            boolean needRemainDist =
                    (code == 1081 || code == 1082 || code == 1083 || code == 1084 ||
                            code == 1085 || code == 1086 || code == 1088 || code == 1089 ||
                            code == 1090 || code == 1092 || code == 1093 || code == 1094 ||
                            code == 1095 || code == 1098 || code == 1099 || code == 1100 || code == 1101);
            if (needRemainDist) {
                // Visibility is set only when it differs from the current state.
                if (remainDistLayout.getVisibility() != View.VISIBLE)
                    remainDistLayout.setVisibility(View.VISIBLE);
                if (remainDistText.getVisibility() != View.VISIBLE)
                    remainDistText.setVisibility(View.VISIBLE);
            } else {
                if (remainDistLayout.getVisibility() != View.GONE)
                    remainDistLayout.setVisibility(View.GONE);
                if (remainDistText.getVisibility() != View.GONE)
                    remainDistText.setVisibility(View.GONE);
            }
        }

        if (remainDistText != null) {
            int distFroms = bundle.getInt("distfroms");
            // The shown value is "distfroms" minus curSpeedFrom, so 500 and 120 give 380; through
            // setCurSpeed curSpeedFrom arrives as 0 and the stored "distfroms" is shown as it is.
            remainDistText.setDist(distFroms - curSpeedFrom);
        }
    }

    private int dimenPx(int id) {
        // getDimension returns pixels as a float, which the cast truncates.
        return (int)getContext().getResources().getDimension(id);
    }

    private void bindSpeedViews(View v) {
        // left.
        speedLimitText = (TextView) v.findViewById(IdRes.kn_navi_safety_sub_speed_limit);
        speedLimitText.setTypeface(NaviSdkContext.getInstance().getTFRobotoBlack());
        // right
        remainDistText = (KNDistStyledTextView) v.findViewById(IdRes.kn_navi_safety_sub_remain_dist);
        remainDistText.setTypeface(NaviSdkContext.getInstance().getTFRobotoMedium());
        // The distance number and its unit use different typefaces, and the unit is drawn at the
        // text_size_17 size.
        remainDistText.setUnitStyle(NaviSdkContext.getInstance().getTFNotoSanCJKkrRegular(), dimenPx(DimenRes.text_size_17));
    }

    private void updateSpeedLimit(boolean CodeChanging, int code) {
        if (CodeChanging && speedLimitText != null) {
            // visibility
            boolean needSpeedLimit = (code == 1081 || code == 1082 || code == 1100 ||
                    code == 1089 || code == 1086 || code == 1092 ||
                    code == 1093);
            if (needSpeedLimit) {
                if (speedLimitText.getVisibility() != View.VISIBLE)
                    speedLimitText.setVisibility(View.VISIBLE);
                // text
                int mLimitSpeed = bundle.getInt("speed_limit");
                speedLimitText.setText(String.format(Locale.getDefault(),"%d", mLimitSpeed));
                // text size.
                speedLimitText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenRes.text_size_38));
                // text color.
                speedLimitText.setTextColor(Color.BLACK);

                // top bottom margin. .. update param.
                int top = 0;
                // Top margin is 28.5 for 1081, 1082, 1086, 1089, 1092 and 1093, and 23 for 1100.
                if (code == 1081 || code == 1082 || code == 1086 || code == 1089)
                    top = dimenPx(DimenRes.layout_navi_margin_28_5);
                else if (code == 1100)
                    top = dimenPx(DimenRes.layout_navi_margin_23);
                else if (code == 1092 || code == 1093)
                    top = dimenPx(DimenRes.layout_navi_margin_28_5);
                LayoutParams lp = (LayoutParams) speedLimitText.getLayoutParams();
                lp.topMargin = top;
                speedLimitText.setLayoutParams(lp);
            } else {
                if (speedLimitText.getVisibility() != View.GONE)
                    speedLimitText.setVisibility(View.GONE);
            }
        }
    }

    private void bindRemainLayout(View v) {
        remainDistLayout = (LinearLayout) v.findViewById(IdRes.kn_navi_safety_sub_layout_remain_dist);
    }

    /**
     * The listener hears true only when a bundle exists, the limit text is visible and the speed
     * is strictly above the limit, so a limit of 80 gives true at 81 and false at 80. It is
     * notified on every call.
     */
    private void setOverSpeed(int currentSpeed) {
        if (bundle != null && speedLimitText != null && speedLimitText.getVisibility() == View.VISIBLE) {
            int speedLimit = bundle.getInt("speed_limit");
            boolean isOver = currentSpeed > speedLimit;
            if (isOver) {
                if (listener != null) listener.safetyNeedsToSpeedOverShow(true);
            } else {
                if (listener != null) listener.safetyNeedsToSpeedOverShow(false);
            }
        } else {
            if (listener != null) listener.safetyNeedsToSpeedOverShow(false);
        }
    }

    // 안전운행콤포넌트에 안전정보가 있을때 안전운행콤포넌트의 height를 계산하여 반환
    public int getMainHeight() {
        if (bundle == null && safety == null) {
            // WRAP_CONTENT is returned when neither source is set, so the host can tell that
            // nothing needs space.
            return LayoutParams.WRAP_CONTENT; // doesn't need to show.
        }
        
        int code = (bundle != null) ? bundle.getInt("code") : (safety.getCode() + 1000);
        SignShape shape = shapeForCode(code);

        // This condition matches only code 1093, and only for a base panel.
        if (base && code != 1092 && code == 1093) {
            return dimenPx(DimenRes.layout_navi_margin_129_5);
        }

        // The fog code is checked before the shape, so 1003 gets its own height even though it is
        // a triangle.
        if (code == 1003) { // fog
            return dimenPx(DimenRes.layout_navi_margin_122_5);
        }

        // A missing box is treated like a visible one; with the box hidden, both shapes get the
        // same 95 height.
        if (remainDistLayout == null || remainDistLayout.getVisibility() == View.VISIBLE) {
            switch (shape) {
                case CIRCLE_BLUE:
                case CIRCLE_RED:
                    return dimenPx(DimenRes.layout_navi_margin_111_5);
                case TRIANGLE:
                    return dimenPx(DimenRes.layout_navi_margin_120);
            }
        } else {
            switch (shape) {
                case CIRCLE_BLUE:
                case CIRCLE_RED:
                    return dimenPx(DimenRes.layout_navi_margin_95);
                case TRIANGLE:
                    return dimenPx(DimenRes.layout_navi_margin_95);
            }
        }

        return dimenPx(DimenRes.layout_navi_margin_111_5);
    }

    public boolean haveSomethingToShow() {
        return bundle != null || safety != null;
    }

    // 안전운행콤포넌트를 init하고 안전운행콤포넌트를 Listener에 결부시키는 함수
    public void initWithListener(SafetyListener listener) {
        this.listener = listener;
    }

    // 안전운행콤포넌트를 초기화하는 함수
    public void initialize(Context context, boolean base) {
        // Clears the scene but not the bundle, and must run before any update because updateSign
        // uses imagePool.
        this.safety = null;
        this.base = base;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(LayoutRes.kn_navi_safety_sub_view, this, false);

        // Images
        imagePool = NaviSdkContext.getInstance().getKNImagePool();

        // 안전운행콤포넌트에서 안전정보영역을 차지하는 UI요소들을 결부
        bindSignViews(v);

        bindSpeedViews(v);

        bindRemainLayout(v);

        addView(v);
    }

    // 안전운행콤포넌트에서 기본안전운행표식인가를 돌려주는 함수
    public boolean isBaseSafety() {
        return base;
    }

    // 안전운행모드가 바뀌였을때 호출되는 함수, 현시중인 안전정보를 지운다
    public void safetyModeChange(NaviTypes.ChangeType changeType) {
        // Because the bundle is cleared first, setSafetyRg sees no reference change, so no
        // sub-view is updated. It only reports no over-speed and re-sizes the box.
        if (bundle != null) {
            bundle = null;
        }
        if (safety != null) {
            safety = null;
        }
        setSafetyRg(null, 0, 0);
    }

    // 기본안전운행표식인가를 설정하는 함수
    public void setBase(boolean b) {
        base = b;
    }

    /**
     *
     * @param curSpeed int : 현재속도(Km/h)
     * @param curSpeedFrom int : 현재속도로 이동한 구간길이
     */
    public void setCurSpeed(int curSpeed, int curSpeedFrom) {
        if (safety != null) {
            // update
            SpeedLimitScene speedLimitScene = null;
            // Only these scene codes are cast to SpeedLimitScene; others produce a bundle without
            // "speed_limit".
            if (safety.getCode() == 81 || safety.getCode() == 82 ||
                    safety.getCode() == 86 || safety.getCode() == 89 ||
                    safety.getCode() == 92 || safety.getCode() == 93 ||
                    safety.getCode() == 96 || safety.getCode() == 100) {
                speedLimitScene = (SpeedLimitScene) safety;
            }

            // A fresh bundle is built only on the first update after a scene is set, which counts
            // as a code change; later updates mutate the same bundle, so only the distance,
            // over-speed and box are refreshed.
            if (bundle == null) {
                Bundle newBundle = new Bundle();
                newBundle.putInt("code", (safety.getCode() + 1000));
                newBundle.putInt("distfroms", (curSpeedFrom));
                if (speedLimitScene != null)
                    newBundle.putInt("speed_limit", (speedLimitScene.spdLimit));

                setSafetyRg(newBundle, curSpeed, 0);
            } else {
                bundle.putInt("distfroms", curSpeedFrom);
                setSafetyRg(bundle, curSpeed, 0);
            }
        }
    }

    // 안전운행콤포넌트의 배경을 갱신하기 위해 호출되는 함수
    public void setFrame() {
        updateRemainBox();
    }

    // 안전정보를 설정하는 함수, 콤포넌트에 안전정보들을 그려주기 위해서는 이 함수를 통해 안전정보들을 현시해야 한다.
    public boolean setSafety(PinScene safety){
        // Returns true only when the scene changes to null. A new non-null scene drops the bundle
        // so the next setCurSpeed rebuilds it, and setting the same scene again does nothing and
        // returns false.
        if(this.safety != safety){
            this.safety = safety;
            if(safety == null){
                setSafetyRg(null,0,0);
                return true;
            }
            bundle = null;
        }
        return false;
    }

    /**
     *
     * @param bundle
     * @param curSpeed int : 현재속도(Km/h)
     * @param curSpeedFrom int : 현재속도로 이동한 구간길이
     */
    // 안전정보를 지정된 값으로 현시하는 함수
    public void setSafetyRg( Bundle bundle , int curSpeed , int curSpeedFrom) {
        // A change is detected by reference, so editing the stored bundle's values does not count
        // as a new code.
        boolean codeChanging = (this.bundle != bundle);
        if (codeChanging) {
            this.bundle = bundle;
        }

        if (this.bundle != null) {
            int code = this.bundle.getInt("code");
            updateSign(codeChanging, code);
            updateRemainDist(codeChanging, code, curSpeedFrom);
            updateSpeedLimit(codeChanging, code);
        }

        // These run even when no bundle is set, so clearing the data also resets the over-speed
        // state and the box size.
        setOverSpeed(curSpeed);
        setFrame();
    }
}
