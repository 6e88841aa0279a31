/*
 * A MotionLayout that sends taps on a header and a call view to listener lambdas, lets only drags
 * that start inside a bottom-sheet region drive its transitions, and rotates subtitle text on a
 * coroutine. Before each touch is dispatched, the hit rectangles of the three child views are
 * refreshed. In the full state, touches outside the sheet are swallowed. Subtitle jobs need
 * lifecycleScope to be set, and each new job cancels the previous one.
 */
package com.kakao.consignment.presentation.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.consign.res.IdRes
import app.ext.animateText
import app.keyboard.addTransitionListenerCompat
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.span
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import map.pin.cycleIterator

class DashboardLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : MotionLayout(context, attrs, defStyleAttr) {

        // Must be assigned before startSubtitleRolling or notifyIncomingMessage; while it is null
        // those calls launch nothing and set rollingJob to null.
        var lifecycleScope: LifecycleCoroutineScope? = null
        private var rollingJob: Job? = null
        // Records whether the current gesture began inside the bottom sheet, so later moves keep
        // driving the transition after leaving it. It is cleared on up, cancel and transition
        // completion.
        private var touchInProgress = false

        // These lookups throw if the id is absent. The first access happens on the first touch
        // dispatch, through updateHitRects.
        private val header by lazy { findViewById<View>(IdRes.header)!! }
        private val call by lazy { findViewById<View>(IdRes.call)!! }
        private val bottomSheet by lazy { findViewById<View>(IdRes.bottom_sheet_background)!! }
        private val subtitle by lazy { findViewById<TextView>(IdRes.subtitle)!! }

        // Reused and rewritten on every touch. Header and sheet rects come from getHitRect, so
        // they are in their parent's coordinates.
        private val headerHitRect = Rect()
        private val callHitRect = Rect()
        private val bottomSheetRect = Rect()

        fun setOnHeaderClickListener(listener: () -> Unit) {
            headerClickListener = listener
        }

        private var headerClickListener: () -> Unit = {}

        fun setOnCallClickListener(listener: () -> Unit) {
            callClickListener = listener
        }

        // Assigning this directly does not restart rolling; updateSubtitles does.
        var subtitles: List<CharSequence> = listOf()

        private var callClickListener: () -> Unit = {}
        private val rollingDelayMillis = 3000L

        private val gestureDetector by lazy {
            GestureDetectorCompat(
                context,
                object : GestureDetector.SimpleOnGestureListener() {

                    // The call rect is tested first, so a tap where both rects overlap reaches
                    // only the call listener. Returning false leaves the tap unhandled.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        return when {
                            callHitRect.contains(e.x.toInt(), e.y.toInt()) -> {
                                callClickListener()
                                true
                            }
                            headerHitRect.contains(e.x.toInt(), e.y.toInt()) -> {
                                headerClickListener()
                                true
                            }
                            else -> false
                        }
                    }
                },
            )
        }

        init {
            // Completing any transition clears the touch latch, so the next touch re-tests where
            // it starts.
            addTransitionListenerCompat(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    touchInProgress = false
                }
            })
        }

        private fun updateHitRects() {
            header.getHitRect(headerHitRect)
            bottomSheet.getHitRect(bottomSheetRect)
            // The call rect is taken in global (window) coordinates and shifted by this layout's
            // own global offset, so it matches local touch positions.
            val layoutOffset = Point()
            // Only the offset point is used. For example, with this layout at window y=200 and the
            // call view at global top 500, the local top becomes 300.
            getGlobalVisibleRect(Rect(), layoutOffset)
            call.getGlobalVisibleRect(callHitRect)
            callHitRect.offset(-layoutOffset.x, -layoutOffset.y)
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            updateHitRects()
            // Touches outside the bottom sheet are consumed while in the full state.
            if (!bottomSheetRect.contains(ev.x.toInt(), ev.y.toInt())) {
                if (currentState == IdRes.full) {
                    return true
                }
            }
            // When the detector reports the event handled, super.dispatchTouchEvent is skipped.
            return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)
        }

        fun notifyIncomingMessage(text: CharSequence) {
            // Outside the small state the message is ignored and any rolling continues.
            if (currentState == IdRes.small) {
                stopSubtitleRolling()
                // The message replaces the rolling cycle and is shown once in the primary1 colour.
                rollingJob = lifecycleScope?.launchWhenResumed {
                    subtitle.animateText(
                        text.span(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    ColorResources.primary1,
                                ),
                            ),
                        ),
                    )
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // A down inside the sheet re-enables every defined transition.
                MotionEvent.ACTION_DOWN -> if (bottomSheetRect.contains(event.x.toInt(), event.y.toInt())) {
                    definedTransitions.forEach {
                        it.isEnabled = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Up and cancel always clear the latch and go straight to MotionLayout without
                    // the sheet test. A NullPointerException from super counts as not handled.
                    performClick()
                    touchInProgress = false
                    return try {
                        super.onTouchEvent(event)
                    } catch (e: NullPointerException) {
                        false
                    }
                }
            }
            // The first unlatched event decides the gesture. For example, a down at y=900 in a
            // sheet spanning 800–1600 latches it, and a later move at y=400 still reaches super.
            if (!touchInProgress) {
                updateHitRects()
                touchInProgress = bottomSheetRect.contains(
                    event.x.toInt(),
                    event.y.toInt(),
                )
            }
            // True only when the gesture is latched and MotionLayout handled the event.
            return if (touchInProgress && try {
                super.onTouchEvent(event)
                } catch (e: NullPointerException) { false }
            ) true else false
        }

        // Always reports the click as handled, whatever super returns.
        override fun performClick(): Boolean {
            super.performClick()
            return true
        }

        fun startSubtitleRolling() {
            stopSubtitleRolling()
            rollingJob = lifecycleScope?.launchWhenResumed {
                // Zero subtitles clears the text, and one is shown once. Two or more loop without
                // end through cycleIterator, 3000 ms apart, until the job is cancelled.
                when (subtitles.size) {
                    0 -> {
                        subtitle.text = null
                    }
                    1 -> {
                        subtitle.animateText(subtitles.first())
                    }
                    else -> {
                        subtitles.cycleIterator().forEach {
                            subtitle.animateText(text = it)
                            delay(rollingDelayMillis)
                        }
                    }
                }
            }
        }

        fun stopSubtitleRolling() {
            rollingJob?.cancel()
        }

        // Resolved once at construction.
        private var knownMessages = listOf(
            StringIds.consign_postdispatch_new_message,
            StringIds.consign_driving_new_message_additional_fare,
        ).map {
            context.getString(it)
        }

        fun updateSubtitles(subtitles: List<CharSequence>) {
            // A list equal in content is ignored, so the animation is not restarted.
            if (this.subtitles == subtitles) return
            this.subtitles = subtitles
            // While the subtitle shows one of the known message strings, the new list is stored
            // but rolling is not restarted, so the message stays on screen.
            if (!knownMessages.contains(subtitle.text.toString())) {
                startSubtitleRolling()
            }
        }
    }
