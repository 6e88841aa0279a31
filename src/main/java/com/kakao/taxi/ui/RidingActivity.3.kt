package com.kakao.taxi.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ad.FenvoVoConfig
import ad.FenvoVoSlot
import fenvovo.FenvoVoManager
import com.kakao.taxi.model.TaxiCall
import design.R
import extension.setThrottledOnClickListener
import injection.KoinOwner
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import tiara.PageViewTrackable
import tiara.TiaraEvent
import tracking.TiaraTracker

/**
 * Ride screen built on CallStatusActivity. newIntent is the shown way to start it with the call
 * attached.
 */
class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {
    private val analyticsLazy = inject<TiaraTracker>()

    private val configLazy = inject<FenvoVoConfig>()

    private val fenvoVoHelperLazy = inject<FenvoVoManager>()

    companion object {
        const val KEY_CALL = "call"

        // The call travels under KEY_CALL. This putExtra overload requires TaxiCall to be
        // Parcelable or Serializable.
        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, RidingActivity::class.java)
                .putExtra(KEY_CALL, call)
    }

    private var hasLocalAdSlot = false
    private var bookingMode = false
    private var appMeterMode = false
    private var appMeterExpanded = false
    private var adVisible = false

    private var lastStatusIndex = -1

    private val initialTimeMillis: Long

    /**
     * Slides the prepay detail panel up out of view and returns the ad area to its resting offset
     * of 0.
     */
    private fun expandPrepayInfo() {
        viewBinding.prepayArrow.setImageResource(R.drawable.ic_arrow_down)

        val expandPrepayAnimation = AnimatorSet()
        // The target offset is minus (y + height), which moves the child just past its parent's
        // top edge; e.g. y 40 and height 120 give -160. Both values are read now, so a child not
        // yet laid out gives 0 and does not move.
        expandPrepayAnimation.playTogether(
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayDetailInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (
                        viewBinding.prepayDetailInfoAreaChild.y +
                            viewBinding.prepayDetailInfoAreaChild.height
                        )
                )
            )
                .apply {
                    duration = 200
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // GONE is set only after the slide ends, so the motion stays visible
                            // before the space is released.
                            viewBinding.prepayDetailInfoArea.visibility = View.GONE
                        }
                    })
                },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.ridingAdArea,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
            ).apply { duration = 1000 },
        )

        expandPrepayAnimation.start()
    }

    /**
     * Hides both prepay panels and turns the app-meter arrow, while the divider line is dropped at
     * once.
     */
    private fun collapsePrepayInfo() {
        ObjectAnimator.ofFloat(viewBinding.appMeterArrow, View.ROTATION, 0f, -180f)
            .setDuration(200)
            .start()
        viewBinding.appMeterArrow.setImageResource(R.drawable.ic_arrow_up)
        viewBinding.appMeterLine.visibility = View.GONE
        val collapsePrepayAnimation = AnimatorSet()
        collapsePrepayAnimation.playTogether(
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (viewBinding.prepayInfoAreaChild.y + viewBinding.prepayInfoAreaChild.height)
                )
            )
                .apply { duration = 200 },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayDetailInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (
                        viewBinding.prepayDetailInfoAreaChild.y +
                            viewBinding.prepayDetailInfoAreaChild.height
                        )
                )
            )
                .apply { duration = 200 },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.ridingAdArea,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
            ).apply {
                duration = 300
                // The listener sits on the 300 ms ad animation, the longest in the set, so both
                // panels go GONE only after their 200 ms slides have finished.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.prepayInfoArea.visibility = View.GONE
                        viewBinding.prepayDetailInfoArea.visibility = View.GONE
                    }
                })
            }
        )
        collapsePrepayAnimation.start()
    }

    private fun togglePrepayDetail() {
        // Does nothing when the detail panel is already hidden.
        if (viewBinding.prepayDetailInfoArea.isVisible) {
            if (appMeterMode) {
                // Cleared before collapsing so the flag never reads expanded while the panels
                // animate away.
                appMeterExpanded = false
                collapsePrepayInfo()
            } else {
                expandPrepayInfo()
            }
        }
    }

    private fun initPrideLor() {
        getLocationProvider().initFenvoVo(
            this,
            getTooltipHelper().fenvoVoAdClient.getValue(FenvoVoSlot.TAXI_RIDING)
        )
    }

    private fun launchLifecycleCollectors() {
        // Each collector runs in its own coroutine. repeatOnLifecycle cancels it when the activity
        // drops below the given state and restarts it on return.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                noticeEventCollector(this@RidingActivity)
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                advanceLocationListener(this@RidingActivity)
            }
        }

        lifecycleScope.launch {
            // This one stops on pause, unlike the STARTED collectors.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                resumedEventCollector(this@RidingActivity)
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                startedUpdateEventCollector(this@RidingActivity)
            }
        }
    }

    private fun bindClickListeners(call: TaxiCall) {
        // The help button gets a listener only in booking mode or for business calls. Otherwise
        // taps on it do nothing here.
        if (bookingMode || call.isBizCall) {
            viewBinding.help.setThrottledOnClickListener {
                // A true checkDoubleTab result drops the tap before anything is logged or shown.
                if (checkDoubleTab()) return@setThrottledOnClickListener
                TiaraTracker.addNewTiaraEvent(
                    TiaraEvent.Click(
                        sectionName = sectionName,
                        actionName = screenName + "_도움말",
                        customProps = mapOf("name" to call.rideItem.eventEnglishName)
                    )
                )
                showSimpleDialog()
            }
        }

        viewBinding.reservationHelp.setThrottledOnClickListener { showTimePlanDialog() }

        viewBinding.reasurringMessage.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            showSafetyMessageDialog()
            TiaraTracker.addNewTiaraEvent(
                TiaraEvent.Click(
                    sectionName = sectionName,
                    actionName = screenName + "_안심메시지"
                )
            )
        }

        viewBinding.ridingCallBtn.setThrottledOnClickListener {
            showRestrictionDialog()
        }

        if (bookingMode) {
            viewBinding.couponDescriptionTextview.setThrottledOnClickListener {
                // Coupon taps are ignored while isDefaultAdEnabled() returns true.
                if (!isDefaultAdEnabled()) {
                    handleCouponClick(call)
                }
            }
            viewBinding.couponChangeTextview.setThrottledOnClickListener {
                if (!isDefaultAdEnabled()) {
                    handleCouponClick(call)
                }
            }
        }
    }

}
