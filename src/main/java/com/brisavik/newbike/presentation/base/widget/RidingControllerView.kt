/*
 * A ConstraintLayout that shows one set of ride control buttons, chosen by vehicle type, ride
 * status and whether pausing is supported, and passes button clicks to a registered callback.
 * setView picks a layout, inflates it into this view, detaches the layout shown before and wires
 * throttled click listeners. previousType and previousStatus hold the last pair given to setView,
 * so a repeated call with the same pair does nothing. In the layout editor the constructors
 * inflate the bike in-use layout as a preview.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.RidingBikeButtonsInuseBinding
import app.binding4.RidingBikeButtonsPauseBinding
import app.binding4.RidingKickboardButtonsInuseBinding
import app.binding4.RidingKickboardButtonsNotSupportPauseBinding
import app.binding4.RidingKickboardButtonsPauseBinding
import app.ui.util.setThrottledOnClickListener

class RidingControllerView : ConstraintLayout {

    private val inflater = LayoutInflater.from(context)
    /**
     * Root of the layout now attached; setView detaches it before attaching the next one.
     */
    private var currentView: View? = null
    /**
     * Both fields stay null until the first setView, so the first call always builds a layout.
     */
    private var previousType: RidingType? = null
    private var previousStatus: RidingStatus? = null

    constructor(context: Context) : super(context) {
        // isInEditMode is true only in the layout editor preview, so at runtime the view stays
        // empty until setView is called.
        if (isInEditMode) {
            currentView = RidingBikeButtonsInuseBinding.inflate(inflater, this, true).root
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (isInEditMode) {
            currentView = RidingBikeButtonsInuseBinding.inflate(inflater, this, true).root
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (isInEditMode) {
            currentView = RidingBikeButtonsInuseBinding.inflate(inflater, this, true).root
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        if (isInEditMode) {
            currentView = RidingBikeButtonsInuseBinding.inflate(inflater, this, true).root
        }
    }

    interface RidingControllerCallback {
        /* 자전거 일시 정지 시작 */
        fun bikePauseReady()

        /* 자전거 일시 정지 중 재시작 */
        fun bikeRestartInPause()

        /* 자전거 일시 정지 중 종료 */
        fun bikeStopInPause()

        /* 자전거 이용중 레이아웃의 buttonStopInformation 버튼 클릭 시 */
        fun bikeStopInformation()

        /* 허브락 정지 시작 */
        fun bikeHubLockStop()

        /* 허브락 일시 정지 시작 */
        fun bikeHubLockPauseStart()

        /* 허브락 일시 정지 중 재시작 */
        fun bikeHubLockRestartInPause()

        /* 허브락 일시 정지 중 종료 */
        fun bikeHubLockStopInPause()

        /* 킥보드 정지 시작 */
        fun kickboardStop()

        /* 킥보드 일시 정지 시작 */
        fun kickboardPauseStart()

        /* 킥보드 일시 정지 중 재시작 */
        fun kickboardRestartInPause()

        /* 킥보드 일시 정지 중 종료 */
        fun kickboardStopInPause()
    }

    /* 현재 콜백 */
    private var callback: RidingControllerCallback? = null

    /* 콜백 지정 */
    fun setCallback(callback: RidingControllerCallback) {
        // Listeners read callback at click time, so a callback set after setView still gets
        // clicks, and clicks with no callback set are dropped.
        this.callback = callback
    }

    enum class RidingType {
        BIKE, // 자전거
        BIKE_HUBLOCK, // 허브락
        KICKBOARD, // 킥보드
    }

    enum class RidingStatus {
        RIDING, // 이용중
        PAUSE, // 일시정지중
    }

    fun getPreviousStatus() = previousStatus
    fun getPreviousType() = previousType

    /**
     * Setting either field to null makes the next setView rebuild even for the same type and
     * status.
     */
    fun setPreviousType(previousType: RidingType?) {
        this.previousType = previousType
    }

    fun setPreviousStatus(previousStatus: RidingStatus?) {
        this.previousStatus = previousStatus
    }

    /* 버튼 지정 */
    fun setView(type: RidingType, status: RidingStatus, isSupportPause: Boolean) {
        // isSupportPause is not part of this check, so a call that changes only isSupportPause
        // keeps the current layout.
        if (previousStatus == status && previousType == type) return
        previousType = type
        previousStatus = status
        // Removes the old layout from this view's children so that only the new one stays.
        currentView?.let { detachViewFromParent(it) }
        // Branches are checked in order and the first match wins. For example, KICKBOARD with
        // PAUSE and isSupportPause false matches the not-supported branch before the pause branch.
        // BIKE branches ignore isSupportPause.
        currentView = when {
            type == RidingType.BIKE && status == RidingStatus.RIDING -> {
                // Inflating with attachToParent true adds the new layout as a child at once; the
                // binding's root becomes currentView.
                RidingBikeButtonsInuseBinding.inflate(inflater, this, true).apply {
                    buttonPause.setThrottledOnClickListener {
                        callback?.bikePauseReady()
                    }
                    buttonStopInformation.setThrottledOnClickListener {
                        callback?.bikeStopInformation()
                    }
                }
            }
            type == RidingType.BIKE && status == RidingStatus.PAUSE -> {
                RidingBikeButtonsPauseBinding.inflate(inflater, this, true).apply {
                    buttonRestart.setThrottledOnClickListener {
                        callback?.bikeRestartInPause()
                    }
                    buttonStop.setThrottledOnClickListener {
                        callback?.bikeStopInPause()
                    }
                }
            }
            // 일시 정지 지원 안되는 기기
            listOf(RidingType.BIKE_HUBLOCK, RidingType.KICKBOARD).contains(type) && !isSupportPause -> {
                // This branch takes both RIDING and PAUSE when pause is not supported, so either
                // status shows only a stop button.
                RidingKickboardButtonsNotSupportPauseBinding.inflate(inflater, this, true).apply {
                    buttonStop.setThrottledOnClickListener {
                        // The branch condition admits only BIKE_HUBLOCK and KICKBOARD, so the
                        // empty else is never taken.
                        when (type) {
                            RidingType.BIKE_HUBLOCK -> {
                                callback?.bikeHubLockStop()
                            }
                            RidingType.KICKBOARD -> {
                                callback?.kickboardStop()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            // The isSupportPause check repeats what the earlier branch already ruled out, since
            // reaching here means pause is supported.
            listOf(RidingType.BIKE_HUBLOCK, RidingType.KICKBOARD).contains(type) && status == RidingStatus.RIDING && isSupportPause -> {
                RidingKickboardButtonsInuseBinding.inflate(inflater, this, true).apply {
                    buttonPause.setThrottledOnClickListener {
                        when (type) {
                            RidingType.BIKE_HUBLOCK -> {
                                callback?.bikeHubLockPauseStart()
                            }
                            RidingType.KICKBOARD -> {
                                callback?.kickboardPauseStart()
                            }
                            else -> {
                            }
                        }
                    }
                    // In riding state, stop goes to the plain stop callbacks, not the in-pause
                    // ones.
                    buttonStop.setThrottledOnClickListener {
                        when (type) {
                            RidingType.BIKE_HUBLOCK -> {
                                callback?.bikeHubLockStop()
                            }
                            RidingType.KICKBOARD -> {
                                callback?.kickboardStop()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            // 일시 정지 지원되는 경우
            listOf(RidingType.BIKE_HUBLOCK, RidingType.KICKBOARD).contains(type) && status == RidingStatus.PAUSE && isSupportPause -> {
                // In pause state, both buttons go to the InPause callbacks, for example
                // kickboardRestartInPause or bikeHubLockStopInPause.
                RidingKickboardButtonsPauseBinding.inflate(inflater, this, true).apply {
                    buttonRestart.setThrottledOnClickListener {
                        when (type) {
                            RidingType.BIKE_HUBLOCK -> {
                                callback?.bikeHubLockRestartInPause()
                            }
                            RidingType.KICKBOARD -> {
                                callback?.kickboardRestartInPause()
                            }
                            else -> {
                            }
                        }
                    }
                    buttonStop.setThrottledOnClickListener {
                        when (type) {
                            RidingType.BIKE_HUBLOCK -> {
                                callback?.bikeHubLockStopInPause()
                            }
                            RidingType.KICKBOARD -> {
                                callback?.kickboardStopInPause()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
                // Every combination of the current enum values matches a branch above. Null would
                // leave currentView null, with the old layout already detached.
                null
            }
        }?.root
    }
}
