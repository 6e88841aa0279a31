/*
 * Shows a reservation summary panel that slides up from the bottom, with two collapsible sections,
 * cancel-fee info and notice, where opening one closes the other. newInstance packs the arguments,
 * onCreate reads them back, and onCreateView fills the texts, sets up accessibility and click
 * handlers, and starts the slide-up. The section toggles edit the shared constraintSet, which is
 * cloned from the container once the slide-up ends. Inset changes resize the scroll area through a
 * separate set on the root. The confirm and cancel buttons report to HomeTracker and hand control
 * to CallViewModel3, and onBackPress plays a slide-down before calling back.
 */
package com.kakao.wheel.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ui.animation.await
import base.ui.BaseFragment
import app.wheel.call.CallViewModel3
import app.wheel.call.MapViewModel
import app.wheel.call.ShowReserveInfoDialog
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.ReservationProperty
import app.ui.constraints.ReserveCancelFeeInfoList
import app.wheel.databinding.WheelDialogReserveInfoBinding
import app.di5.WheelKoinAware
import app.keyboard.dpToPx
import app.extension.realScreenHeight
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.resources8.StringIds
import app.telvelin.HomeTracker
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.isTouchExplorationEnabled
import app.ui.util.setupAccessibility
import app.wheel.ViewIds
import app.wheel.WheelAnimIds

class ReserveInfoDialogFragment : BaseFragment(), WheelKoinAware {
    /**
     * These four fields are filled from the fragment arguments in onCreate, so they are set before
     * onCreateView reads them.
     */
    private var callRequest: CallRequest? = null
    private var reservationProperty: ReservationProperty? = null
    private var reserveDate: String? = null
    private var reserveTime: String? = null

    private val mapViewModel: MapViewModel by activityViewModel()
    private val callViewModel: CallViewModel3 by activityViewModel()

    /**
     * Both flags start false, and each expand branch clears the other flag, so at most one section
     * is open at a time. For example, tapping cancel fee and then notice leaves notice true and
     * cancel fee false.
     */
    private var cancelFeeExpanded = false
    private var noticeExpanded = false
    /**
     * This set stays empty until the slide-up in initView ends and clones the container into it.
     * The toggles then connect or clear single constraints on that copy.
     */
    val constraintSet = ConstraintSet()
    /**
     * The binding is created lazily on first access, which comes in onCreateView. onBackPress
     * reads the same instance.
     */
    private val binding: WheelDialogReserveInfoBinding by lazy {
        WheelDialogReserveInfoBinding.inflate(layoutInflater, null, true)
    }

    /**
     * beginDelayedTransition has to run before applyTo, so that the next constraint change on the
     * root animates over 300 ms instead of jumping.
     */
    private fun animateTransition() {
        val transition: Transition = AutoTransition()
        transition.duration = 300
        TransitionManager.beginDelayedTransition(binding.reserveInformRoot, transition)
    }

