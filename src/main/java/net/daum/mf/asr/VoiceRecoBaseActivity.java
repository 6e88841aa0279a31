/*
 * Base activity that runs one voice-recognition session and its screen. Subclasses fill the string
 * and view-id maps in onResourcesWillInitialize. onCreate then builds the views, checks device
 * support and creates the ASR client, and onResume starts recording. ASR callbacks move to the UI
 * thread through runOnUiThread, and each one checks isFinishing again before switching the screen
 * between listening, analysing, failure, suggestion and success states. Music is muted while
 * recording and unmuted in onFinishRecording, which the cancel, failure and final-result paths all
 * call.
 */
package net.daum.mf.asr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.kakao.taxi.R;

import net.daum.mf.asr.impl.KakaoInfo;
import net.daum.mf.asr.impl.SpecialSearchRenderer;

public class VoiceRecoBaseActivity extends Activity implements ASRDelegate,
        View.OnClickListener {

    @Deprecated
    public static final String EXTRA_API_KEY = "api_key";

    /**
     * A non-empty value turns on recording to this path in initialize.
     */
    public static final String EXTRA_RECORDING_PATH = "recording_path";

    /**
     * Boolean extra; when true, unmarked final results are shown as a suggestion list instead of
     * being reported at once.
     */
    public static final String EXTRA_IS_SUGGEST_USE = "suggest";

    /**
     * Defaults to "WEB" when missing or empty.
     */
    public static final String EXTRA_SERVICE_TYPE = "service_type";

    public static final String EXTRA_USER_DICTIONARY = "user_dictionary";

    /**
     * A non-empty path is passed as both wakeupConfPath and isolationDicPath, with wakeupConfFlag
     * set to "1".
     */
    public static final String EXTRA_PINGPONG_CONF_PATH = "pingpong_conf_path";

    public static final String EXTRA_HOME_BUTTON = "home_button";

    /**
     * Selects the renderer style; setupView turns a missing or empty value into "DEFAULT", and
     * "SPARK" adds the spark effect on success.
     */
    public static final String EXTRA_UI_TYPE = "ui_type";

    /**
     * Used as the intent extra key whose value initialize passes as lang; there is no fallback, so
     * a missing extra puts null into the parameters.
     */
    public static final String EXTRA_LANGUAGE = "ko_KR";
    public static final String EXTRA_SPEECH_GUIDE = "speech_guide";
    /**
     * Also an intent extra key; its value becomes server_address.
     */
    public static final String EXTRA_SERVER = "websrch.voice.search.daum.net";

    /**
     * Static, so it is shared by every instance and read by RecognitionSuccessTask; setupView sets
     * it again on each create.
     */
    static String recogUIType;

    /**
     * Return codes of startVoiceSearch.
     */
    public static final int STARTING_SUCCESS = 0;
    public static final int STARTING_UNINITIALIZED = 3;
    public static final int STARTING_ALREADY_STARTED = 2;
    public static final int STARTING_NETWORK_DISCONNECTED = 1;

    static String TAG = "VoiceRecoBaseActivity";

    /**
     * Release strings matched by substring against Build.VERSION.RELEASE, so "4.3.1" also matches;
     * on a match setupView locks the current orientation.
     */
    private static final String[] canvasSurfaceViewExceptionVersionList = new String[] {"4.3"};

    /**
     * Keys that subclasses map to layout and view resource ids with putViewId; an unmapped key
     * reads as 0 through getViewId.
     */
    protected static enum RES_VIEWID {
        VIEW_VOICE_RECO_ACTIVITY,
        VIEW_SUGGEST_LIST_ITEM,
        BUTTON_TOP_CLOSE,
        BUTTON_RETRY,
        BUTTON_VOICE_START,
        LAYOUT_MAIN,
        LAYOUT_SUGGEST_LANDSCAPE,
        LAYOUT_TOP,
        LISTVIEW_SUGGEST_PORTRAIT,
        LISTVIEW_SUGGEST_LANDSCAPE,
        PROGRESSBAR_ANALYSIS,
        TEXTVIEW_MESSAGE,
        TEXTVIEW_SUGGEST,
        TEXTVIEW_TIP,
        TEXTVIEW_INTERMEDIATE_MESSAGE,
        CANVAS_SURFACE_VIEW
    }

    /**
     * Keys for UI texts that subclasses supply with putString.
     */
    protected static enum RES_STRINGS {
        PLEASE_SPEAK,
        THIS_DEVICE_MAY_BE_NOT_SUPPORTED,
        SELECT_THAT_YOU_SPEAK_FROM_SUGGEST,
        RETRY_SPEAKING_WITH_TOUCH_BUTTON,
        PLEASE_SPEAK_NATURAL,
        TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY,
        SORRY_RECOGNITION_FAILED,
        RETRY_AFTER_A_WHILE,
        NETWORK_IS_UNSTABLE
    }

    /**
     * Audio levels that audioLevel buffers and averages three at a time; access is synchronized on
     * the list because cancelVoiceSearch also clears it.
     */
    private List<Float> mVolumes = new ArrayList<Float>();
    private Map<RES_STRINGS, String> stringsMap = new HashMap<RES_STRINGS, String>();
    private Map<RES_VIEWID, Integer> idsMap = new HashMap<RES_VIEWID, Integer>();

    /**
     * Created in initialize and cleared in onDestroy; while it is null, startVoiceSearch returns
     * STARTING_UNINITIALIZED.
     */
    ASR mAsr;

    private AudioManager audioManager;

    private ProgressBar mProgressBar;
    TextView mMessageView;
    TextView mIntermediateMessageView;
    private TextView mTipView;

    SpecialSearchRenderer mSpecialSearchRenderer;
    private CanvasSurfaceView mCanvasSurfaceView;

    private View mVoiceButton;
    View mRetryButton;
    private View mCloseButton;

    private ListView mSuggestListViewPortrait;
    private LinearLayout mSuggestLandScapeLayout;

    private SuggestListAdapter mSuggestListAdapter;

    /**
     * Set from EXTRA_IS_SUGGEST_USE at the start of onCreate.
     */
    protected boolean useSuggestResultsDialog = false;

    /**
     * Works only when the voice and retry buttons share a parent. After each layout pass with a
     * non-zero size, it puts the renderer's start point at the horizontal middle and at the
     * container's vertical centre, given as a fraction of the canvas height.
     */
    private void checkAnimationStartPosition() {
        if (mVoiceButton == null || mRetryButton == null) {
            return;
        }

        ViewParent btnContainer = mVoiceButton.getParent();
        ViewParent btnRestartParent = mRetryButton.getParent();
        if (btnContainer != null && btnContainer.equals(btnRestartParent)) {
            final ViewGroup b = (ViewGroup) btnContainer;
            if (b.getViewTreeObserver() == null) {
                return;
            }
            // The listener stays registered, so the ratio is computed again on every layout pass,
            // including after rotation.
            b.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Skips layout passes that run before the container has a size.
                            if (b.getWidth() == 0 || b.getHeight() == 0) {
                                return;
                            }

                            Rect r1 = new Rect();
                            Rect btnContainerRect = new Rect();
                            mCanvasSurfaceView.getGlobalVisibleRect(r1);
                            b.getGlobalVisibleRect(btnContainerRect);

                            // Example: canvas top 100, container top 700, container height 200 and
                            // canvas height 1000 give (700 - 100 + 100) / 1000 = 0.7.
                            float positionY = (btnContainerRect.top - r1.top + (b
                                    .getHeight() / 2))
                                    / (float) mCanvasSurfaceView.getHeight();

                            if (mSpecialSearchRenderer != null) {
                                mSpecialSearchRenderer.setStartPositionRatio(
                                        0.5f, positionY);
                            }
                            mCanvasSurfaceView.invalidate();
                        }
                    });
        }
    }

    /**
     * One data set backs both the portrait list and the landscape list; each row's text view sends
     * its clicks to this adapter.
     */
    private class SuggestListAdapter extends ArrayAdapter<String> implements
            View.OnClickListener {

        private final LayoutInflater inflater;
        private int gravity;

        public SuggestListAdapter(Context context) {
            super(context, 0);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Reuses the recycled row when one is given, else inflates the item layout the
            // subclass mapped.
            if (view == null) {
                view = inflater.inflate(getViewId(RES_VIEWID.VIEW_SUGGEST_LIST_ITEM),
                        parent,
                        false);
            }

            TextView item = ((TextView) view.findViewById(getViewId(RES_VIEWID.TEXTVIEW_SUGGEST)));
            // Gravity is applied on every bind, so rows follow the latest setTextGravity after a
            // rotation or a new suggestion display.
            item.setGravity(gravity);
            item.setText(getItem(position));
            item.setOnClickListener(this);

            return view;
        }

        @Override
        public void onClick(View v) {
            // Rebuilds the whole suggestion list with the tapped text moved to the front, then
            // reports it as a non-internal success with an empty session id. Example: items [a, b,
            // c] and a tap on b give [b, a, c]. Every item equal to the tapped text goes to index
            // 0.
            if (v.getId() == getViewId(RES_VIEWID.TEXTVIEW_SUGGEST)) {
                TextView tv = (TextView) v;
                int count = getCount();
                ArrayList<String> results = new ArrayList<String>(count);
                for (int pos = 0; pos < count; pos++) {
                    String text = getItem(pos);
                    if (text.equals(tv.getText())) {
                        results.add(0, text); // add recognized
                    } else {
                        results.add(text);
                    }
                }

                onRecognitionSuccess(results, false, "");
            }
        }

        public void setTextGravity(int gravity) {
            this.gravity = gravity;
        }

    }

    final static class DeviceUtils {

        public static boolean isTablet(Context context) {
            // Always false before Honeycomb; otherwise the isTablet boolean resource decides, so
            // its value per resource qualifier sets the tablet layout.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? context
                    .getResources().getBoolean(R.bool.isTablet) : false;
        }
    }

    /**
     * The intent's speech guide when non-empty, else the PLEASE_SPEAK string.
     */
    private String getSpeechGuideString(){
        String defaultStr = stringsMap.get(RES_STRINGS.PLEASE_SPEAK);
        String speechGuide = getIntent().getStringExtra(EXTRA_SPEECH_GUIDE);
        return TextUtils.isEmpty(speechGuide) ? defaultStr : speechGuide;
    }

    /**
     * Tablets get one fixed layout whatever the orientation: bottom gravity, a 275 dp top area and
     * a 312.5 dp landscape suggestion panel. Phones are sized by orientation, and a visible
     * suggestion list moves between the landscape panel and the portrait list.
     */
    private void resizeLayout(int orientation) {
        FrameLayout mainView = (FrameLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_MAIN));
        FrameLayout.LayoutParams mainViewLP = (FrameLayout.LayoutParams) mainView.getLayoutParams();
        FrameLayout topView = (FrameLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_TOP));
        LinearLayout.LayoutParams topViewLP = (android.widget.LinearLayout.LayoutParams) topView
                .getLayoutParams();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (DeviceUtils.isTablet(this)) {
            FrameLayout.LayoutParams suggestLayoutParams = (FrameLayout.LayoutParams) mSuggestLandScapeLayout
                    .getLayoutParams();

            mainViewLP.gravity = Gravity.BOTTOM;

            // Example: at a density of 2.0, 275 dp becomes 550 px.
            topViewLP.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 275, displayMetrics);
            suggestLayoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 312.5f, displayMetrics);

            mSuggestListAdapter.setTextGravity(Gravity.CENTER);
            return;
        }

        switch (orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            topViewLP.height = 0;
            topViewLP.weight = 1;
            mainViewLP.height = FrameLayout.LayoutParams.MATCH_PARENT;

            mSuggestListAdapter.setTextGravity(Gravity.CENTER);
            // Copies the portrait list's visibility to the landscape panel, so a suggestion list
            // that is open stays open across rotation.
            mSuggestLandScapeLayout
                    .setVisibility(mSuggestListViewPortrait.getVisibility());
            mSuggestLandScapeLayout.invalidate();
            mSuggestListViewPortrait.setVisibility(View.GONE);

            mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

            break;
        case Configuration.ORIENTATION_PORTRAIT:
            // The top area keeps a 550:720 ratio to the screen width; for example 1080 px wide
            // gives 1080 * 550 / 720 = 825 px.
            topViewLP.height = displayMetrics.widthPixels * 550 / 720;
            mainViewLP.height = FrameLayout.LayoutParams.WRAP_CONTENT;

            // Moves an open landscape panel to the portrait list and restores the matching prompt
            // text.
            if (mSuggestLandScapeLayout.getVisibility() == View.VISIBLE) {
                mSuggestListAdapter.setTextGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                mSuggestListViewPortrait.setVisibility(View.VISIBLE);
                mSuggestListViewPortrait.invalidate();
                mMessageView
                        .setText(stringsMap
                                .get(RES_STRINGS.SELECT_THAT_YOU_SPEAK_FROM_SUGGEST));
                mSuggestLandScapeLayout.setVisibility(View.GONE);
            }

            // Below xhdpi both the message and tip text shrink to 10.5 dp; otherwise only the tip
            // size is set, to 12 dp.
            if (displayMetrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
                mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
                mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f);
            } else {
                mTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds the ASR client's parameter map from the intent; optional keys are added only when
     * their extras are non-empty. The library must be initialized before newASRClient is called.
     */
    private void initialize(Intent initIntent) {
        // onDestroy finalizes the library, so a later create initializes it again here.
        if (!MobileVoiceRecoLibrary.getInstance().isInitialized()) {
            MobileVoiceRecoLibrary.getInstance().initializeLibrary(
                    getApplicationContext());
        }

        HashMap<String, String> params = new HashMap<String, String>();
        KakaoInfo kakaoInfo = new KakaoInfo();
        params.put("apiKey", kakaoInfo.getAppKey());
        params.put("kaHeader", kakaoInfo.getKaHeader());
        String serviceType = getIntent().getStringExtra(EXTRA_SERVICE_TYPE);
        params.put("serviceType",
                TextUtils.isEmpty(serviceType) ? "WEB" : serviceType);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_USER_DICTIONARY))) {
            params.put("userDictionary",
                    getIntent().getStringExtra(EXTRA_USER_DICTIONARY));
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PINGPONG_CONF_PATH))) {
            params.put("wakeupConfPath",
                    getIntent().getStringExtra(EXTRA_PINGPONG_CONF_PATH));
            params.put("wakeupConfFlag", "1");
            params.put("isolationDicPath",
                    getIntent().getStringExtra(EXTRA_PINGPONG_CONF_PATH));
        }

        String myIntentStringExtra = getIntent().getStringExtra(EXTRA_UI_TYPE);
        if (!TextUtils.isEmpty(myIntentStringExtra)) {
            params.put("UI", myIntentStringExtra);
            Log.d(TAG, "recogUIType at init : " + myIntentStringExtra);
        }

        // The recording flag and path are set on the client before initWithEnv receives the
        // finished map.
        mAsr = MobileVoiceRecoLibrary.getInstance().newASRClient();
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_RECORDING_PATH))) {
            mAsr.setRecordingFlag(1);
            mAsr.setRecordingPath(getIntent().getStringExtra(EXTRA_RECORDING_PATH));
        }

        params.put("lang", getIntent().getStringExtra(EXTRA_LANGUAGE));
        Log.d("robin", "with UI lang : " + getIntent().getStringExtra(EXTRA_LANGUAGE));
        params.put("server_address", getIntent().getStringExtra(EXTRA_SERVER));
        mAsr.initWithEnv(params);
        mAsr.setASRDelegate(this);
    }

    /**
     * True only when every RES_STRINGS key has a non-empty string and every RES_VIEWID key maps to
     * a non-zero id; it checks all keys and does not stop at the first gap.
     */
    protected boolean isValidResourceMappings() {
        boolean isValid = true;
        for (RES_STRINGS string : RES_STRINGS.values()) {
            isValid = TextUtils.isEmpty(stringsMap.get(string)) ? false
                    : isValid;
        }
        for (RES_VIEWID viewid : RES_VIEWID.values()) {
            isValid = getViewId(viewid) == 0 ? false : isValid;
        }

        return isValid;
    }

    /**
     * Back first closes an open suggestion list and restores the speech guide; only when no list
     * is showing does it cancel recording and leave.
     */
    @Override
    public void onBackPressed() {
        if (mSuggestListViewPortrait.getVisibility() == View.VISIBLE
                || mSuggestLandScapeLayout.getVisibility() == View.VISIBLE) {
            mSuggestListViewPortrait.setVisibility(View.GONE);
            mSuggestLandScapeLayout.setVisibility(View.GONE);
            mMessageView.setText(getSpeechGuideString());
        } else {
            Log.d(TAG,"3");
            cancelVoiceSearch();
            super.onBackPressed();
        }
    }

    /**
     * Disabled or not visible views are ignored. Because updateUIOnStart disables the voice button
     * until onRecordBegin enables it, a tap can end recording only after recording has begun.
     * Retry starts a new session before its hook, and close cancels before finishing.
     */
    @Override
    public void onClick(View view) {
        if (!view.isEnabled() || view.getVisibility() != View.VISIBLE) {
            return;
        }

        int clickedViewId = view.getId();
        if (clickedViewId == getViewId(RES_VIEWID.BUTTON_RETRY)) {
            startVoiceSearch();
            onClickRetryButton(view);
        } else if (clickedViewId == getViewId(RES_VIEWID.BUTTON_TOP_CLOSE)) {
            cancelVoiceSearch();
            onClickCloseButton(view);
            finish();
        } else if (clickedViewId == getViewId(RES_VIEWID.BUTTON_VOICE_START)) {
            stopRecordingForResult();
            onClickStartButton(view);
        }
    }

    /**
     * Applies the sizing again for the new orientation and moves any open suggestion list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        resizeLayout(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the suggestion flag and the subclass's resource maps must be set before
     * setContentView and setupView read ids from them. A missing canvas view or an unsupported
     * device finishes the activity before the ASR client exists, so mAsr stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        set_useSuggestResultsDialog();

        onResourcesWillInitialize();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getViewId(RES_VIEWID.VIEW_VOICE_RECO_ACTIVITY));

        if (!setupView()) {
            finish();
            return;
        }

        if (!ASR.isSupportedDevice()) {
            String unSupportedDeviceMessage = stringsMap
                    .get(RES_STRINGS.THIS_DEVICE_MAY_BE_NOT_SUPPORTED);
            if (!TextUtils.isEmpty(unSupportedDeviceMessage)) {
                Toast.makeText(this, unSupportedDeviceMessage,
                        Toast.LENGTH_LONG).show();
            }

            finish();
            return;
        }

        mMessageView.setText(getSpeechGuideString());

        initialize(getIntent());
    }

    /**
     * Finalizes the shared library, removes this activity as the client's delegate and releases
     * the renderer's bitmaps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "base activity onDestroy");

        if (MobileVoiceRecoLibrary.getInstance().isInitialized()) {
            MobileVoiceRecoLibrary.getInstance().finalizeLibrary();
        }

        if (mAsr != null) {
            mAsr.setASRDelegate(null);
            mAsr = null;
        }

        if (mSpecialSearchRenderer != null) {
            clearBitmapList();
            mSpecialSearchRenderer = null;
        }

        finish();
    }

    /**
     * Cancels recording and shows the generic failure state, then runs the subclass hook on the UI
     * thread. Both steps go through runOnUiThread in this order, so the second one's text replaces
     * the message set by updateUIOnFail; code 6 also replaces the tip.
     */
    @Override
    public void onErrorOccured(int what, final String errorCode) {
        cancelVoiceSearch();
        updateUIOnFail(stringsMap.get(RES_STRINGS.SORRY_RECOGNITION_FAILED),
                stringsMap.get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));

        if (isFinishing()) {
            return;
        }

        final int effectiveErrorCode = what;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                onRecognitionFailed(effectiveErrorCode, errorCode);
                // error code 6 is reported for an unstable network
                if (effectiveErrorCode != 6) {
                    mMessageView.setText(stringsMap
                            .get(RES_STRINGS.SORRY_RECOGNITION_FAILED));
                    return;
                }

                mMessageView.setText(stringsMap.get(RES_STRINGS.NETWORK_IS_UNSTABLE));
                mTipView.setText(stringsMap.get(RES_STRINGS.RETRY_AFTER_A_WHILE));
            }
        });
    }

    @Override
    public void audioLevel(float level) {
        // Levels below 0.2 are dropped without touching the buffer.
        if (level < 0.2) {
            return;
        }

        float volume = 0;
        synchronized (mVolumes) {
            // The first three kept levels are buffered. The fourth call averages those three,
            // clears the buffer and discards its own level. Example: 0.5, 0.7 and 0.9 average to
            // 0.7.
            if (mVolumes.size() < 3) {
                mVolumes.add(Float.valueOf(level));
                return;
            }
            for (Float f : mVolumes) {
                volume += f.floatValue();
            }

            volume /= (float) mVolumes.size();
            mVolumes.clear();
        }

        float difference = 0.8f;
        // The average is capped at 0.8 and scaled to at most 1 for the bounce; for example 0.7
        // gives 0.7 / 0.8 = 0.875, and any average above 0.8 gives 1.
        if (volume > difference) {
            volume = difference;
        }
        if (mSpecialSearchRenderer != null) {
            mSpecialSearchRenderer.addIncrementalRandomFlyingImage(false);
            mSpecialSearchRenderer.setBounce(volume / difference);
        }
    }

    /**
     * Clears the buffered levels, unmutes music and asks the client to cancel; a null client is
     * skipped, so it can run before initialize or after onDestroy.
     */
    protected final void cancelVoiceSearch() {
        Log.d(TAG, "cancelVoiceSearch");
        if (mVolumes != null) {
            synchronized (mVolumes) {
                mVolumes.clear();
            }
        }
        onFinishRecording();
        if (mAsr != null) {
            Log.d(TAG, "cancel 1");
            mAsr.cancelRecording();
            Log.d(TAG, "cancel 2");
        }
    }

    private void clearBitmapList() {
        mSpecialSearchRenderer.clearRandomBitmaps();
        mSpecialSearchRenderer.clearRendering();
    }

    /**
     * Returns 0 for unmapped keys; isValidResourceMappings counts 0 as missing.
     */
    private int getViewId(RES_VIEWID key) {
        Integer value = idsMap.get(key);
        return value == null ? 0 : value.intValue();
    }

    private void set_useSuggestResultsDialog() {
        if (getIntent().getBooleanExtra(EXTRA_IS_SUGGEST_USE, false)) {
            useSuggestResultsDialog = true;
        } else {
            useSuggestResultsDialog = false;
        }
    }

    private static boolean isCanvasSurfaceViewExceptionVersionList() {
        boolean isException = false;
        for(String version : canvasSurfaceViewExceptionVersionList) {
            if (Build.VERSION.RELEASE.contains(version)) {
                isException = true;
                break;
            }
        }
        return isException;
    }

    /**
     * Returns false only when the canvas view is missing or of another type. Other views may be
     * null, and the button listeners are attached only to buttons that are found. It sets the
     * shared UI type, creates the renderer, gives both suggestion lists one adapter, adds the
     * start-position listener and applies the first layout.
     */
    private boolean setupView() {
        View canvasSurfaceView = findViewById(getViewId(RES_VIEWID.CANVAS_SURFACE_VIEW));
        if (!(canvasSurfaceView instanceof CanvasSurfaceView)) {
            return false;
        }

        mCanvasSurfaceView = (CanvasSurfaceView) canvasSurfaceView;

        mCanvasSurfaceView.setFormat(1);

        Intent recogIntent = getIntent();
        recogUIType = recogIntent.getStringExtra(EXTRA_UI_TYPE);

        if (!TextUtils.isEmpty(recogUIType)) {
            Log.d(TAG, "recogUIType at init : " + recogUIType);
        } else {
            recogUIType = "DEFAULT";
        }

        Log.d(TAG, "recogUIType at setupView : "
                + recogUIType);

        mSpecialSearchRenderer = new SpecialSearchRenderer(this, recogUIType);

        mCanvasSurfaceView.setRenderer(mSpecialSearchRenderer);

        mRetryButton = findViewById(getViewId(RES_VIEWID.BUTTON_RETRY));
        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(this);
        }

        mVoiceButton = findViewById(getViewId(RES_VIEWID.BUTTON_VOICE_START));
        if (mVoiceButton != null) {
            mVoiceButton.setOnClickListener(this);
        }

        mCloseButton = findViewById(getViewId(RES_VIEWID.BUTTON_TOP_CLOSE));
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(this);
        }

        mProgressBar = (ProgressBar) findViewById(getViewId(RES_VIEWID.PROGRESSBAR_ANALYSIS));
        mMessageView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_MESSAGE));
        mIntermediateMessageView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_INTERMEDIATE_MESSAGE));
        mTipView = (TextView) findViewById(getViewId(RES_VIEWID.TEXTVIEW_TIP));

        mSuggestLandScapeLayout = ((LinearLayout) findViewById(getViewId(RES_VIEWID.LAYOUT_SUGGEST_LANDSCAPE)));
        mSuggestListViewPortrait = (ListView) findViewById(getViewId(RES_VIEWID.LISTVIEW_SUGGEST_PORTRAIT));
        ListView mSuggestListViewLandscape = (ListView) findViewById(getViewId(RES_VIEWID.LISTVIEW_SUGGEST_LANDSCAPE));

        mSuggestListAdapter = new SuggestListAdapter(this);
        if (mSuggestListViewPortrait != null) {
            mSuggestListViewPortrait.setAdapter(mSuggestListAdapter);
        }
        if (mSuggestListViewLandscape != null) {
            mSuggestListViewLandscape.setAdapter(mSuggestListAdapter);
        }

        checkAnimationStartPosition();

        int orientation = getResources().getConfiguration().orientation;
        resizeLayout(orientation);

        // On matching releases the current orientation is locked, so the screen does not rotate
        // later; an undefined orientation is left unlocked.
        if(isCanvasSurfaceViewExceptionVersionList()) {
            switch(orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * Returns the live map, so subclasses change the lookups directly through it.
     */
    protected Map<RES_VIEWID, Integer> getIdsMap() {
        return idsMap;
    }

    protected Map<RES_STRINGS, String> getStringsMap() {
        return stringsMap;
    }

    /**
     * Empty partial texts are ignored. The text is cut from its start to fit twice the message
     * view's width, which keeps the newest words, and it is shown in the intermediate view in
     * place of the message.
     */
    @Override
    public void intermediateResultTextReceived(final String recognizedText) {
        if (TextUtils.isEmpty(recognizedText)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                String truncatedText = TextUtils.ellipsize(recognizedText,
                        mMessageView.getPaint(),
                        mMessageView.getWidth() * 2,
                        TextUtils.TruncateAt.START).toString();
                mMessageView.setVisibility(View.GONE);
                mIntermediateMessageView.setVisibility(View.VISIBLE);
                mIntermediateMessageView.setText(truncatedText);
            }
        });
    }

    @Override
    public void onInactive() {
        Log.d(TAG, "base activity onInactive");
    }

    /**
     * Any recording is cancelled when the activity leaves the foreground; onResume starts a new
     * session.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mCanvasSurfaceView.onPause();

        Log.d(TAG,"onPause");

        if (mAsr != null) {
            Log.d(TAG, "call cancelvoicesearch onPause");
            cancelVoiceSearch();
        }

        Log.d(TAG, "onPause - done cancel search");
    }

    /**
     * Recognition phase: both buttons are hidden and the progress bar is shown.
     */
    @Override
    public void onRecgBegin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setVisibility(View.INVISIBLE);
                mVoiceButton.setSelected(false);
                mRetryButton.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRecgEnd() {
    }

    /**
     * Enables the voice button only now that recording has begun, which undoes the disabled state
     * set by updateUIOnStart.
     */
    @Override
    public void onRecordBegin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setEnabled(true);
                mVoiceButton.setSelected(true);
                mTipView.setText(stringsMap.get(RES_STRINGS.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY));
            }
        });
    }

    /**
     * Starts a session on each resume, which pairs with the cancel in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");

        mCanvasSurfaceView.onResume();
        startVoiceSearch();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onServerConnected() {
    }

    /**
     * Mutes the music stream while recording: API 23 and later use ADJUST_MUTE, older versions use
     * setStreamMute. onFinishRecording undoes this.
     */
    protected void onStartRecording() {
        AudioManager am = (AudioManager) this.getApplication()
                .getSystemService(AUDIO_SERVICE);
        audioManager = am;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE, 0);
        } else {
            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Unmutes music. It is reached from the cancel, failure and final-result paths, so it can run
     * more than once per session, for example after a final result and then in onPause.
     */
    protected void onFinishRecording() {

        Log.d(TAG,"onFinishRecording1");

        AudioManager am = (AudioManager) this.getApplication()
                .getSystemService(AUDIO_SERVICE);
        audioManager = am;

        Log.d(TAG, "adjustStream roll back ");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.d(TAG, "adjustStream roll back 1");
            am.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        } else {
            Log.d(TAG, "adjustStream roll back 2");
            am.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

        Log.d(TAG,"onFinishRecording2");

    }

    /**
     * Empty hooks for subclasses, each called after the base handling of its button.
     */
    protected void onClickCloseButton(View btnClose) {
    }

    protected void onClickRetryButton(View btnRetry) {
    }

    protected void onClickStartButton(View btnStart) {
    }

    @Override
    public void onInitDone() {
    }

    /**
     * Called on the UI thread after the failure state is shown and before the final message text
     * is chosen.
     */
    protected void onRecognitionFailed(int errorcodeInt, String errorCode) {
    }

    /**
     * Receives the results with the chosen text first; isInternal is true for recognizer results
     * and false for a tapped suggestion, which comes with an empty session id.
     */
    protected void onRecognitionSuccess(List<String> textList,
            boolean isInternal, String sessionId) {
    }

    /**
     * Subclasses call putString and putViewId here; it runs before the content view is set.
     */
    protected void onResourcesWillInitialize() {
    }

    protected void putString(RES_STRINGS key, String value) {
        stringsMap.put(key, value);
    }

    protected void putViewId(RES_VIEWID key, int value) {
        idsMap.put(key, Integer.valueOf(value));
    }

    /**
     * Each id must name a bitmap drawable, or the cast fails; the renderer exists only after
     * setupView, so this must be called after it.
     */
    protected final void setRendererRandomBitmapIds(int[] bitmapIds) {
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        Resources resources = getResources();
        for (int id : bitmapIds) {
            bitmapList.add(((BitmapDrawable) resources.getDrawable(id))
                    .getBitmap());
        }
        setRendererRandomBitmaps(bitmapList);
    }

    protected void setRendererRandomBitmaps(List<Bitmap> bitmapList) {
        mSpecialSearchRenderer.setRandomBitmaps(bitmapList);
    }

    /**
     * A false from startRecording is reported as already started; only on success is the UI reset
     * and music muted.
     */
    protected int startVoiceSearch() {
        if (mAsr == null) {
            Log.d(TAG, "STARTING_UNINITIALIZED");
            return STARTING_UNINITIALIZED;
        }

        boolean startRecording = mAsr.startRecording(false);

        if (!startRecording) {
            Log.d(TAG, "STARTING_ALREADY_STARTED");
            return STARTING_ALREADY_STARTED;
        }

        updateUIOnStart();
        onStartRecording();
        return STARTING_SUCCESS;
    }

    protected final void stopRecordingForResult() {
        if (mAsr != null) {
            mAsr.stopRecording();
        }
    }

    /**
     * A non-200 status or an empty list counts as failure and unmutes music through the failure path.
     * Unmarked results go to the suggestion list only when useSuggestResultsDialog is set.
     */
    @Override
    public void voiceRecognitionFinalResultReceived(
            VoiceRecognitionResult voiceRecognitionResult) {
        if (voiceRecognitionResult.getStatusCode() != 200) {
            processRecognitionFailure();
            return;
        }

        final ArrayList<String> results = voiceRecognitionResult
                .getResultTextList();
        if (results == null || results.isEmpty()) {
            processRecognitionFailure();
            return;
        }

        if (!voiceRecognitionResult.isMarkedResult()
                && this.useSuggestResultsDialog) {
            processRecognitionSuggest(results);
        } else {
            processRecognitionSuccess(results);
        }

        onFinishRecording();
    }

    /**
     * Unmutes music first, then shows the failure state with the generic texts.
     */
    private void processRecognitionFailure() {
        onFinishRecording();
        updateUIOnFail(stringsMap.get(RES_STRINGS.SORRY_RECOGNITION_FAILED),
                stringsMap.get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));
    }

    /**
     * RecognitionSuccessTask shows the result and schedules the success callback on the UI thread.
     */
    private void processRecognitionSuccess(ArrayList<String> textList) {
        runOnUiThread(new RecognitionSuccessTask(this, textList));
    }

    /**
     * Shows at most five suggestions, on the landscape panel for tablets and landscape phones, or
     * else on the portrait list; for example seven results show the first five. The adapter is not
     * cleared here, because updateUIOnStart and updateUIOnFail empty it.
     */
    private void processRecognitionSuggest(final ArrayList<String> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                mProgressBar.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
                mIntermediateMessageView.setVisibility(View.GONE);

                mTipView.setText(stringsMap
                        .get(RES_STRINGS.RETRY_SPEAKING_WITH_TOUCH_BUTTON));

                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(stringsMap
                        .get(RES_STRINGS.SELECT_THAT_YOU_SPEAK_FROM_SUGGEST));

                if (DeviceUtils.isTablet(VoiceRecoBaseActivity.this)) {
                    mSuggestListAdapter.setTextGravity(Gravity.CENTER);
                    mSuggestLandScapeLayout.setVisibility(View.VISIBLE);
                } else {
                    int orientation = getResources().getConfiguration().orientation;
                    switch (orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        mSuggestListAdapter.setTextGravity(Gravity.CENTER);
                        mSuggestLandScapeLayout.setVisibility(View.VISIBLE);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        mSuggestListAdapter.setTextGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        mSuggestListViewPortrait.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                    }
                }

                int listSize = list.size() < 5 ? list.size() : 5;
                for (String string : list.subList(0, listSize)) {
                    mSuggestListAdapter.add(string);
                }
            }
        });

    }

    /**
     * Failure state: the retry button replaces the voice button, the given message and tip are
     * shown, and the suggestions are emptied and hidden.
     */
    private void updateUIOnFail(final String messageString,
            final String tipString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(messageString);
                mIntermediateMessageView.setVisibility(View.GONE);
                mTipView.setText(tipString);
                mSuggestListAdapter.clear();
                mSuggestListViewPortrait.setVisibility(View.GONE);
                mSuggestLandScapeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Listening state: the voice button is shown but disabled until onRecordBegin, the guide and
     * tip texts are reset, and the suggestions are emptied and hidden.
     */
    private void updateUIOnStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mVoiceButton.setEnabled(false);
                mVoiceButton.setSelected(false);
                mVoiceButton.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mMessageView.setVisibility(View.VISIBLE);
                mMessageView.setText(getSpeechGuideString());
                mIntermediateMessageView.setVisibility(View.GONE);
                mTipView.setText(stringsMap.get(RES_STRINGS.PLEASE_SPEAK_NATURAL));
                mSuggestListAdapter.clear();
                mSuggestListViewPortrait.setVisibility(View.GONE);
                mSuggestLandScapeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called by RecognitionSuccessTask only for the SPARK type; it draws the spark frame through
     * the canvas view's surface holder.
     */
    final void updateUIOnSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mSpecialSearchRenderer.sparkDraw(
                        mCanvasSurfaceView.getSurfaceHolder());
            }
        });
    }
}
