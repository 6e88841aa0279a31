/*
 * Lets the user pick a retry fare for a reservation by stepping it in units of 1000 between a
 * minimum and a maximum, then submits it through the shared ReserveRetryViewModel. newInstance
 * packs the call, the estimate and the recommended fare into the arguments, and onCreate reads
 * them back and derives the fare bounds and fare types. onViewCreated then picks the starting
 * fare, and initView wires the buttons and draws the fare text, the warning and the button states.
 * currentFare, minFare and maxFare are shared state that every update and the submit check read,
 * so the bounds must be set before the view is created.
 */
package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jakewharton.rxbinding3.view.clicks
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.domain.model.api.getFareTypeList
import app.constants.AppConstants
import com.kakao.wheel.databinding.ReserveRetryBinding
import app.ui.util.formatMoney
import app.wheel.call.ReserveRetryViewModel
import app.feedback.SoundFeedback
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.rx.throttleSec

class ReserveRetryFragment : BaseFragment() {
    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and shared
     * with other fragments of that activity.
     */
    private val viewModel: ReserveRetryViewModel by sharedViewModel()

    private var call: WheelCall? = null
    private var estimation: FareInfo? = null

    /**
     * Inflated on first access, which happens in onCreateView, so every later binding call works
     * on that same view tree.
     */
    private val binding by lazy { ReserveRetryBinding.inflate(layoutInflater, null, true) }

    /**
     * Zero means no recommended fare was given, and resolveInitialFare then falls back to the
     * call's retry fare.
     */
    private var recommendFare: Int = 0

    /**
     * adjustFare keeps each step inside these bounds, and the buttons, the warning and the submit
     * check all compare against them.
     */
    private var minFare = 0
    private var maxFare = 0
    private var currentFare = 0
    private var fareTypes: List<WheelFareType> = AppConstants.DEFAULT_FARE_TYPE_COMPONENT

    private var shakeAnimation: Animation? = null

