/*
 * Shows a bottom-sheet dialog that lets the user retry a call at either the call's current fare or
 * a fixed fare they adjust in steps. `onCreate` reads the arguments packed by `newInstance` and
 * derives the fare bounds and the offered fare types. `onViewCreated` seeds the direct fare and
 * then `initView` wires the radios, row clicks and texts. Changes to the selection and to the
 * direct fare both run through observable delegates into `updateCallButton`. The throttled call
 * button hands the resolved fare type, fare, uuid and retry type to the registered
 * `OnCallListener`, and every Rx subscription lives in one `CompositeDisposable` that
 * `onDestroyView` clears.
 */
package com.kakao.wheel.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import app.wheel.WheelAnimIds
import app.resources7.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.domain.model.api.getFareTypeList
import app.ui.util.formatMoney
import app.constants.AppConstants
import app.wheel.databinding.RetryCallFareBinding
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.rx.throttleSec
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.feedback.SoundFeedback

class NewRetryCallFragment : AppCompatDialogFragment() {

    private lateinit var binding: RetryCallFareBinding
    private var uuid: String? = null
    private var call: WheelCall? = null
    private var fareInfo: FareInfo? = null

    /**
     * Inclusive bounds for the direct fare, set once in `onCreate`; `adjustDirectFare`,
     * `updateCallButton` and `notifyCall` all test against them.
     */
    private var maxFare: Int = 0
    private var minFare: Int = 0
    private var warnBoundary: Int = 0

    private var recommendFare: Int = 0
    /**
     * Every write, even of an unchanged value, calls `updateCallButton`, which reads `binding`. So
     * this must only be assigned after `onCreateView` has inflated the binding.
     */
    private var directFixedFare: Int by createObservable(0)

    private var callListener: OnCallListener? = null

    private val disposables = CompositeDisposable()

    private var shakeAnimation: Animation? = null

    /**
     * Each assignment re-evaluates the call button and swaps expanded and collapsed rows.
     * `selectFare` assigns it first and then syncs the radios.
     */
    private var selectFareType: SelectedFareType? by object :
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

    /**
     * Replaced in `onCreate` from the fare info's UI component. `initView` offers the direct fare
     * only when this contains `Custom`.
     */
    private var fareTypes = AppConstants.DEFAULT_FARE_TYPE_COMPONENT

    /**
     * The property's type is an extension function, so it is invoked as
     * `selectedFareType.toRetryType()`; the mapping is one-to-one.
     */
    private val toRetryType: SelectedFareType.() -> WheelCall.RetryType
        get() = {
            when (this) {
                SelectedFareType.DIRECT -> WheelCall.RetryType.DIRECT
                SelectedFareType.CURRENT -> WheelCall.RetryType.CURRENT
            }
        }

