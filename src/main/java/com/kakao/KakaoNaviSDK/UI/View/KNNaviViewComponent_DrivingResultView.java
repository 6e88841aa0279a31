/*
 * Shows an end-of-drive card with distance, time, cost and an image, and closes itself after a
 * three-second countdown. destination takes a result Bundle, fills the labels, and loads either a
 * banner image from a file path (scaled to the default icon size) or a random built-in icon. show
 * starts the countdown whenever the component ends up visible and cancels it otherwise. The
 * countdown drives the progress bar and seconds label, then calls close, which asks the listener
 * to close only while the component is shown; the close button asks the listener directly.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import sdk.navi.core.engine.model.CheckinAd;
import i.f.a.a.b.RouteDestination;
import i.f.a.a.c.DrivingResultListener;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;

import java.io.File;

/*
 * 체크인 광고
 */

public class KNNaviViewComponent_DrivingResultView extends KNNaviViewComponent implements View.OnClickListener {

    private DrivingResultListener listener = null;
    private TextView distText = null;
    private TextView timeText = null;
    private TextView costText = null;
    private View dummyView = null;
    private RelativeLayout closeLayout;
    private ImageView resultImage;

    public KNNaviViewComponent_DrivingResultView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_DrivingResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindDummy(View sv) {
        dummyView = sv.findViewById(IdRes.kn_navi_driving_result_v_dummy);
    }