    companion object {
        private const val KEY_ESTIMATION = "key_estimation"
        private const val KEY_CALL = "key_call"
        private const val KEY_RECOMMEND_FARE = "key_recommend_fare"
        private const val KEY_UUID = "key_uuid"

        /**
         * Pass 0 as recommendFare when there is none, since the fragment treats 0 as absent.
         */
        fun newInstance(
            call: WheelCall,
            estimation: FareInfo?,
            recommendFare: Int,
            uuid: String?
        ): ReserveRetryFragment {
            return ReserveRetryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_ESTIMATION, estimation)
                    putParcelable(KEY_CALL, call)
                    putInt(KEY_RECOMMEND_FARE, recommendFare)
                    putString(KEY_UUID, uuid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            estimation = it.getParcelable(KEY_ESTIMATION)
            call = it.getParcelable(KEY_CALL)
            it.getString(KEY_UUID)
            recommendFare = it.getInt(KEY_RECOMMEND_FARE)
        }

        // Each bound falls back on its own when the fixed range lacks it: the minimum becomes
        // 10000 and the maximum four times the call's estimated fare, so an estimated fare of
        // 12000 gives 48000, and no estimate at all gives 0.
        minFare = estimation?.fixedFareRange?.min ?: 10000
        maxFare = estimation?.fixedFareRange?.max ?: (call?.estimatedInfo?.fare ?: 0) * 4
        estimation?.fixedFareRange?.warnUpperBoundary

        // Uses the app's default fare types when the estimate or its UI component is missing.
        fareTypes = estimation?.uiComponent?.let { it.getFareTypeList() } ?: AppConstants.DEFAULT_FARE_TYPE_COMPONENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.also {
            // The lifecycle owner lets data-bound viewModel values in the layout update while this
            // fragment is alive.
            it.lifecycleOwner = this
            it.viewModel = this.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Computed before initView, because every initial draw there reads currentFare.
        currentFare = resolveInitialFare()

        initView()
    }

    private fun initView() {
        bindListeners()
        showFareText()
        loadShakeAnimation()
        updateFareWarning(currentFare)
        updateFareButtons(currentFare)
    }

    /**
     * Prefers a nonzero recommended fare, then the call's retry fare, then 0. For example,
     * recommendFare 0 with a retry fare of 15000 gives 15000.
     */
    private fun resolveInitialFare(): Int {
        val fareFromRecommend = recommendFare
        if (fareFromRecommend != 0) return fareFromRecommend

        val extraFare = call?.retryFare?.currentFare
        if (extraFare != null) return extraFare

        return 0
    }

    /**
     * Uses the same fallback as resolveInitialFare but starts from the on-screen fare, so only a
     * fare of 0 falls back to the call's retry fare.
     */
    private fun resolveCurrentFare(): Int {
        val fromBinding = currentFare
        if (fromBinding != 0) return fromBinding

        val extraFare = call?.retryFare?.currentFare
        if (extraFare != null) return extraFare

        return 0
    }

    /**
     * Skipped when no activity is attached; in that case adjustFare loads the animation on first
     * use.
     */
    private fun loadShakeAnimation() {
        activity?.let {
            shakeAnimation = AnimationUtils.loadAnimation(it, R.anim.wheel_anim_shake)
        }
    }


    private fun bindListeners() {
        // Taps pass through throttleSec before submitting, limiting how often repeated clicks
        // reach submitReservation.
        binding.reserveFareFixButton.clicks()
            .throttleSec(500L)
            .subscribe {
                submitReservation()
            }
        binding.directFareMinus.setOnClickListener { adjustFare(false) }
        binding.directFarePlus.setOnClickListener { adjustFare(true) }
    }

    private fun showFareText() {
        binding.directFareEditing.text = formatFare(currentFare)
    }


    /**
     * Steps by 1000 and clamps only on the side it moves toward. For example, from 10500 with a
     * minimum of 10000, minus gives 9500, which is clamped to 10000. It returns early without an
     * activity, because formatting the text needs a context.
     */
    private fun adjustFare(increase: Boolean) {
        val ctx = activity
        ctx ?: return
        val delta = 1000
        val raw = if (increase) currentFare + delta else currentFare - delta
        currentFare = if (increase) minOf(raw, maxFare) else maxOf(raw, minFare)
        binding.directFareEditing.text = (R.string.base_format_won_price).format(ctx,
            "fare" to (currentFare.toMoneyFormatString()))
        updateFareWarning(currentFare)
        updateFareButtons(currentFare)

        // Reaching or passing either bound gives vibration and a shake of the fare text as
        // feedback.
        if (currentFare <= minFare || currentFare >= maxFare) {
            SoundFeedback.playVibration(true)

            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(ctx, R.anim.wheel_anim_shake)
            }
            binding.directFareEditing.startAnimation(shakeAnimation)
        }
    }

    /**
     * The icons and the enabled states use the same bounds, so at the minimum the minus button is
     * both dimmed and disabled.
     */
    private fun updateFareButtons(fare: Int) {
        binding.directFareMinus.setImageResource(
            if (fare <= minFare) R.drawable.ic_24_minus_off else R.drawable.ic_24_minus_on
        )
        binding.directFarePlus.setImageResource(
            if (fare >= maxFare) R.drawable.ic_24_plus_off else R.drawable.ic_24_plus_on
        )

        binding.directFareMinus.isEnabled = fare > minFare
        binding.directFarePlus.isEnabled = fare < maxFare
    }

    private fun updateFareWarning(fare: Int) {
        // The maximum is tested first, so when minFare equals maxFare the maximum message is
        // shown; between the bounds the warning is cleared.
        val warningText = when {
            fare >= maxFare -> getString(R.string.wheel_retry_maxminum_fare)
            fare <= minFare -> getString(R.string.wheel_retry_minimum_fare)
            else -> ""
        }
        binding.directFareWarn.text = warningText
    }

    private fun submitReservation() {
        // The range check below reads currentFare, while the submitted value comes from
        // resolveCurrentFare; the two differ only when currentFare is 0. A fare outside the bounds
        // is not submitted, and nothing is shown.
        val actualFare = resolveCurrentFare()
        if (minFare <= currentFare && maxFare >= currentFare) {
            viewModel.updateReservation(actualFare, recommendFare)
        }
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun formatFare(fare: Int): CharSequence? {
        return context?.let {
            R.string.base_format_won_price.format(
                it,
                "fare" to (fare.formatMoney()),
            )
        }
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }
}
