/*
 * Shows a bottom-sheet dialog where the user retries a call either at the call's current fare or
 * at a fare they set themselves, in steps of 1000, inside a minimum–maximum range. newInstance
 * packs the arguments, and onCreate reads them back to work out the range, the warning threshold
 * and the fare types on offer. onViewCreated seeds the direct fare, then initView wires the
 * listeners and picks the first selection. Two observable properties, the direct fare and the
 * selected option, re-check the call button on every assignment, and the selection also swaps
 * which option is expanded. A press of the call button hands the fare type, fare, uuid and retry
 * type to the registered OnCallListener.
 */
package com.kakao.wheel.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.getFareTypeList
import app.constants.AppConstants
import com.kakao.wheel.domain.model.api.WheelFareType
import app.wheel.databinding.RetryCallFareBinding
import app.ui.util.formatMoney
import app.feedback.SoundFeedback
import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.rx.throttleSec

class NewRetryCallFragment : RxAppCompatDialogFragment() {
    private lateinit var binding: RetryCallFareBinding

    /**
     * Set through setOnCallListener. While it is null, requestCall does nothing.
     */
    private var callListener: OnCallListener? = null

    private var wheelCall: WheelCall? = null
    private var uuid: String? = null
    private var fareInfo: FareInfo? = null
    /**
     * Zero means no recommendation was passed, and retryCurrentFare then falls back to the call's
     * retry fare.
     */
    private var recommendFare = 0

    /**
     * Inclusive bounds for a direct fare, checked by the call button, the step buttons, the
     * warning text and requestCall.
     */
    private var minFare = 0
    private var maxFare = 0

    /**
     * A direct fare above this value, but below maxFare, shows a check-fare warning. With the
     * default of 0, any fare between the bounds shows it.
     */
    private var warnUpperBoundary = 0

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Replaced in onCreate by the list from fareInfo's UI component. Whether it holds
     * WheelFareType.Custom decides if the direct option is shown at all.
     */
    private var fareTypes: List<WheelFareType> = AppConstants.DEFAULT_FARE_TYPE_COMPONENT

    /**
     * The delegate lives in its own field so its afterChange can refresh the call button each time
     * directFare is reassigned.
     */
    private val directFareProperty = createObservableProperty(0)
    private var directFare by directFareProperty

    enum class SelectedFareType { CURRENT, DIRECT }

