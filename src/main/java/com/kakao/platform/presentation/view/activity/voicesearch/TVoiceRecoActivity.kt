package com.kakao.platform.presentation.view.activity.voicesearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.kakao.taxi.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TVoiceRecoActivity : TVoiceRecoBaseActivity() {
    /**
     * TVoiceRecoActivity
     *
     * 음성검색 결과를 액티비티에서 받기 위한 결과 전달용 Intent 의 Key
     */

    companion object {
        /**
         * These keys name the extras in the result Intent that is delivered through setResult.
         */
        var EXTRA_KEY_RESULT_ARRAY = "result_array"
        var EXTRA_KEY_MARKED = "marked"
        var EXTRA_KEY_ERROR_CODE = "error_code"
        var EXTRA_KEY_ERROR_MESSAGE = "error_msg"
    }

    /**
     * Resource Id 를 이용하여 문자열 키를 연결한다.
     *
     * @param key
     * @param id
     */
    protected  fun showMessage(key: TVoiceRecoBaseActivity.StringKey, id: Int) { /* Resource Id 를 이용하여 문자열을 얻는다. */
        // getString throws Resources.NotFoundException if the id does not exist.
        val message: String = resources.getString(id)
        /* 문자열을 설정한다. */
        putString(key, message)
    }

    /**
     * Activity 를 종료하고 종료 애니메이션을 지정한다.
     *
     */
    override fun finish() {
        /* Default 액티비티 종료 처리를 수행한다. */
        super.finish()
        // Calling overridePendingTransition right after super.finish sets the exit animation.
        // Tablets shrink from the top and other devices shrink from the bottom, which mirrors the
        // enter animations in onCreate.
        if (DeviceInfo.isTablet(this)) {
            /* 태블릿인 경우 */
            overridePendingTransition(android.R.anim.fade_out, R.anim.tvs_shrink_height_from_top)
        } else {
            /* 태블릿이 아닌 경우 */
            overridePendingTransition(android.R.anim.fade_out, R.anim.tvs_shrink_height_from_bottom)
        }
    }

    override fun unmuteAudio() {
        super.unmuteAudio()
    }

    /**
     * 음성인식을 실패한 경우에 호출한다.
     *
     * @param errorCode 음성인식 예외정보
     * @param errorMsg  음성인식 예외정보
     */
    override fun onRecognitionError(errorCode: Int, errorMsg: String) {
        if (isFinishing) {
            /* Activity 가 종료되는 중에는 처리를 할 필요가 없다. */
            return
        }
    }

    /**
     * 음성인식 결과를 결과 Intent 로 설정하고 잠시 후 Activity 를 종료한다.
     *
     * @param result 음성인식 결과
     * @param marked 마크 여부
     */
    override fun onFinalResult(result: List<String>, marked: Boolean) {
        if (isFinishing) {
            /* Activity 가 종료되는 중에는 처리를 할 필요가 없다. */
            return
        }
        val intent: Intent = Intent()
            .putStringArrayListExtra(EXTRA_KEY_RESULT_ARRAY, ArrayList(result))
            .putExtra(EXTRA_KEY_MARKED, marked)

        // "data" holds only the first result, and only when marked. The empty check prevents
        // reading index 0 of an empty list.
        if (marked && !result.isNullOrEmpty()) {
            intent.putExtra("data", result[0])
        }

        // The result is set before the delayed finish, so it is already in place when the activity
        // closes.
        setResult(Activity.RESULT_OK, intent)

        // The activity closes 700 ms later. The coroutine is tied to lifecycleScope, so it is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(700)
            finish()
        }
    }

    /**
     * Activity 가 만들어 질때 발생한다.
     *
     * @param savedInstanceState 정보를 저장한 맵
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter animation is chosen right after super.onCreate, mirroring the exit animations
        // in finish.
        if (DeviceInfo.isTablet(this)) {
            overridePendingTransition(R.anim.tvs_grow_height_from_bottom, android.R.anim.fade_in)
        } else {
            overridePendingTransition(R.anim.tvs_grow_height_from_top, android.R.anim.fade_in)
        }
        /* 필요한 리소스(이미지 등)가 있는지 검사한다. */
        if (!areResourcesReady()) {
            /* 결과를 RESULT_CANCELED 로 설정한다. */
            setResult(Activity.RESULT_CANCELED)
            /* Activity 를 종료한다. */
            finish()
            // Returning here skips the background click listener, because the activity is already
            // closing.
            return
        }

        // Background click event
        findViewById<View>(R.id.tvs_bottom_layout)!!.setOnClickListener {
            /* Activity 를 종료한다. */
            finish()
        }
    }

    /**
     * Activity 가 일시정지되면 인식작업을 중지하고 Activity 를 종료한다.
     *
     */
    override fun onPause() {
        // Any pause, even a brief one, cancels recognition and closes the activity, so a session
        // never resumes after a pause.
        super.onPause()
        /* 진행중인 인식작업을 중지한다. */
        cancelRecognition()
        /* 인식작업을 중지하는 경우는 액티비티를 종료한다. */
        finish()
    }

    /**
     * 화면에 표시를 하기 위하여 사용하는 문자열은 [.putStringMessage] 를
     * 사용하여야 하고, 화면의 구조를 변경하기 위해서는 [.putViewId] 를 사용하여야 한다.
     *
     */
    override fun onPrepareContent() { /* 음성인식 대기 시 메시지 */
        // Every StringKey is registered here with a resource string before the base class shows
        // any message.
        showMessage(StringKey.PLEASE_SPEAK, R.string.home_voice_search_please_speak)
        /* 음성검색을 사용할 수 없는 경우의 알림 메시지 */
        showMessage(
            StringKey.THIS_DEVICE_MAY_BE_NOT_SUPPORTED,
            R.string.home_voice_search_warn_not_support_device
        )
        /* 음성검색 팁 메시지 */
        showMessage(
            StringKey.RETRY_SPEAKING_WITH_TOUCH_BUTTON,
            R.string.home_voice_search_tip_retry_button
        )
        showMessage(
            StringKey.TOUCH_BUTTON_TO_USE_RESULT_INSTANTLY,
            R.string.home_voice_search_tip_instant_search
        )
        showMessage(
            StringKey.SORRY_RECOGNITION_FAILED,
            R.string.home_voice_search_recognition_failed
        )
        showMessage(
            StringKey.RETRY_AFTER_A_WHILE,
            R.string.home_voice_search_tip_retry_after_a_while
        )
        showMessage(
            StringKey.PLEASE_SPEAK_NATURAL,
            R.string.home_voice_search_tip_natural
        )
        /* 음성검색 인식 실패 시 메시지 */
        showMessage(
            StringKey.NETWORK_IS_UNSTABLE,
            R.string.home_voice_search_recognition_failed
        )

        /* 음성검색 UI 구성에 사용되는 Layout 을 지정한다. */
        putViewId(ViewId.VIEW_VOICE_RECO_ACTIVITY, R.layout.activity_voice_search)

        /* 메인 레이아웃의 리소스 Id 를 설정한다. */
        putViewId(ViewId.LAYOUT_MAIN, R.id.tvs_main_layout)

        /* 버튼뷰의 리소스 Id 를 설정한다. */
        putViewId(ViewId.BUTTON_VOICE_START, R.id.tvs_button_voice)
        putViewId(ViewId.BUTTON_RETRY, R.id.tvs_button_retry)

        /* ProgressBar 의 리소스 Id 를 설정한다. */
        putViewId(ViewId.PROGRESSBAR_ANALYSIS, R.id.tvs_progress_analysis)

        /* 인식 중 파형을 그려줄 SurfaceView 의 리소스 Id 를 설정한다. */
        putViewId(ViewId.CANVAS_SURFACE_VIEW, R.id.tvs_progress_view)

        /* 음성인식 과정에서 표시될 TextView 의 리소스 Id 를 설정한다. */
        putViewId(ViewId.TEXTVIEW_MESSAGE, R.id.tvs_text_message)
        putViewId(ViewId.TEXTVIEW_INTERMEDIATE_MESSAGE, R.id.tvs_text_intermediate_message)
        putViewId(ViewId.TEXTVIEW_TIP, R.id.tvs_text_tip)

        /* 위쪽 레이아웃의 리소스 Id 를 설정한다. */
        putViewId(ViewId.LAYOUT_TOP, R.id.tvs_top_layout)

        /* 상단 닫기 버튼 */
        putViewId(ViewId.BUTTON_TOP_CLOSE, R.id.tvs_button_top_close)
    }

    override fun muteAudio() {
        super.muteAudio()
    }

    override fun intermediateResultTextReceived(intermediateResultText: String) {
    }
}
