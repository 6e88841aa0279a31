/*
 * Runs a voice-recognition screen on top of an ASR client: a subclass fills the string and view-id
 * tables in onPrepareContent, then onCreate inflates the layout, binds the views and the spark
 * renderer, and creates an ASR client with this activity as its delegate. onResume starts
 * recording and onPause cancels it. The music stream is muted while listening and unmuted on
 * cancel. Delegate callbacks post their UI work through runOnUiThread to switch between the
 * listening, analysing, error and result layouts, while audioLevel averages volume samples to
 * animate the renderer. Final results and errors are handed to the onFinalResult and
 * onRecognitionError hooks.
 */
package com.kakao.platform.presentation.view.activity.voicesearch

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import base.ui.BaseActivity
import app.koin4.KoinAware
import com.kakao.t.common.config.AdFitConfig
import net.daum.mf.asr.ASR
import net.daum.mf.asr.ASRDelegate
import net.daum.mf.asr.CanvasSurfaceView
import net.daum.mf.asr.MobileVoiceRecoLibrary
import net.daum.mf.asr.impl.SpecialSearchRenderer
import com.kakao.taxi.R
import net.daum.mf.asr.VoiceRecognitionResult
import org.koin.core.component.inject

/**
 * 음성 컨시어지 음성인식 모듈의 UI를 처리하는 베이스 클래스다. 이 클래스를 상속 받을 경우 음성인식 입력받는 인터페이스를 구현할 수 있다.
 */
open class TVoiceRecoBaseActivity : BaseActivity(), View.OnClickListener, ASRDelegate, KoinAware {

    /**
     * Intent extra keys: the speech guide is read by getGuideText and the user dictionary by
     * initAsr.
     */
    companion object {
        val EXTRA_SPEECH_GUIDE: String = "speech_guide"
        val EXTRA_USER_DICTIONARY: String = "user_dictionary"
    }

    /**
     * Release strings matched by substring in isBlockedOsVersion, so a RELEASE of "4.3.1" also
     * contains "4.3" and counts as blocked.
     */
    private val blockedOsVersions: Array<String> = arrayOf("4.3")
    /**
     * Resolved lazily through Koin on first access.
     */
    private val recoConfig: AdFitConfig by inject()

    /**
     * Keys for the texts a subclass must supply through putString; a missing key yields null, and
     * showRetryMessage, onErrorOccured and getGuideText force-unwrap some of these lookups.
     */
    protected enum class StringKey {
        PLEASE_SPEAK,
        THIS_DEVICE_MAY_BE_NOT_SUPPORTED,
        RETRY_SPEAKING_WITH_TOUCH_BUTTON,
        PLEASE_SPEAK_NATURAL,
        TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY,
        SORRY_RECOGNITION_FAILED,
        RETRY_AFTER_A_WHILE,
        NETWORK_IS_UNSTABLE
    }

    /**
     * Logical views whose layout ids a subclass registers through putViewId; getViewId returns 0
     * for any key left unregistered.
     */
    protected enum class ViewId {
        VIEW_VOICE_RECO_ACTIVITY,
        BUTTON_TOP_CLOSE,
        BUTTON_RETRY,
        BUTTON_VOICE_START,
        LAYOUT_MAIN,
        LAYOUT_TOP,
        PROGRESSBAR_ANALYSIS,
        TEXTVIEW_MESSAGE,
        TEXTVIEW_TIP,
        TEXTVIEW_INTERMEDIATE_MESSAGE,
        CANVAS_SURFACE_VIEW
    }

    /**
     * Return codes of startRecording.
     */
    val STARTING_SUCCESS: Int = 0
    val STARTING_NETWORK_DISCONNECTED: Int = 1
    val STARTING_ALREADY_STARTED: Int = 2
    val STARTING_UNINITIALIZED: Int = 3

    /**
     * Created in initAsr; it stays null when onCreate finishes early, and startRecording reports
     * that case as STARTING_UNINITIALIZED.
     */
    private var asr: ASR? = null
    /**
     * Audio levels buffered by audioLevel and cleared by cancelRecognition; both take its lock
     * because the delegate may call in from another thread.
     */
    private val volumeSamples: ArrayList<Float> = ArrayList()

    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null
    private var intermediateMessageView: TextView? = null
    private var tipView: TextView? = null