    /**
     * Needs an attached activity; when it is missing here, `adjustDirectFare` loads the animation
     * on first use instead.
     */
    private fun loadShakeAnimation() {
        val applicationContext = activity
        if (applicationContext != null) {
            shakeAnimation = AnimationUtils.loadAnimation(applicationContext, WheelAnimIds.wheel_anim_shake)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindClicks() {
        // Taps pass through `throttleSec(500)` before `notifyCall`, and `bind` registers the
        // subscription so `onDestroyView` disposes it.
        binding.callButton.clicks().throttleSec(500).subscribe {
            notifyCall(selectFareType)
        }.bind()

        // Tapping a whole row selects it the same way as checking its radio.
        binding.currentFareWrapper.setOnClickListener(::onCurrentFareClick)
        binding.directFareWrapper.setOnClickListener(::onDirectFareClick)
        binding.directFareMinus.setOnClickListener(::onFareMinusClick)
        binding.directFarePlus.setOnClickListener(::onFarePlusClick)
    }

    private fun onCurrentFareClick(view: View) {
        selectFare(SelectedFareType.CURRENT)
    }

    private fun onDirectFareClick(view: View) {
        selectFare(SelectedFareType.DIRECT)
    }

    private fun onFareMinusClick(view: View) {
        adjustDirectFare(false)
    }


    private fun onFarePlusClick(view: View) {
        adjustDirectFare(true)
    }

    @SuppressLint("CheckResult")
    private fun initRadioButtons() {
        // Only checks pass the filter. When `selectFare` sets `isChecked`, the newly checked radio
        // emits once and re-enters `selectFare` with the same type; that inner call changes no
        // checked state, so it stops there.
        binding.currentFareRadio.checkedChanges()
            .filter { it } // check only.
            .subscribe { selectFare(SelectedFareType.CURRENT) }
            .bind()

        binding.directFareRadio.checkedChanges()
            .filter { it } // check only.
            .subscribe { selectFare(SelectedFareType.DIRECT) }
            .bind()
    }

    /**
     * The collapsed and expanded direct-fare texts always show the same value, and the meter
     * marker appears only for METER calls.
     */
    private fun refreshFareTexts() {
        binding.directFareText.text = formatFare(directFixedFare)
        binding.directFareEditing.text = formatFare(directFixedFare)
        binding.currentFareText.text = currentFareLabel()
        binding.currentFareBigText.text = currentFareBigLabel()
        binding.currentFareMeter.isVisible = call?.fareType == WheelCall.FareType.METER
    }


    /**
     * Steps by 1000 and clamps only toward the bound being approached. Example: min 10000, fare
     * 10500, minus gives 9500, which is clamped to 10000.
     */
    private fun adjustDirectFare(increase: Boolean) {
        val context = activity ?: return

        var newFare = directFixedFare + if (increase) 1000 else -1000
        directFixedFare = if (increase) newFare.coerceAtMost(maxFare) else newFare.coerceAtLeast(minFare)

        binding.directFareEditing.text = format(
            StringIds.base_format_won_price,
            context,
            "fare" to directFixedFare.toMoneyFormatString()
        )
        binding.directFareText.text = format(
            StringIds.base_format_won_price,
            context,
            "fare" to directFixedFare.toMoneyFormatString()
        )


        updateFareWarning(directFixedFare)
        updateStepButtons(directFixedFare)

        // Also fires when a bound is reached exactly, such as stepping onto 10000, so the user
        // gets vibration and a shake at either limit.
        if (directFixedFare <= minFare || directFixedFare >= maxFare) {
            SoundFeedback.playVibration(true)
            if (shakeAnimation == null)
                shakeAnimation = AnimationUtils.loadAnimation(context, WheelAnimIds.wheel_anim_shake)
            binding.directFareEditing.startAnimation(shakeAnimation)
        }
    }

    /**
     * Bounds are checked before the warning boundary. With max 28000 and warn 20000: 28000 shows
     * the maximum text, 22000 shows the check-fare text, and 15000 clears it. When warnBoundary
     * stays 0, every fare strictly between min and max shows the check-fare text.
     */
    private fun updateFareWarning(fare: Int) {
        binding.directFareWarn.text = when {
            fare >= maxFare -> getString(StringIds.wheel_retry_maxminum_fare)
            fare <= minFare -> getString(StringIds.wheel_retry_minimum_fare)
            fare > warnBoundary -> getString(StringIds.wheel_call_check_fare_new)
            else -> ""
        }
    }

    /**
     * The property's afterChange runs before the radios are updated, so visibility and the button
     * reflect the new type first.
     */
    private fun selectFare(fareType: SelectedFareType) {
        selectFareType = fareType
        binding.currentFareRadio.isChecked = fareType == SelectedFareType.CURRENT
        binding.directFareRadio.isChecked = fareType == SelectedFareType.DIRECT
    }

    /**
     * The selected option shows its expanded section and the other shows its collapsed text; with
     * no selection both show collapsed text.
     */
    private fun updateFareVisibility(fareType: SelectedFareType?) {
        binding.directFareExpand.isVisible = fareType == SelectedFareType.DIRECT
        binding.directFareText.isVisible = fareType != SelectedFareType.DIRECT
        binding.currentFareExpand.isVisible = fareType == SelectedFareType.CURRENT
        binding.currentFareText.isVisible = fareType != SelectedFareType.CURRENT
    }

    /**
     * At a bound the matching step button shows its off icon and is disabled, so presses beyond
     * the range never reach `adjustDirectFare`.
     */
    private fun updateStepButtons(fare: Int) {
        binding.directFareMinus.setImageResource(if (fare <= minFare) DrawableResources.ic_24_minus_off else DrawableResources.ic_24_minus_on)
        binding.directFarePlus.setImageResource(if (fare >= maxFare) DrawableResources.ic_24_plus_off else DrawableResources.ic_24_plus_on)
        binding.directFareMinus.isEnabled = fare > minFare
        binding.directFarePlus.isEnabled = fare < maxFare
    }

    /**
     * The radios are subscribed before the final `selectFare`, so the initial selection also
     * checks its radio. Without `Custom`, the direct row is hidden and CURRENT is preselected.
     */
    private fun initView() {
        initRadioButtons()
        bindClicks()
        refreshFareTexts()
        loadShakeAnimation()

        updateFareWarning(directFixedFare)
        updateStepButtons(directFixedFare)

        val supportDirectFare = fareTypes.contains(WheelFareType.Custom)
        binding.directFareWrapper.isVisible = supportDirectFare
        selectFare(if (supportDirectFare) SelectedFareType.DIRECT else SelectedFareType.CURRENT)
    }

    /**
     * Drops the tap when there is no listener, no selection, a CURRENT selection whose call has no
     * fare type, or a direct fare outside min..max. That range check tests `directFixedFare`
     * itself, not the resolved fare.
     */
    private fun notifyCall(selectedFareType: SelectedFareType?) {
        if (callListener == null) return

        val fare = resolveFare(selectedFareType)
        if (selectedFareType == null) return
        val fareType = toFareType(selectedFareType) ?: return

        if (selectedFareType == SelectedFareType.DIRECT && directFixedFare !in minFare..maxFare) return

        callListener?.onCall(fareType, fare, uuid, selectedFareType.toRetryType())
    }

    /**
     * Shared by observable fields so that any write refreshes the call button.
     */
    private fun <T> createObservable(
        initialValue: T
    ): ReadWriteProperty<Any?, T> =
        Delegates.observable(initialValue) { _, _, _ -> updateCallButton() }

    /**
     * Enabled for CURRENT or for no selection; for DIRECT only when the resolved fare is within
     * min..max. For example, with min 10000, max 28000 and fare 30000 the button is disabled.
     */
    private fun updateCallButton() {
        val fare = resolveFare(selectFareType)
        binding.callButton.isEnabled =
            selectFareType != SelectedFareType.DIRECT ||
                selectFareType == SelectedFareType.DIRECT && fare in minFare..maxFare
    }

    /**
     * METER shows the estimated range, FIXED shows the fixed fare, and any other type yields null.
     * Missing estimates show as 0.
     */
    private fun currentFareLabel() = when (call?.fareType) {
        WheelCall.FareType.METER -> {
            val min = call?.estimatedInfo?.minFare ?: 0
            val max = call?.estimatedInfo?.maxFare ?: 0
            formatFareRange(min, max)
        }
        WheelCall.FareType.FIXED -> formatFare(call?.fixedFare ?: 0)
        else -> null
    }

    /**
     * Unlike the small label, this puts "min ~ max" into a single won-price slot. It is null when
     * the fragment has no context.
     */
    private fun currentFareBigLabel() = when (call?.fareType) {
        WheelCall.FareType.METER -> {
            val minPriceFormat = (call?.estimatedInfo?.minFare ?: 0).formatMoney()
            val maxPriceFormat = (call?.estimatedInfo?.maxFare ?: 0).formatMoney()
            context?.let {
                format(
                    StringIds.base_format_won_price,
                    it,
                    "fare" to "$minPriceFormat ~ $maxPriceFormat"
                )
            }
        }
        WheelCall.FareType.FIXED -> formatFare(call?.fixedFare ?: 0)
        else -> null
    }

    /**
     * Null when detached, which leaves the bound text empty.
     */
    private fun formatFare(fare: Int) = context?.let {
        format(
            StringIds.base_format_won_price,
            it,
            "fare" to fare.formatMoney()
        )
    }

    /**
     * A direct fare is always submitted as FIXED, while CURRENT keeps the call's own type, which
     * may be null.
     */
    private fun toFareType(selectedFareType: SelectedFareType?) = when (selectedFareType) {
        SelectedFareType.DIRECT -> WheelCall.FareType.FIXED
        SelectedFareType.CURRENT -> call?.fareType
        else -> null
    }

    /**
     * For DIRECT, a fare of 0 falls back to the call's current retry fare. CURRENT yields the
     * fixed fare only for FIXED calls; meter calls resolve to 0.
     */
    private fun resolveFare(selectedFareType: SelectedFareType?): Int = when (selectedFareType) {
        SelectedFareType.DIRECT -> if (directFixedFare == 0) call?.retryFare?.currentFare ?: 0 else directFixedFare
        SelectedFareType.CURRENT -> {
            if (call?.fareType == WheelCall.FareType.FIXED) {
                call?.fixedFare ?: 0
            } else {
                0
            }
        }
        else -> 0
    }

    // Falls back to the call's current retry fare when no recommended fare was given.
    private fun resolveRecommendFare(): Int =
        if (recommendFare != 0) recommendFare else call?.retryFare?.currentFare ?: 0

    /**
     * Fills the min and max placeholders of the estimated-range string separately.
     */
    private fun formatFareRange(min: Int, max: Int) = context?.let {
        format(
            StringIds.wheel_retry_estimated_fare_format,
            it,
            "min_fare" to min.formatMoney(),
            "max_fare" to max.formatMoney()
        )
    }

    /**
     * Member extension, usable only inside this fragment, that ties an Rx subscription to
     * `disposables`.
     */
    fun Disposable.bind() {
        disposables.add(this)
    }

    /**
     * Used by `onCreateDialog` when it builds the bottom sheet.
     */
    override fun getTheme() = StyleRes.TransparentBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys must match those written in `newInstance`.
        arguments?.let {
            fareInfo = it.getParcelable("key_estimation")
            call = it.getParcelable("key_call")
            uuid = it.getString("key_uuid")
            // `getInt` gives 0 when the key is absent, which `resolveRecommendFare` treats as no
            // recommendation.
            recommendFare = it.getInt("key_recommend_fare")
        }

        // Without a range, min defaults to 10000 and max to four times the estimated fare (7000
        // gives 28000, or 0 with no estimate), and warnBoundary defaults to 0.
        minFare = fareInfo?.fixedFareRange?.min ?: 10000
        maxFare = fareInfo?.fixedFareRange?.max ?: (call?.estimatedInfo?.fare ?: 0) * 4
        warnBoundary = fareInfo?.fixedFareRange?.warnUpperBoundary ?: 0

        fareTypes =
            fareInfo?.uiComponent?.getFareTypeList() ?: AppConstants.DEFAULT_FARE_TYPE_COMPONENT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        return if (context != null) {
            // Uses the theme from `getTheme` so the sheet takes the transparent style.
            BottomSheetDialog(context, theme)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before `onViewCreated`, since every update method and `directFixedFare`'s
        // observer read `binding`.
        binding = RetryCallFareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // `clear` disposes the current subscriptions but keeps the container usable for a
        // recreated view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeded before `initView` so the texts, warning and step buttons read this fare. The
        // write's observer runs while no type is selected, which leaves the button enabled.
        directFixedFare = resolveRecommendFare()
        initView()
    }

    /**
     * The listener is held only in this field, not in the arguments.
     */
    fun setOnCallListener(listener: OnCallListener) {
        callListener = listener
    }

    enum class SelectedFareType {
        CURRENT, DIRECT
    }

    interface OnCallListener {
        fun onCall(fareType: WheelCall.FareType?, fare: Int, uuid: String?, type: WheelCall.RetryType)
    }

    companion object {

        /**
         * Packs everything `onCreate` reads; the listener must be set separately through
         * `setOnCallListener`.
         */
        fun newInstance(call: WheelCall, estimation: FareInfo, recommendFare: Int, uuid: String?) =
            NewRetryCallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key_estimation", estimation)
                    putParcelable("key_call", call)
                    putInt("key_recommend_fare", recommendFare)
                    putString("key_uuid", uuid)
                }
            }
    }
}