    // Slides the view up from below the screen and suspends until the animation ends.
    private suspend fun slideUp(
        targetView: View,
        enabledInteractionAction: (() -> Unit)? = null,
        onAnimationEnd: () -> Unit,
    ) {
        targetView.isVisible = true
        // realScreenHeight puts the view fully below the bottom edge, so the animation to 0 covers
        // the whole screen height.
        targetView.translationY = requireActivity().realScreenHeight().toFloat()
        targetView.animate()
            .setDuration(300)
            .withStartAction(enabledInteractionAction)
            .setInterpolator(DecelerateInterpolator())
            .translationY(0f)
            .withEndAction(onAnimationEnd)
            .await()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.reserveDate.text = "$reserveDate $reserveTime"
        binding.reserveDateAccessibility.text = "$reserveDate $reserveTime"
        binding.reserveWayPoint1Label.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "1"
        )
        binding.reserveWayPoint2Label.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "2"
        )
        binding.reserveWayPoint3Label.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "3"
        )

        binding.reserveWayPoint1LabelAccessibility.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "1"
        )
        binding.reserveWayPoint2LabelAccessibility.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "2"
        )
        binding.reserveWayPoint3LabelAccessibility.text = StringIds.wheel_way_point_location.format(
            requireContext(),
            "n" to "3"
        )

        // The cancel-fee title starts unchecked, matching cancelFeeExpanded and the collapsed
        // info, so the first tap on it takes the expand branch.
        binding.reserveCancelFeeTitle.isChecked = cancelFeeExpanded

        // Touch exploration decides which summary is shown: exactly one of the plain and
        // accessibility summaries is visible.
        binding.reserveInformSummary.isVisible = !requireActivity().isTouchExplorationEnabled()
        binding.reserveInformSummaryForAccessibility.isVisible =
            requireActivity().isTouchExplorationEnabled()

        // Each insets dispatch re-runs onApplyInsets, so the scroll area's max height follows
        // system bar and IME changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets: WindowInsetsCompat ->
            onApplyInsets(insets)
        }

        // The trailing lambda passed to slideUp is its onAnimationEnd. So the constraintSet clone
        // captures the container only after the panel has finished sliding in.
        lifecycleScope.launch {
            initPenaltyView()
            slideUp(binding.reserveInformRoot) {
                constraintSet.clone(binding.reserveInformContainer)
            }
        }
    }

    /**
     * A non-null target pins the info view's bottom to the title's bottom, which collapses it. A
     * null target clears the bottom constraint so the info can take its own height.
     */
    private fun updateCancelFeeConstraint(id: Int, target: Int?) {
        if (target != null) {
            constraintSet.connect(id, ConstraintSet.BOTTOM, target, ConstraintSet.BOTTOM, 0)
        } else {
            constraintSet.clear(id, ConstraintSet.BOTTOM)
        }
        animateTransition()
        constraintSet.applyTo(binding.reserveInformContainer)
    }

    /**
     * This has the same logic as updateCancelFeeConstraint, applied here to the notice section.
     */
    private fun updateNoticeConstraint(id: Int, target: Int?) {
        if (target != null) {
            constraintSet.connect(id, ConstraintSet.BOTTOM, target, ConstraintSet.BOTTOM, 0)
        } else {
            constraintSet.clear(id, ConstraintSet.BOTTOM)
        }
        animateTransition()
        constraintSet.applyTo(binding.reserveInformContainer)
    }

    private fun setupAccessibility() {
        binding.reserveDateWrapperAccessibility.setupAccessibility {
            // This combines reserveDate and reserveTime into one spoken description for the date
            // row.
            it.contentDescription = "예약 일시, $reserveDate" + "요일, $reserveTime"
        }

        binding.reserveNoticeTitle.setupAccessibility {
            // Reporting the class as Button makes screen readers announce the title as a button.
            // The state text comes from isChecked, which the click handlers keep equal to the
            // expanded flags.
            it.className = Button::class.java.name
            it.stateDescription =
                if (binding.reserveNoticeTitle.isChecked) "펼쳐짐" else "접힘"
        }

        binding.reserveCancelFeeTitle.setupAccessibility {
            it.className = Button::class.java.name
            it.stateDescription =
                if (binding.reserveCancelFeeTitle.isChecked) "펼쳐짐" else "접힘"
        }
    }

    private fun setupClickListeners() {
        binding.reserveCancelFeeTitle.setOnClickListener {
            onCancelFeeClick(it)
        }

        binding.reserveNoticeTitle.setOnClickListener {
            onNoticeClick(it)
        }

        binding.negative.setOnClickListener {
            onNegativeClick(it)
        }

        binding.positive.setOnClickListener {
            onPositiveClick(it)
        }
    }

    /**
     * On expand, the notice section is collapsed too, and both titles' isChecked are then synced
     * to the flags. Each update call starts its own transition and applies the shared set.
     */
    private fun onCancelFeeClick(view: View) {
        if (cancelFeeExpanded) {
            cancelFeeExpanded = false
            updateCancelFeeConstraint(
                ViewIds.reserve_cancel_fee_info,
                ViewIds.reserve_cancel_fee_title
            )
        } else {
            HomeTracker.addClickReserveInfoCancelPenaltyEvent()
            cancelFeeExpanded = true
            noticeExpanded = false
            updateCancelFeeConstraint(
                ViewIds.reserve_cancel_fee_info,
                null
            )
            updateNoticeConstraint(
                ViewIds.reserve_notice_info,
                ViewIds.reserve_notice_title
            )
        }
        binding.reserveCancelFeeTitle.isChecked = cancelFeeExpanded
        binding.reserveNoticeTitle.isChecked = noticeExpanded
    }

    /**
     * This mirrors onCancelFeeClick: expanding notice collapses cancel fee, and collapsing touches
     * only the notice section.
     */
    private fun onNoticeClick(view: View) {
        if (noticeExpanded) {
            noticeExpanded = false
            updateNoticeConstraint(
                ViewIds.reserve_notice_info,
                ViewIds.reserve_notice_title
            )
        } else {
            HomeTracker.addClickReserveInfoNoticeEvent()
            noticeExpanded = true
            cancelFeeExpanded = false
            updateNoticeConstraint(
                ViewIds.reserve_notice_info,
                null
            )
            updateCancelFeeConstraint(
                ViewIds.reserve_cancel_fee_info,
                ViewIds.reserve_cancel_fee_title
            )
        }
        binding.reserveNoticeTitle.isChecked = noticeExpanded
        binding.reserveCancelFeeTitle.isChecked = cancelFeeExpanded
    }

    private fun onNegativeClick(view: View) {
        // The tracker gets true on the negative path and false on the positive path.
        HomeTracker.addShowReserveInfoDialogEvent(true)
        callViewModel.dismissReserveDialog()
    }

    private fun onPositiveClick(view: View) {
        // When callRequest is null, tapping the positive button does nothing: there is no
        // tracking, no dismiss and no request.
        callRequest?.let {
            HomeTracker.addShowReserveInfoDialogEvent(false)
            callViewModel.dismissReserveDialog()
            // The dialog is dismissed before the PIN or business-PIN check starts for the request.
            callViewModel.callRequestCheckPinOrBizPin(it)
        }
    }

    private fun initPenaltyView() {
        // When the reservation property or its penaltyInfo is null, DEFAULT_PENALTY_INFO fills the
        // list instead.
        binding.reserveCancelFeeInfoContainer.setContent {
            val penaltyInfo = reservationProperty?.penaltyInfo
                ?: ReservationProperty.DEFAULT_PENALTY_INFO
            ReserveCancelFeeInfoList(penaltyInfo)
        }
    }

    // Limits the scroll area to the screen height left over by the system bars and IME.
    private fun onApplyInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val (top: Int, bottom: Int) = insets.getSystemBarAndImeInsets().run {
            top to bottom
        }
        // Worked example: with a screen height of 2400 px and insets of 100 top and 150 bottom,
        // 2150 px are available. At a density of 3, dpToPx(232) is 696, so the scroll area is
        // capped at 1454 px.
        val availableHeight = requireActivity().realScreenHeight() - top - bottom
        // This clones the root into its own set, apart from the constraintSet field the section
        // toggles use.
        val rootConstraintSet = ConstraintSet()
        rootConstraintSet.clone(binding.reserveInformRoot)
        rootConstraintSet.constrainMaxHeight(
            ViewIds.reserve_inform_scroll,
            availableHeight - requireContext().dpToPx(232)
        )
        rootConstraintSet.applyTo(binding.reserveInformRoot)
        // The insets are returned unchanged.
        return insets
    }

    companion object {
        fun newInstance(showReserveInfoDialog: ShowReserveInfoDialog): ReserveInfoDialogFragment {
            val fragment = ReserveInfoDialogFragment()
            val bundle = Bundle().apply {
                // These keys must match the ones read in onCreate, or the fields there stay null.
                putParcelable("key_call_request", showReserveInfoDialog.callRequest)
                putString("key_reserve_date", showReserveInfoDialog.reserveDate.date)
                putString("key_reserve_time", showReserveInfoDialog.reserveDate.time)
                putParcelable("key_reserve_properties", showReserveInfoDialog.reservationProperty)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    fun onBackPress(callBack: () -> Unit) {
        // The callback runs only when the panel is visible. Once the first press hides it, later
        // presses do nothing and never call back.
        if (binding.reserveInformRoot.isVisible) {
            val anim = AnimationUtils.loadAnimation(requireContext(), WheelAnimIds.wheel_anim_slide_down)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // The caller's callback runs only after the slide-down animation ends.
                    callBack()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.reserveInformRoot.visibility = View.GONE
            binding.reserveInformRoot.startAnimation(anim)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments are missing, all four fields stay null. The positive button is then inert
        // and the penalty list uses its default.
        arguments?.run {
            callRequest = getParcelable("key_call_request")
            reservationProperty = getParcelable("key_reserve_properties")
            reserveDate = getString("key_reserve_date")
            reserveTime = getString("key_reserve_time")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view-model variables are bound before initView, so the layout's bindings can resolve
        // them.
        binding.lifecycleOwner = this
        binding.mapViewModel = mapViewModel
        binding.callViewModel = callViewModel

        // initView launches the slide-up in lifecycleScope. setupAccessibility and
        // setupClickListeners run right after it, without waiting for the animation to finish.
        initView()
        setupAccessibility()
        setupClickListeners()
        return binding.root
    }
}