    private var canvasSurfaceView: CanvasSurfaceView? = null
    private var sparkRenderer: SpecialSearchRenderer? = null

    private var voiceButton: View? = null
    private var retryButton: View? = null

    private val stringsMap: HashMap<StringKey, String> = HashMap()
    private val viewIdMap: HashMap<ViewId, Int> = HashMap()

    /**
     * Runs before setContentView, so putString and putViewId must be called here; the layout id
     * itself and every view lookup come from viewIdMap.
     */
    protected open fun onPrepareContent() {

    }

    /**
     * Finalizes the shared library, detaches the delegate so no later callback reaches this
     * activity, and clears renderer bitmaps before calling super.
     */
    override fun onDestroy() {
        val library: MobileVoiceRecoLibrary = MobileVoiceRecoLibrary.getInstance()
        if (library.isInitialized) {
            library.finalizeLibrary()
        }

        if (asr != null) {
            asr!!.setASRDelegate(null)
        }

        releaseRenderer()

        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 음성컨시어지에서 음성 인식 컨텐츠 준비
        onPrepareContent()
        // 화면이 꺼지지 않도록 FLAG_KEEP_SCREEN_ON 추가
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 음성 인식에 활용 될 Main 화면 XML 을 지정
        setContentView(getViewId(ViewId.VIEW_VOICE_RECO_ACTIVITY))

        // bindViews returns false only when the canvas id does not resolve to a CanvasSurfaceView;
        // the activity then finishes without creating an ASR client.
        var supported = bindViews()
        if (!supported) {
            // fail to initialize
            finish()
            return
        }

        // The toast is shown only if the subclass supplied a non-empty
        // THIS_DEVICE_MAY_BE_NOT_SUPPORTED text; the activity finishes either way.
        if (!ASR.isSupportedDevice()) {
            val message = stringsMap[StringKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED]
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }

            finish()
            return
        }