    private void bindTexts(View sv) {

        distText = (TextView) sv.findViewById(IdRes.kn_navi_driving_txt_dist);
        timeText = (TextView) sv.findViewById(IdRes.kn_navi_driving_txt_time);
        costText = (TextView) sv.findViewById(IdRes.kn_navi_driving_txt_cost);
        distText.setPaintFlags(distText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        timeText.setPaintFlags(timeText.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);

        // The countdown seconds label is bound here with the other text views, so bindTexts must
        // run before any countdown starts.
        remainingTimeText = (TextView) sv.findViewById(IdRes.kn_navi_driving_result_view_tv_remaining_time);
    }

    private void bindResultImage(View sv) {
        resultImage = (ImageView) sv.findViewById(IdRes.kn_navi_driving_result_iv_result);
    }

    /**
     * Sets a negative top margin on the result image. In landscape on versions before Lollipop,
     * the status bar height is added to it; portrait always uses the base value.
     */
    private void updateTopMargin() {

        int topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_minus_93);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) resultImage.getLayoutParams();
        if (delegate.isPortrait()) {
            relativeLayoutParams.topMargin = topMargin;
        } else {
            topMargin += NaviUtil.getIsUpperLollipop() ? 0 : delegate.getStatusBarHeight();
            relativeLayoutParams.topMargin = topMargin;
        }
        resultImage.setLayoutParams(relativeLayoutParams);
    }

    private ProgressBar progressBar;

    /**
     * True from startCountdown until onFinish runs; cancelCountdown uses it so that onFinish runs
     * at most once per timer.
     */
    private boolean countingDown;
    private CountDownTimer countDownTimer;
    private int remainingSeconds;
    private TextView remainingTimeText;

    /**
     * Stops a running timer and calls onFinish directly, so hiding the card runs the same cleanup
     * and close() as a timer that runs out.
     */
    private void cancelCountdown() {
        if (countDownTimer != null && countingDown) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        countDownTimer = null;
    }

    /**
     * Cancels any earlier timer without calling onFinish, so a restart does not trigger close().
     * It then resets the label to 3 and starts a new 3000 ms timer.
     */
    private void startCountdown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        int totalTime = 3000;

        remainingSeconds = 3;
        remainingTimeText.setText(String.valueOf(remainingSeconds));
        // Ticks every 100 ms over 3000 ms.
        countDownTimer = new CountDownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                float remaining = millisUntilFinished / 1000.0f;
                // Progress as a percentage of the time left; for example, 2400 ms left gives 2.4 /
                // 3 * 100 = 80, so the bar falls from near 100 toward 0.
                int seconds = (int) (remaining / 3.0f * 100);

                // The label changes only when the time left drops below the shown value minus one;
                // for example, at 1.95 s, 3 - 1 > 1.95, so it shows ceil(1.95) = 2. The label
                // therefore reads 3, then 2, then 1.
                if (remainingSeconds - 1 > remaining) {
                    remainingSeconds = (int) Math.ceil(remaining);
                    remainingTimeText.setText(String.valueOf(remainingSeconds));
                }
                progressBar.setProgress(seconds);
            }

            @Override
            public void onFinish() {
                // State is cleared before close() so that a later cancelCountdown finds no timer
                // to finish again.
                countingDown = false;
                countDownTimer = null;
                close();
            }
        };
        countDownTimer.start();
        countingDown = true;
    }

    // region Family

    @Override
    protected boolean canShow() {
        // Showable only once destination has stored a non-null result Bundle.
        if (resultBundle == null) {
            return false;
        }

        return true;
    }

    @Override
    protected void setFrame() {
        updateDummyVisibility();
        updateTopMargin();
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate aDelegate) {
        super.initialize(context, aDelegate);

        // options
        requireDelegate = true;
        // layouts
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sv = layoutInflater.inflate(LayoutRes.kn_navi_driving_result_view, this, false);
        // The fonts are applied to the whole inflated tree before binding, so bindTexts adds fake
        // bold on top of them.
        NaviUtil.setTypeFont(sv, context);
        ///// initialize subviews
        bindDummy(sv);
        bindTexts(sv);
        bindResultImage(sv);
        bindClose(sv);
        bindProgress(sv);

        addView(sv);
        // setFrame reads dummyView and resultImage, so it must follow the bind calls.
        setFrame();
    }

    private void bindProgress(View sv) {
        progressBar = sv.findViewById(IdRes.kn_navi_driving_result_view_pb);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void show(boolean aShow, KNLayoutRes aLayoutRes) {
        // Visibility is checked after the base show runs, so every call that leaves the card
        // visible restarts the full 3-second countdown.
        super.show(aShow, aLayoutRes);

        if (getVisibility() == View.VISIBLE) {
            startCountdown();
        } else {
            cancelCountdown();
        }
    }

    /**
     * Built once when the class loads, from the app's default directory.
     */
    private static final String DIR_BANNER_CHECKIN_AD = NaviUtil.KNGetAppDefaultDirPath() + "banner/checkinAd/";

    /**
     * If the path names an existing file, that bitmap is scaled to the size of built-in icon 0,
     * which is then recycled after its size is read. If the path is empty, the file is missing, or
     * the load returns null, one of the built-in icons is used instead.
     */
    private Bitmap getBannerBitmap(String path) {

        Bitmap bmp = null;

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                bmp = mImagePool.getBitmap(file.getAbsolutePath());
            }
        }

        if (bmp != null) {
            Bitmap defaultBitmap = mImagePool.getBitmap("kn_navi_view_component_driving_result_view_icon_0");

            int defaultWidth = defaultBitmap.getWidth();
            int defaultHeight = defaultBitmap.getHeight();
            defaultBitmap.recycle();

            // The last argument, false, turns off bilinear filtering for the scale.
            bmp = Bitmap.createScaledBitmap(bmp,defaultWidth, defaultHeight, false);
        } else {
            // Math.random() is in [0, 1), so the index is 0 to 5.
            int rand = (int) (Math.random() * 6);
            bmp = mImagePool.getBitmap("kn_navi_view_component_driving_result_view_icon_" + rand);
        }

        return bmp;
    }

    // endregion

    // region Public Method

    private Bundle resultBundle = null;

    /**
     * The same Bundle instance passed again is ignored. Null clears the stored result, which makes
     * canShow false, but leaves the labels as they were. The time value is divided by 60 before
     * formatting; for example, 1830 becomes 30.
     */
    public void destination(Bundle aResult) {

        if (resultBundle == aResult) {
            return;
        }

        resultBundle = aResult;

        if( aResult != null) {

            int distance = resultBundle.getInt("dist");
            int time = resultBundle.getInt("time");
            int cost = resultBundle.getInt("cost");
            int data = resultBundle.getInt("data");
            String beehive = resultBundle.getString("beehive_id");
            RouteDestination poi = resultBundle.getParcelable("poi");
            CheckinAd checkInAd = resultBundle.getParcelable("checkin_ad");

            if(distText != null) {
                distText.setText(NaviUtil.KNToDistStr(distance));
            }

            if(timeText != null) {
                timeText.setText(NaviUtil.KNToTimeStr(time/60));
            }

            if(costText != null) {
                costText.setText(NaviUtil.KNToCostStr(cost));
            }

            if(resultImage != null) {
                // Defaults to null when the key is absent; getBannerBitmap treats null and empty
                // paths alike.
                String path = resultBundle.getString("check_img", null);
                Bitmap bmp = getBannerBitmap(path);
                resultImage.setImageBitmap(bmp);
            }

            setFrame();
        }
    }

    public void initWithListener(DrivingResultListener aListener) {
        listener = aListener;
    }

    // endregion

    private void bindClose(View sv) {
        RelativeLayout dialogLayout = sv.findViewById(IdRes.kn_navi_driving_rl_dialog_layout);
        closeLayout = sv.findViewById(IdRes.kn_navi_driving_result_view_rl_close);
        // Tag 2 is how onClick recognises the close button.
        closeLayout.setTag(2);
        closeLayout.setOnClickListener(this);
    }

    private void updateDummyVisibility() {
        // The spacer view is shown only in landscape.
        dummyView.setVisibility(delegate.isPortrait() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }

        // The tag is unboxed to an int; only tag 2 produces an action.
        switch ((int) v.getTag()) {
            case 2:
                if (listener != null) {
                    listener.naviDrivingResultViewNeedsToClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Notifies the listener only while the card is shown, so a countdown that finishes after the
     * card was hidden requests nothing.
     */
    public void close() {
        if (show == true) {
            if (listener != null) {
                listener.naviDrivingResultViewNeedsToClose();
            }
        }
    }


}