    /**
     * Null until initView picks an option. afterChange runs on every assignment, even one with the
     * same value, and re-evaluates the call button and the expanded views.
     */
    private val selectFareTypeProperty = object :
        ObservableProperty<SelectedFareType?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: SelectedFareType?,
            newValue: SelectedFareType?
        ) {
            updateCallButton()
            updateFareVisibility(newValue)
        }
    }
    private var selectFareType by selectFareTypeProperty

    /**
     * The host implements this to receive the chosen retry parameters.
     */
    interface OnCallListener {
        /**
         * Called with the chosen fare when the user requests the retry call.
         */
        fun onCall(
            type: WheelCall.FareType?,
            fare: Int,
            uuid: String?,
            retryType: WheelCall.RetryType
        )
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            fareInfo = bundle.getParcelable(KEY_ESTIMATION)
            wheelCall = bundle.getParcelable(KEY_CALL)
            uuid = bundle.getString(KEY_UUID)

            // getInt yields 0 when the key is absent, which counts as "no recommendation".
            recommendFare = bundle.getInt(KEY_RECOMMEND_FARE)
        }

        // With no fixed range the minimum defaults to 10000. The maximum falls back to four times
        // the estimated fare, so an estimate of 12000 gives 48000; with no estimate either,
        // maxFare is 0.
        minFare = fareInfo?.fixedFareRange?.min?: 10000
        maxFare = fareInfo?.fixedFareRange?.max?: ((wheelCall?.estimatedInfo?.fare ?: 0) * 4)
        warnUpperBoundary = fareInfo?.fixedFareRange?.warnUpperBoundary ?: 0

        fareTypes = fareInfo?.uiComponent?.getFareTypeList() ?: AppConstants.DEFAULT_FARE_TYPE_COMPONENT
    }

    /**
     * A BottomSheetDialog with the fragment's transparent theme is built while a context exists;
     * otherwise the default dialog is used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        context?.let { context ->
            BottomSheetDialog(context, theme)
        } ?: super.onCreateDialog(savedInstanceState)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any property assignment that reaches updateCallButton before
        // this point would throw.
        binding = RetryCallFareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // clear() disposes the view-bound subscriptions but keeps the composite usable for a later
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initView, because bindFareViews, updateWarning and updateStepButtons all
        // read directFare. The assignment also triggers updateCallButton, which is safe here
        // because binding already exists.
        directFare = retryCurrentFare()

        initView()
    }

    /**
     * Generic delegate factory whose only side effect is a call-button refresh after each change.
     */
    private fun <T> createObservableProperty(o: T): ReadWriteProperty<Any, T> =
        object : ObservableProperty<T>(o) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: T,
                newValue: T
            ) {
                updateCallButton()
            }
        }

    /**
     * The current option, or no selection, always enables the button. The direct option needs
     * minFare ≤ fare ≤ maxFare; with a 10000–48000 range, 9000 disables it and 10000 enables it.
     */
    internal fun updateCallButton() {
        val fare: Int = getFare(selectFareType)

        binding.callButton.isEnabled = when (selectFareType) {
            SelectedFareType.CURRENT -> true
            SelectedFareType.DIRECT -> selectFareType == SelectedFareType.DIRECT && minFare <= fare && maxFare >= fare
            null -> true
        }
    }

    /**
     * A null result makes requestCall skip the call. This happens with no selection, or with the
     * current option when the call has no fare type.
     */
    private fun getFareType(selectFareType: SelectedFareType?): WheelCall.FareType? {
        return when (selectFareType) {
            SelectedFareType.CURRENT -> {
                wheelCall?.fareType
            }
            SelectedFareType.DIRECT -> {
                WheelCall.FareType.FIXED
            }
            else -> null
        }
    }

    /**
     * The current option returns the fixed fare only for FIXED calls, so meter calls report 0.
     */
    private fun getFare(selectFareType: SelectedFareType?): Int {
        return when (selectFareType) {
            SelectedFareType.CURRENT -> {
                if (wheelCall?.fareType == WheelCall.FareType.FIXED) {
                    wheelCall?.fixedFare ?: 0
                } else {
                    0
                }
            }
            SelectedFareType.DIRECT -> {
                // Falls back to the current retry fare while no direct fare is set
                if (directFare == 0) {
                    wheelCall?.retryFare?.currentFare ?: 0
                } else {
                    directFare
                }
            }
            else -> 0
        }
    }

    /**
     * recommend가 있는걸 우선하고 없으면 retryFare를 계산
     */
    private fun retryCurrentFare(): Int =
        if (recommendFare != 0) recommendFare else (wheelCall?.retryFare?.currentFare ?: 0)

    /**
     * Returns null when the fragment is detached, which leaves the target text empty.
     */
    private fun formatFare(fare: Int): CharSequence? {
        return context?.run {
            format(
                R.string.base_format_won_price,
                this,
                "fare" to fare.formatMoney()
            )
        }
    }

    private fun formatEstimatedRange(minFare: Int, maxFare: Int): CharSequence? =
        context?.run {
            format(
                R.string.wheel_retry_estimated_fare_format,
                this,
                "min_fare" to minFare.formatMoney(),
                "max_fare" to maxFare.formatMoney()
            )
        }

    /**
     * Meter calls show the estimated min–max range and fixed calls a single price. Any other fare
     * type yields null.
     */
    private fun formatCurrentFareText(): CharSequence? =
        when (wheelCall?.fareType) {
            WheelCall.FareType.METER -> {
                formatEstimatedRange(
                    wheelCall?.estimatedInfo?.minFare ?: 0,
                    wheelCall?.estimatedInfo?.maxFare ?: 0
                )
            }
            WheelCall.FareType.FIXED -> {
                formatFare(wheelCall?.fixedFare ?: 0)
            }
            else -> null
        }

    /**
     * For meter calls, min and max are joined with " ~ " into one won-formatted string, for
     * example "10,000 ~ 14,000" inside the price format.
     */
    private fun formatCurrentBigFareText(): CharSequence? =
        context?.let {
            when (wheelCall?.fareType) {
                WheelCall.FareType.METER -> {
                    format(
                        R.string.base_format_won_price,
                        it,
                        "fare" to (wheelCall?.estimatedInfo?.minFare ?: 0).formatMoney() + " ~ " + (wheelCall?.estimatedInfo?.maxFare ?: 0).formatMoney()
                    )
                }
                WheelCall.FareType.FIXED -> {
                    formatFare(wheelCall?.fixedFare ?: 0)
                }
                else -> null
            }
        }

    /**
     * Exhaustive over both options; callers must pass a non-null selection.
     */
    private fun toRetryType(fareType: SelectedFareType): WheelCall.RetryType =
        when (fareType) {
            SelectedFareType.CURRENT -> WheelCall.RetryType.CURRENT
            SelectedFareType.DIRECT -> WheelCall.RetryType.DIRECT
        }

    /**
     * Loaded in initView, and loaded again lazily in adjustDirectFare if it is still null.
     */
    private var shakeAnimation: Animation? = null
    private fun loadShakeAnimation() {
        activity?.let {
            shakeAnimation = AnimationUtils.loadAnimation(it, R.anim.wheel_anim_shake)
        }
    }

    /**
     * Call-button clicks are throttled and bound to disposables. The plain click listeners go away
     * with the views instead. Tapping a whole wrapper row selects that option just as its radio
     * does.
     */
    private fun bindClickListeners() {
        binding.apply {
            binding.callButton.clicks()
                .throttleSec(500L)
                .subscribe { requestCall(selectFareType) }.bind()

            currentFareWrapper.setOnClickListener {
                updateRadioSelection(SelectedFareType.CURRENT)
            }

            directFareWrapper.setOnClickListener {
                updateRadioSelection(SelectedFareType.DIRECT)
            }

            directFareMinus.setOnClickListener {
                adjustDirectFare(minusOrPlus = false)
            }
            directFarePlus.setOnClickListener {
                adjustDirectFare(minusOrPlus = true)
            }
        }
    }

    /**
     * Ties an Rx subscription to the view's lifetime, since disposables is cleared in
     * onDestroyView.
     */
    fun Disposable.bind() {
        disposables.add(this)
    }

    private fun bindRadioListeners() {
        // filter { it } drops uncheck events, so the radio that updateRadioSelection turns off
        // does not feed back a selection. A newly checked radio re-enters updateRadioSelection
        // with the same type.
        binding.currentFareRadio.checkedChanges()
            .filter { it }
            .subscribe {
                updateRadioSelection(SelectedFareType.CURRENT)
            }.bind()

        binding.directFareRadio.checkedChanges()
            .filter { it }
            .subscribe {
                updateRadioSelection(SelectedFareType.DIRECT)
            }.bind()
    }

    /**
     * Both direct-fare texts, collapsed and editing, start with the same value. The meter badge is
     * visible only for METER calls.
     */
    private fun bindFareViews() {
        binding.apply {
            directFareText.text = formatFare(directFare)
            directFareEditing.text = formatFare(directFare)

            currentFareText.text = formatCurrentFareText()
            currentFareBigText.text = formatCurrentBigFareText()

            currentFareMeter.visibility = when (wheelCall?.fareType) {
                WheelCall.FareType.METER -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The selection is assigned first so the expanded views and button update. The radios are then
     * synced so exactly one is checked.
     */
    private fun updateRadioSelection(type: SelectedFareType) {
        selectFareType = type
        binding.currentFareRadio.isChecked = type == SelectedFareType.CURRENT
        binding.directFareRadio.isChecked = type == SelectedFareType.DIRECT
    }

    /**
     * The selected option shows its expanded view and hides its collapsed text. With null, both
     * options stay collapsed.
     */
    internal fun updateFareVisibility(fareType: SelectedFareType?) {
        binding.apply {
            directFareExpand.visibility =
                if (fareType == SelectedFareType.DIRECT) View.VISIBLE else View.GONE
            directFareText.visibility =
                if (fareType == SelectedFareType.DIRECT) View.GONE else View.VISIBLE
            currentFareExpand.visibility =
                if (fareType == SelectedFareType.CURRENT) View.VISIBLE else View.GONE
            currentFareText.visibility =
                if (fareType == SelectedFareType.CURRENT) View.GONE else View.VISIBLE
        }
    }

    /**
     * Minus turns off at or below minFare and plus at or above maxFare. With minFare 10000 and a
     * fare of 10000, minus is off and disabled.
     */
    private fun updateStepButtons(fare: Int) {
        binding.apply {
            directFareMinus.setImageResource(
                if (fare <= minFare) {
                    R.drawable.ic_24_minus_off
                } else {
                    R.drawable.ic_24_minus_on
                }
            )
            directFarePlus.setImageResource(
                if (fare >= maxFare) {
                    R.drawable.ic_24_plus_off
                } else {
                    R.drawable.ic_24_plus_on
                }
            )
            directFareMinus.isEnabled = fare > minFare
            directFarePlus.isEnabled = fare < maxFare
        }
    }

    /**
     * Steps by 1000 and clamps only on the side being moved. With maxFare 48000 and directFare
     * 47500, plus gives 48500, which is clamped to 48000.
     */
    private fun adjustDirectFare(minusOrPlus: Boolean) {
        activity?.let { ctx ->
            val adjust = if (minusOrPlus) 1000 else -1000

            var newFare: Int = directFare + adjust
            newFare = if (minusOrPlus) min(newFare, maxFare) else max(newFare, minFare)
            // Assigning directFare refreshes the call button through its delegate before the texts
            // and step buttons are updated.
            directFare = newFare

            binding.directFareEditing.text = format(
                R.string.base_format_won_price,
                ctx,
                "fare" to newFare.toMoneyFormatString()
            )
            binding.directFareText.text = format(
                R.string.base_format_won_price,
                ctx,
                "fare" to newFare.toMoneyFormatString()
            )
            updateWarning(newFare)
            updateStepButtons(newFare)

            // Landing on or past either bound vibrates and shakes the editing text. This also
            // happens when a step is pressed while the fare already sits at the bound.
            if (directFare <= minFare || directFare >= maxFare) {
                SoundFeedback.playVibration(true)
                if (shakeAnimation == null) {
                    shakeAnimation =
                        AnimationUtils.loadAnimation(ctx, R.anim.wheel_anim_shake)
                }
                binding.directFareEditing.startAnimation(shakeAnimation)
            }
        }
    }

    /**
     * Order matters. The bound checks come before the warn threshold, so a fare equal to maxFare
     * shows the maximum message even though it also exceeds warnUpperBoundary. Otherwise the text
     * is empty.
     */
    private fun updateWarning(fare: Int) {
        binding.directFareWarn.text = if (fare >= maxFare) {
            getString(R.string.wheel_retry_maxminum_fare)
        } else if (fare <= minFare) {
            getString(R.string.wheel_retry_minimum_fare)
        } else if (fare > warnUpperBoundary) {
            getString(R.string.wheel_call_check_fare_new)
        } else {
            ""
        }
    }

    /**
     * Listeners are bound before updateRadioSelection runs, so the initial radio check goes
     * through the subscriptions too.
     */
    private fun initView() {
        bindRadioListeners()
        bindClickListeners()
        bindFareViews()
        loadShakeAnimation()
        updateWarning(directFare)
        updateStepButtons(directFare)

        // The direct fare option is only offered when "custom" is among the fare types
        val showCustom = fareTypes.contains(WheelFareType.Custom)
        binding.directFareWrapper.visibility = if (showCustom) View.VISIBLE else View.GONE

        // The direct option is preselected whenever it is offered; otherwise the current fare is.
        updateRadioSelection(
            if (showCustom) SelectedFareType.DIRECT else SelectedFareType.CURRENT
        )
    }

    /**
     * Returns silently when there is no listener or no fare type, or when a direct fare lies
     * outside [minFare, maxFare].
     */
    private fun requestCall(fare: SelectedFareType?) {
        callListener?.let {
            val f: Int = getFare(fare)
            getFareType(fare)?.let { type ->
                if (fare == SelectedFareType.DIRECT) {
                    if (minFare > directFare || maxFare < directFare) {
                        return
                    }
                }
                it.onCall(
                    type,
                    f,
                    uuid,
                    toRetryType(fare!!)
                )
            }
        }
    }

    fun setOnCallListener(listener: OnCallListener) {
        callListener = listener
    }

    companion object {
        private const val KEY_ESTIMATION = "key_estimation"
        private const val KEY_CALL = "key_call"
        private const val KEY_RECOMMEND_FARE = "key_recommend_fare"
        private const val KEY_UUID = "key_uuid"

        /**
         * The values travel in arguments so they survive fragment recreation; onCreate reads them
         * back under the same keys.
         */
        fun newInstance(
            call: WheelCall,
            estimation: FareInfo,
            recommendFare: Int,
            uuid: String?
        ): NewRetryCallFragment =
            NewRetryCallFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(KEY_ESTIMATION, estimation)
                bundle.putParcelable(KEY_CALL, call)
                bundle.putInt(KEY_RECOMMEND_FARE, recommendFare)
                bundle.putString(KEY_UUID, uuid)
                arguments = bundle
            }
    }
}