        messageView!!.text = getGuideText()
        initAsr()
    }
    /**
     * Initializes the library singleton once, builds the environment map, creates the client, and
     * registers this activity as its delegate after initWithEnv.
     */
    private fun initAsr() {
        val library: MobileVoiceRecoLibrary = MobileVoiceRecoLibrary.getInstance()
        if (!library.isInitialized) {
            MobileVoiceRecoLibrary.getInstance().initializeLibrary(applicationContext)
        }
        val values: HashMap<String, String> = HashMap()
        values["serviceType"] = "LOCAL"

        val dictionary: String? = getIntent().getStringExtra(EXTRA_USER_DICTIONARY)
        // A null or empty dictionary extra leaves the userDictionary key out of the environment.
        if (dictionary != null && dictionary.isNotEmpty()) {
            values["userDictionary"] = dictionary
        }
        values["UI"] = "SPARK"

        asr = MobileVoiceRecoLibrary.getInstance().newASRClient()
        asr!!.initWithEnv(values)
        asr!!.setASRDelegate(this)
    }

    /**
     * Binds the views and the renderer, returning false only when the canvas is missing; all other
     * views are looked up without such a check.
     */
    private fun bindViews(): Boolean {
        var view: View? = findViewById(getViewId(ViewId.CANVAS_SURFACE_VIEW))
        val canvas: CanvasSurfaceView? = view as? CanvasSurfaceView
        if (canvas == null) {
            return false
        }
        canvasSurfaceView = canvas
        // The RGBA_8888 surface format is set before the renderer is attached to the canvas.
        canvasSurfaceView!!.setFormat(PixelFormat.RGBA_8888)
        sparkRenderer = SpecialSearchRenderer(this, "SPARK")
        canvasSurfaceView!!.setRenderer(sparkRenderer)

        // Each button may be absent here, but the delegate callbacks and state methods
        // force-unwrap voiceButton and retryButton, so a layout used with this class needs both.
        retryButton = findViewById(getViewId(ViewId.BUTTON_RETRY))
        if (retryButton != null) {
            retryButton!!.setOnClickListener(this)
        }
        voiceButton = findViewById(getViewId(ViewId.BUTTON_VOICE_START))
        if (voiceButton != null) {
            voiceButton!!.setOnClickListener(this)
        }
        view = findViewById(getViewId(ViewId.BUTTON_TOP_CLOSE))
        view?.setOnClickListener(this)

        progressBar = findViewById(getViewId(ViewId.PROGRESSBAR_ANALYSIS))
        if (progressBar != null) {
            val drawable: Drawable? = progressBar!!.getIndeterminateDrawable()
            if (drawable != null) {
                val color: Int = Color.parseColor("#6AA2FF")
                // SRC_ATOP keeps the drawable's own alpha and replaces its colour with the given
                // one.
                drawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        color,
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
        }

        messageView = findViewById(getViewId(ViewId.TEXTVIEW_MESSAGE))
        intermediateMessageView = findViewById(getViewId(ViewId.TEXTVIEW_INTERMEDIATE_MESSAGE))
        tipView = findViewById(getViewId(ViewId.TEXTVIEW_TIP))
        // Comes after both buttons are bound, because updateSparkPosition needs them to find their
        // shared parent.
        updateSparkPosition()

        val resources: Resources = getResources()
        val currentOrientation: Int = resources.getConfiguration().orientation
        // On a blocked OS release, a screen that is already in portrait is locked to portrait.
        if ((isBlockedOsVersion()) && (currentOrientation == Configuration.ORIENTATION_PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        return true
    }

    /**
     * Starts recording on every resume; this relies on bindViews having set canvasSurfaceView.
     */
    override fun onResume() {
        super.onResume()
        canvasSurfaceView!!.onResume()
        startRecording()
    }

    /**
     * Pausing always cancels an ongoing recognition, so the next resume starts a fresh recording.
     */
    override fun onPause() {
        super.onPause()
        canvasSurfaceView!!.onPause()
        cancelRecognition()
    }

    /**
     * True only when every StringKey has non-empty text and every ViewId has a non-zero id; the
     * loops keep going after the first miss but the result stays false.
     */
    protected fun areResourcesReady(): Boolean {
        var isReady: Boolean = true

        for (key: StringKey in StringKey.values()) {
            if (TextUtils.isEmpty(stringsMap.get(key))) {
                isReady = false
            }
        }

        for (id: ViewId in ViewId.values()) {
            if (getViewId(id) == 0) {
                isReady = false
            }
        }

        return isReady
    }

    /**
     * A false return from the client is reported as STARTING_ALREADY_STARTED; only success
     * switches to the listening layout and mutes audio.
     */
    protected fun startRecording(): Int {
        if (asr == null) {
            return STARTING_UNINITIALIZED
        }

        if (!asr!!.startRecording(false)) {
            return STARTING_ALREADY_STARTED
        }

        showListeningState()
        muteAudio()
        return STARTING_SUCCESS
    }

    /**
     * The sample buffer is cleared at once on the calling thread, while the client cancel, the
     * bounce reset and the unmute are posted to the UI thread.
     */
    protected fun cancelRecognition() {
        synchronized(volumeSamples) { volumeSamples.clear() }
        runOnUiThread({
            if (asr != null) asr!!.cancelRecording()
            sparkRenderer!!.setBounce(0.0f)
            unmuteAudio()
        })
    }

    /**
     * Ends recording so the client can move on to recognition; does nothing when no client exists.
     */
    protected fun stopListening() {
        if (asr != null) {
            asr!!.stopRecording()
        }
    }

    protected fun putString(key: StringKey, value: String) {
        stringsMap.put(key, value)
    }

    protected fun putViewId(key: ViewId, viewId: Int) {
        viewIdMap.put(key, viewId)
    }

    /**
     * On API 23 and later the stream is muted through ADJUST_MUTE with no flags, so no volume UI
     * is shown; older releases use setStreamMute.
     */
    protected open fun muteAudio() {
        val audioManager: AudioManager =
            getApplication().getSystemService(AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
        }
    }

    /**
     * Mirrors muteAudio, and is called from cancelRecognition.
     */
    protected open fun unmuteAudio() {
        val audioManager: AudioManager =
            this.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
        }
    }

    override fun onBackPressed() {
        cancelRecognition()
        super.onBackPressed()
    }

    /**
     * Returning false keeps the search key from opening search over this screen.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    // OnClickListener

    override fun onClick(v: View) {
        // Clicks on disabled or hidden views are ignored; the voice button, for example, stays
        // disabled in the listening layout until onRecordBegin enables it.
        if (!v.isEnabled() || v.getVisibility() != View.VISIBLE) {
            return
        }

        val viewId: Int = v.getId()
        // Retry restarts recording before the subclass hook runs.
        if (viewId == getViewId(ViewId.BUTTON_RETRY)) {
            startRecording()
            onClickRetryButton(v)
        } else if (viewId == getViewId(ViewId.BUTTON_TOP_CLOSE)) {
            // Close cancels recognition, then runs the hook, then finishes.
            cancelRecognition()
            onClickCloseButton(v)
            finish()
        } else if (viewId == getViewId(ViewId.BUTTON_VOICE_START)) {
            // The voice button ends recording before the subclass hook runs.
            stopListening()
            onClickStartButton(v)
        }
    }

    /**
     * Empty hooks, called by onClick only after the base handling for each button.
     */
    open fun onClickCloseButton(v: View) {

    }

    open fun onClickRetryButton(v: View) {

    }

    open fun onClickStartButton(v: View) {

    }

    // ASRDelegate

    override fun onRecgBegin() {
        // Recognition has begun: both buttons are hidden and the analysis progress bar is shown.
        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }

            voiceButton!!.setVisibility(View.INVISIBLE)
            voiceButton!!.setSelected(false)
            retryButton!!.setVisibility(View.INVISIBLE)
            progressBar!!.setVisibility(View.VISIBLE)
        })
    }

    override fun onRecgEnd() {

    }

    /**
     * Recording has begun: the voice button becomes enabled and selected, so a tap now reaches
     * stopListening.
     */
    override fun onRecordBegin() {
        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }
            voiceButton!!.setEnabled(true)
            voiceButton!!.setSelected(true)

            messageView!!.text = getString(R.string.home_voice_search_processing)
            tipView!!.text = stringsMap.get(StringKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY)
        })
    }

    /**
     * A non-200 status, a null or empty text list, or an unmarked result all show the retry
     * message; only a marked result with at least one text reaches showFinalResult.
     */
    override fun voiceRecognitionFinalResultReceived(result: VoiceRecognitionResult) {
        if (result.statusCode != 200) {
            showRetryMessage()
            return
        }

        val resultTexts: ArrayList<String>? = result.getResultTextList()
        if (resultTexts == null || resultTexts.isEmpty()) {
            showRetryMessage()
            return
        }

        if (result.isMarkedResult()) {
            showFinalResult(resultTexts)
        } else {
            showRetryMessage()
        }
    }

    override fun intermediateResultTextReceived(intermediateResultText: String) {
        if (TextUtils.isEmpty(intermediateResultText)) {
            return
        }

        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }

            // Truncates at the start to twice the message width, so the newest words stay visible;
            // with a 300 px view the text is cut to fit 600 px.
            val ellipsizedText: String =
                TextUtils.ellipsize(
                    intermediateResultText,
                    messageView!!.getPaint(),
                    (messageView!!.getWidth() * 2).toFloat(),
                    TextUtils.TruncateAt.START
                ).toString()
            messageView!!.setVisibility(View.GONE)
            intermediateMessageView!!.setVisibility(View.VISIBLE)
            intermediateMessageView!!.setText(ellipsizedText)
        })
    }

    /**
     * Levels below 0.2 are dropped. The first three qualifying levels are stored. The fourth
     * triggers averaging of those three, without its own value, then clears the buffer and caps
     * the average at 0.8 before scaling it to 0–1. For example, 0.5, 0.7 and 0.9 give 0.7 and a
     * bounce of 0.875, while three values of 0.9 are capped and give 1.0.
     */
    override fun audioLevel(lvl: Float) {
        var level: Float = lvl

        if (level < 0.2) {
            return
        }

        var avg: Float = 0.0f
        synchronized(volumeSamples) {
            if (volumeSamples.size < 3) {
                volumeSamples.add(level)
                return
            }

            for (volume: Float in volumeSamples) {
                avg += volume
            }
            avg = (avg / volumeSamples.size)
            volumeSamples.clear()
        }

        level = if (avg > 0.8f) 0.8f else avg

        // The renderer is driven on the calling thread, not posted to the UI thread.
        sparkRenderer!!.addIncrementalRandomFlyingImage(false)
        sparkRenderer!!.setBounce(level / 0.8f)
    }

    override fun onServerConnected() {

    }

    override fun onInitDone() {

    }

    override fun onInactive() {

    }

    /**
     * Cancels recognition and shows the generic error layout, then posts a second runnable that
     * calls the hook and sets code-specific text. That runnable runs after the one from
     * showErrorState, so its text is the one that stays.
     */
    override fun onErrorOccured(errorCode: Int, errorMessage: String) {
        cancelRecognition()
        showErrorState(
            stringsMap.get(StringKey.SORRY_RECOGNITION_FAILED)!!,
            stringsMap.get(StringKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON)!!
        )

        if (isFinishing()) {
            return
        }

        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }

            onRecognitionError(errorCode, errorMessage)

            // Only code 6 differs, showing the network-unstable message and the retry-after tip;
            // every other code shows the failure message.
            when (errorCode) {
                1, 2, 3, 4, 16 -> messageView!!.text =
                    stringsMap.get(StringKey.SORRY_RECOGNITION_FAILED)

                6 -> {
                    messageView!!.text = stringsMap.get(StringKey.NETWORK_IS_UNSTABLE)
                    tipView!!.text = stringsMap.get(StringKey.RETRY_AFTER_A_WHILE)
                }

                7, 8, 9, 10 ->
                    messageView!!.text = stringsMap.get(StringKey.SORRY_RECOGNITION_FAILED)

                else -> messageView!!.text = stringsMap.get(StringKey.SORRY_RECOGNITION_FAILED)
            }
        })
    }

    /**
     * Works only when both buttons share one parent. On every global layout pass it puts the spark
     * start point at the horizontal centre and at the button group's vertical centre, measured
     * from the canvas top. For example, a group top of 1500, a canvas top of 200 and a group
     * height of 200 give 1400, which on a canvas 1600 high is a ratio of 0.875.
     */
    private fun updateSparkPosition() {
        if (voiceButton == null || retryButton == null) {
            return
        }

        val parent1: ViewParent? = voiceButton!!.getParent()
        val parent2: ViewParent? = retryButton!!.getParent()
        if (parent1 == null || parent1 != parent2) {
            return
        }

        val groupView: ViewGroup = parent1 as ViewGroup
        if (groupView.getViewTreeObserver() == null) {
            return
        }

        groupView.getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Skips layout passes before the button group has been measured.
                if (groupView.getWidth() == 0 || groupView.getHeight() == 0) {
                    return
                }

                val canvasRect: Rect = Rect()
                val groupRect: Rect = Rect()

                canvasSurfaceView!!.getGlobalVisibleRect(canvasRect)
                groupView.getGlobalVisibleRect(groupRect)

                val bottom: Int =
                    groupRect.top - canvasRect.top + groupView.getHeight() / 2

                var positionRatioInView: Float =
                    bottom.toFloat() / canvasSurfaceView!!.getHeight()

                sparkRenderer!!.setStartPositionRatio(0.5f, positionRatioInView)
                canvasSurfaceView!!.invalidate()
            }
        })
    }

    /**
     * Drops the renderer's bitmaps and rendering state; called from onDestroy.
     */
    private fun releaseRenderer() {
        if (sparkRenderer != null) {
            sparkRenderer!!.clearRandomBitmaps()
        }
        if (sparkRenderer != null) {
            sparkRenderer!!.clearRendering()
        }
    }

    /**
     * Draws one spark frame into the canvas's surface holder on the UI thread, unless the activity
     * is finishing.
     */
    private fun drawSparkFrame() {
        runOnUiThread(  {
            if (isFinishing()) {
                return@runOnUiThread
            }
            sparkRenderer!!.sparkDraw(canvasSurfaceView!!.surfaceHolder)
        })
    }

    /**
     * Error layout: the retry button replaces the voice button, and the progress bar and
     * intermediate text are hidden.
     */
    private fun showErrorState(contentText: String, tipText: String) {
        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }
            voiceButton!!.setVisibility(View.GONE)
            retryButton!!.setVisibility(View.VISIBLE)
            progressBar!!.setVisibility(View.GONE)
            messageView!!.setVisibility(View.VISIBLE)
            messageView!!.setText(contentText)
            intermediateMessageView!!.setVisibility(View.GONE)
            tipView!!.setText(tipText)
        })
    }

    /**
     * Listening layout: the voice button is visible but disabled until onRecordBegin, and the
     * guide text is shown again.
     */
    private fun showListeningState() {
        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }

            voiceButton!!.setEnabled(false)
            voiceButton!!.setSelected(false)
            voiceButton!!.setVisibility(View.VISIBLE)
            retryButton!!.setVisibility(View.GONE)
            progressBar!!.setVisibility(View.GONE)
            messageView!!.setVisibility(View.VISIBLE)
            messageView!!.setText(getGuideText())
            intermediateMessageView!!.setVisibility(View.GONE)
            tipView!!.setText(stringsMap.get(StringKey.PLEASE_SPEAK_NATURAL))
        })
    }

    /**
     * Shows the first text in black in the intermediate view and starts the spark animation; the
     * hook receives the whole list with marked set to true.
     */
    private fun showFinalResult(resultTexts: ArrayList<String>) {
        runOnUiThread(Runnable {
            if (isFinishing()) {
                return@Runnable
            }

            val contentText: SpannableString = SpannableString(resultTexts.get(0))
            contentText.setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                contentText.length,
                0
            )
            intermediateMessageView!!.setText(contentText)
            messageView!!.setVisibility(View.GONE)
            intermediateMessageView!!.setVisibility(View.VISIBLE)
            retryButton!!.setVisibility(View.GONE)

            sparkRenderer!!.startSpark()
            drawSparkFrame()

            // Checked again after starting the spark, so the hook is skipped if the activity has
            // begun finishing.
            if (isFinishing()) {
                return@Runnable
            }

            onFinalResult(resultTexts, true)
        })
    }

    private fun showRetryMessage() {
        showErrorState(
            stringsMap.get(StringKey.SORRY_RECOGNITION_FAILED)!!,
            stringsMap.get(StringKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON)!!
        )
    }

    /**
     * Uses the speech-guide extra when it is non-empty and PLEASE_SPEAK otherwise; the
     * force-unwrap needs at least one of them to be present.
     */
    private fun getGuideText(): String {
        var text: String? = stringsMap.get(StringKey.PLEASE_SPEAK)
        val speechGuideText: String? =
            getIntent().getStringExtra(EXTRA_SPEECH_GUIDE)
        if (TextUtils.isEmpty(speechGuideText)) {
            text =
                stringsMap.get(StringKey.PLEASE_SPEAK)
        } else {
            text = speechGuideText
        }

        return text!!
    }

    /**
     * Returns 0 for an unregistered key, which areResourcesReady treats as missing.
     */
    private fun getViewId(key: ViewId): Int {
        var returnValue: Int? = viewIdMap.get(key)
        if (returnValue == null) {
            returnValue = 0
        }
        return returnValue
    }

    /**
     * True when the release string contains any entry of blockedOsVersions.
     */
    private fun isBlockedOsVersion(): Boolean {
        for (blockedOsVersion: String in blockedOsVersions) {
            if (Build.VERSION.RELEASE.contains(blockedOsVersion)) {
                return true
            }
        }

        return false
    }

    protected open fun onFinalResult(result: List<String>, marked: Boolean) {

    }

    protected open fun onRecognitionError(errorCode: Int, errorMsg: String) {

    }

    /**
     * The result comes only from the isTablet boolean resource, so it follows whichever resource
     * qualifiers the app defines.
     */
    object DeviceInfo {
        /**
         * 현재 기기의 형태를 반환한다.
         *
         * @param context   현재 context
         * @return  현재 기기가 테블릿인지 여부를 반환한다.
         */
        fun isTablet(context: Context): Boolean {
            return context.getResources().getBoolean(R.bool.isTablet)
        }
    }

}
