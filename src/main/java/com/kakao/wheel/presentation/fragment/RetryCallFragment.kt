/*
 * Shows a bottom-sheet dialog for retrying a call, either at the call's current fare or at a fixed
 * fare the user sets with minus and plus buttons in steps of 1000. newInstance packs the inputs
 * into arguments. onCreate unpacks them and works out the allowed range, the warning boundary and
 * which fare types appear. onViewCreated seeds the direct fare, and initView wires views, clicks
 * and Rx radio subscriptions. Every change to the direct fare or to the selected type passes
 * through observable delegates that refresh the call button. Pressing the button hands the chosen
 * type, fare, uuid and retry type to the registered OnCallListener.
 */
package com.kakao.wheel.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import app.constants.AppConstants
import app.di5.WheelKoinAware
import app.extension.isKorean
import app.ui.util.toMoneyFormatString
import app.feedback.SoundFeedback
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.strikethrough
import com.kakao.taxi.R
import app.wheel.WheelAnimIds
import app.wheel.databinding.RetryCallFareBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.getFareTypeList
import com.kakao.wheel.domain.model.api.getNewAvailableCoupon
import com.kakao.wheel.domain.model.api.useDiscount
import payment4.TPointUser
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding3.widget.checkedChanges
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class RetryCallFragment : AppCompatDialogFragment(), WheelKoinAware {
    private lateinit var binding: RetryCallFareBinding
    /**
     * initView fills this only while an activity is attached. adjustDirectFare loads and caches it
     * on first use if it is still null.
     */
    private var shakeAnimation: Animation? = null

    private var tPointUser: TPointUser? = null
    private var onCallListener: OnCallListener? = null
    private var call: WheelCall? = null
    private var uuid: String? = null
    private var estimation: FareInfo? = null

    /**
     * maxFare and minFare are inclusive bounds for the direct fare, set in onCreate.
     */
    private var maxFare = 0
    private var minFare = 0
    /**
     * When the estimate has no fixedFareRange this stays 0, so updateWarning shows the check-fare
     * text for any positive in-range fare.
     */
    private var warnUpperBoundary = 0 //보정된 즉시 콜 금액에서 예상 비용을 넘기지 않기 위한 '경고를 띄울' 상한선
    private var recommendFare = 0 //사용자에게 추천하는 즉시 콜 금액
    /**
     * Holds the radio subscriptions. onDestroyView clears it so they end with the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Every assignment, even of an equal value, calls updateCallButton, which reads binding. So
     * the first assignment has to wait until onCreateView has inflated it.
     */
    private fun <T> observableDelegate(initialValue: T) = Delegates.observable(initialValue) { _, _, _ ->
        updateCallButton()
    }

    private var directFixedFare by observableDelegate(0)

    /**
     * Set only by updateRadioChecks. Each assignment refreshes the call button's enabled state and
     * which fare sections are expanded.
     */
    private var selectFareType: SelectedFareType? by Delegates.observable(null) { _, _, newValue ->
        updateCallButton()
        updateExpandViews(newValue)
    }

    /**
     * initView checks this for WheelFareType.Custom to decide whether the direct option is shown
     * and preselected.
     */
    private var fareTypes: List<WheelFareType> = AppConstants.DEFAULT_FARE_TYPE_COMPONENT // 화면에 나타나야 하는 fare type 정의 목록

    /**
     * Passed to getNewAvailableCoupon when the discount for a direct fare is worked out.
     */
    private var coupons: List<WheelCoupon> = emptyList()

    fun setOnCallListener(listener: OnCallListener) {
        this.onCallListener = listener
    }

    /**
     * requestCall returns before calling onCall when the type resolves to null, so this class
     * never passes a null type.
     */
    interface OnCallListener {
        fun onCall(
            type: WheelCall.FareType?,
            fare: Int,
            uuid: String?,
            retryType: WheelCall.RetryType
        )
    }

    /**
     * DIRECT maps to FareType.FIXED and RetryType.DIRECT. CURRENT keeps the call's own fare type.
     */
    enum class SelectedFareType {
        CURRENT, DIRECT
    }

    /**
     * DIRECT uses directFixedFare, or retryFare.currentFare when it is 0. CURRENT gives fixedFare
     * only for FIXED calls, so a meter call gets 0. A null selection also gives 0.
     */
    private fun fareFor(selectedFareType: SelectedFareType?): Int {
        return when (selectedFareType) {
            null -> 0
            SelectedFareType.DIRECT -> directFixedFare.run { if (this == 0) call?.retryFare?.currentFare ?: 0 else this }
            SelectedFareType.CURRENT -> if (call?.fareType == WheelCall.FareType.FIXED) call?.fixedFare ?: 0 else 0
        }
    }


    /**
     * A recommendFare of 0 (also what getInt returns when the key is missing) falls back to
     * retryFare.currentFare, and then to 0.
     */
    private fun defaultFare(): Int {
        return if (recommendFare == 0) call?.retryFare?.currentFare
            ?: 0 else recommendFare
    }

    /**
     * onCreateDialog also passes this style to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int = R.style.TransparentBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            estimation = getParcelable(KEY_ESTIMATION)
            call = getParcelable(KEY_CALL)
            uuid = getString(KEY_UUID)
            recommendFare = getInt(KEY_RECOMMEND_FARE)
            tPointUser = getParcelable(KEY_T_POINT_USER)
            coupons = getParcelableArrayList<WheelCoupon>(KEY_COUPON_LIST)?.toList() ?: emptyList()
        }

        // Falls back to 10000 for the minimum and to four times the call's estimated fare for the
        // maximum. For example, an estimate of 12000 gives a maximum of 48000, and no estimate
        // gives 0.
        minFare = estimation?.fixedFareRange?.min ?: 10000
        maxFare = estimation?.fixedFareRange?.max ?: ((call?.estimatedInfo?.fare ?: 0) * 4)
        warnUpperBoundary = estimation?.fixedFareRange?.warnUpperBoundary ?: 0
        fareTypes = estimation?.uiComponent?.getFareTypeList() ?: AppConstants.DEFAULT_FARE_TYPE_COMPONENT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context it falls back to the default dialog instead of a bottom sheet.
        return context?.let { BottomSheetDialog(it, theme) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container. The returned root becomes the sheet's content.
        binding = RetryCallFareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before initView so the texts, warning and buttons read the seeded fare.
        // selectFareType is still null here, so the button stays enabled.
        directFixedFare = defaultFare()
        initView()
    }

    private fun SelectedFareType.toRetryType(): WheelCall.RetryType {
        return when (this) {
            SelectedFareType.DIRECT -> WheelCall.RetryType.DIRECT
            SelectedFareType.CURRENT -> WheelCall.RetryType.CURRENT
        }
    }

    /**
     * Does nothing without a listener. Also returns silently when the type resolves to null, or
     * when DIRECT is chosen and directFixedFare lies outside [minFare, maxFare]. For example, with
     * a range of 10000–48000, a fare of 50000 is dropped.
     */
    private fun requestCall(selectedFareType: SelectedFareType?) {
        onCallListener?.let {
            val fare = fareFor(selectedFareType)
            val fareType = selectedFareType?.toFareType() ?: return
            //여기서 체크하기 보다는, 버튼에서 선행해야 한다.
            if (selectedFareType == SelectedFareType.DIRECT && (minFare > directFixedFare || directFixedFare > maxFare)) {
                return
            }
            it.onCall(fareType, fare, uuid, selectedFareType.toRetryType())
        }
    }

    /**
     * The button is enabled for DIRECT only when the fare lies inside the inclusive range. Any
     * other selection, including null, leaves it enabled.
     */
    private fun updateCallButton() {
        val fare = fareFor(selectFareType)
        binding.callButton.isEnabled = when (selectFareType) {
            SelectedFareType.DIRECT -> fare <= maxFare && minFare <= fare
            else -> true
        }
    }

    /**
     * Returns null when the fragment has no context. The same holds for every other format helper
     * that uses context.
     */
    private fun formatEstimatedRange(min: Int, max: Int): CharSequence? {
        return context?.let {
            format(
                StringIds.wheel_retry_estimated_fare_format,
                it,
                "min_fare" to min.toMoneyFormatString(),
                "max_fare" to max.toMoneyFormatString()
            )
        }
    }

    /**
     * When the call uses a discount, it asks getDiscountFare for the discount on the retry's
     * current fare with the point user. formatDiscountedFare then subtracts that discount.
     * Otherwise a meter call shows its estimated range, a fixed call shows its fare, and any other
     * type shows null.
     */
    private fun formatCurrentFare(): CharSequence? {
        val currentCall = call

        return if (currentCall != null && currentCall.useDiscount()) {
            val discountedFare = currentCall.getDiscountFare(currentCall.retryFare?.currentFare, tPointUser)
            formatDiscountedFare(discountedFare.toInt(), false)
        } else {
            when (currentCall?.fareType) {
                WheelCall.FareType.METER -> formatEstimatedRange(
                    currentCall?.estimatedInfo?.minFare ?: 0,
                    currentCall?.estimatedInfo?.maxFare ?: 0
                )

                WheelCall.FareType.FIXED -> formatFare(currentCall?.fixedFare ?: 0)
                else -> null
            }
        }
    }

    /**
     * Same choice as the no-discount path of formatCurrentFare, but a meter call shows "min ~ max"
     * inside the won-price template, not the estimated-range template.
     */
    private fun formatBigFare(): CharSequence? {
        return when (call?.fareType) {
            WheelCall.FareType.METER -> context?.let {
                format(
                    StringIds.base_format_won_price,
                    it,
                    "fare" to "${(call?.estimatedInfo?.minFare ?: 0).toMoneyFormatString()} ~ ${(call?.estimatedInfo?.maxFare ?: 0).toMoneyFormatString()}"
                )
            }

            WheelCall.FareType.FIXED -> formatFare(call?.fixedFare ?: 0)
            else -> null
        }
    }

    private fun formatFare(fare: Int): CharSequence? {
        return context?.let {
            format(
                StringIds.base_format_won_price,
                it,
                "fare" to fare.toMoneyFormatString()
            )
        }
    }

    /**
     * CURRENT gives null when the call or its fareType is null, which stops requestCall.
     */
    private fun SelectedFareType.toFareType(): WheelCall.FareType? {
        return when (this) {
            SelectedFareType.DIRECT -> WheelCall.FareType.FIXED
            SelectedFareType.CURRENT -> call?.fareType
        }
    }

    /**
     * Prefers a coupon newly available for this fare from the passed list. Otherwise it uses the
     * coupon already on the call's payment method, or null.
     */
    private fun findCoupon(fare: Int): WheelCoupon? {
        return call?.getNewAvailableCoupon(
            coupons,
            fare
        ) ?: call?.paymentMethod?.coupon
    }

    /**
     * Subtracts the discount from both ends of a meter estimate, or from the fixed fare, and
     * clamps each at 0. For example, an estimate of 8000–12000 with a discount of 10000 shows 0 ~
     * 2000.
     */
    private fun formatDiscountedFare(discount: Int, isBeforeDiscounted:Boolean): CharSequence? {
        return when (call?.fareType) {
            WheelCall.FareType.METER -> {
                // 메터기 콜에 대한 처리
                val min = (call?.estimatedInfo?.minFare ?: 0) - discount
                val max = (call?.estimatedInfo?.maxFare ?: 0) - discount
                context?.let {
                    format(
                        StringIds.base_format_won_price,
                        it,
                        "fare" to "${max(0, min).toMoneyFormatString()} ~ ${max(0, max).toMoneyFormatString()}"
                    )
                }
            }

            WheelCall.FareType.FIXED -> {
                // Only the pre-discount fixed fare outside Korean gets a bare number without the
                // won-price template.
                if (isBeforeDiscounted && !isKorean()) {
                    // 고정비 콜에 대한 처리
                    val fare = (call?.fixedFare ?: 0) - discount

                    max(0, fare).toMoneyFormatString()
                } else {
                    formatFare(max(0, (call?.fixedFare ?: 0) - discount))
                }
            }

            else -> null
        }
    }

    /**
     * Reports each control as a Button. Descriptions are built from the radio label and fare
     * texts. State text is picked from isChecked or isEnabled when the lambda runs.
     */
    private fun setupAccessibility() = with(binding) {
        callButton.setupAccessibility {
            it.className = Button::class.java.name
        }

        currentFareWrapper.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = currentFareRadio.text.toString() + ", " + currentFareText.text
            it.stateDescription = if (currentFareRadio.isChecked) "선택됨" else "선택안됨"
        }

        currentFareRadio.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = currentFareRadio.text.toString() + ", " + currentFareText.text
            it.stateDescription = if (currentFareRadio.isChecked) "선택됨" else "선택안됨"
        }

        directFareWrapper.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = directFareRadio.text
            it.stateDescription = if (directFareRadio.isChecked) "선택됨" else "선택안됨"
        }

        directFareRadio.setupAccessibility {
            it.className = Button::class.java.name
            it.stateDescription = if (directFareRadio.isChecked) "선택됨" else "선택안됨"
        }

        directFareTitle.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = directFareRadio.text
            it.stateDescription = if (directFareRadio.isChecked) "선택됨" else "선택안됨"
        }

        directFareMinus.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = "내리기"
            it.stateDescription = if (directFareMinus.isEnabled) "활성화됨" else "비활성화됨"
        }

        directFarePlus.setupAccessibility {
            it.className = Button::class.java.name
            it.contentDescription = "올리기"
            it.stateDescription = if (directFarePlus.isEnabled) "활성화됨" else "비활성화됨"
        }

        // Combines the shown fare text with a fixed instruction that points to the side buttons.
        directFareEditing.setupAccessibility {
            it.contentDescription = directFareEditing.text.toString() + " 좌우의 내리기," +
                    " 올리기 버튼으로 조정해주세요."
        }
    }

    private fun loadShakeAnimation() {
        activity?.let {
            shakeAnimation = AnimationUtils.loadAnimation(it, WheelAnimIds.wheel_anim_shake)
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            // The throttled listener limits rapid repeat taps, which could otherwise send several
            // retry requests.
            callButton.setThrottledOnClickListener { requestCall(selectFareType) }
            currentFareWrapper.setOnClickListener { onCurrentFareWrapperClick(it) }
            directFareWrapper.setOnClickListener { onDirectFareWrapperClick(it) }
            directFareMinus.setOnClickListener { onMinusClick(it) }
            directFarePlus.setOnClickListener { onPlusClick(it) }
        }
    }

    private fun onCurrentFareWrapperClick(view: View) {
        updateRadioChecks(SelectedFareType.CURRENT)
    }

    private fun onDirectFareWrapperClick(view: View) {
        updateRadioChecks(SelectedFareType.DIRECT)
    }

    private fun onMinusClick(view: View) {
        adjustDirectFare(isPlus = false)
    }

    private fun onPlusClick(view: View) {
        adjustDirectFare(isPlus = true)
    }

    /**
     * Only true emissions pass, so unchecking the other radio inside updateRadioChecks does not
     * feed back. Re-checking a radio that is already checked emits nothing, so the loop ends after
     * one round.
     */
    private fun observeRadioChanges() {
        binding.currentFareRadio.checkedChanges()
            .filter { isChecked -> isChecked }
            .subscribe { updateRadioChecks(SelectedFareType.CURRENT) }
            .bind()

        binding.directFareRadio.checkedChanges()
            .filter { isChecked -> isChecked }
            .subscribe { updateRadioChecks(SelectedFareType.DIRECT) }
            .bind()
    }

    /**
     * discountedDirectFare's visibility is later overridden by updateDiscountedDirectFare, based
     * on whether the discount is above 0.
     */
    private fun updateDiscountVisibility() {
        val discount = call?.useDiscount() ?: false
        with(binding) {
            discountedDirectFare.isVisible = discount
            beforeDiscountCurrentFareText.isVisible = discount
        }
    }

    private fun updateFareTexts() {
        with(binding) {
            directFareText.text = formatFare(directFixedFare)
            directFareEditing.text = formatFare(directFixedFare)
            currentFareText.text = formatCurrentFare()
            currentFareBigText.text = formatBigFare()
            currentFareMeter.isVisible = (call?.fareType == WheelCall.FareType.METER)
            // A discount of 0 gives the original price, which is struck through next to the
            // discounted one.
            beforeDiscountCurrentFareText.text = formatDiscountedFare(0, true)?.strikethrough()
        }
    }

    /**
     * Steps by 1000 and clamps only in the direction of travel. For example, with a minimum of
     * 10000, a minus press at 10500 gives 10000. It returns early when not attached, then
     * refreshes the texts, warning, buttons and discount.
     */
    private fun adjustDirectFare(isPlus: Boolean) {
        val context = activity ?: return
        val newFare = directFixedFare + if (isPlus) 1000 else -1000

        directFixedFare = if (isPlus) min(newFare, maxFare) else max(newFare, minFare)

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

        updateWarning(directFixedFare)
        updateAdjustButtons(directFixedFare)
        updateDiscountedDirectFare(directFixedFare)

        // Landing exactly on a bound also vibrates and shakes, so the user feels the limit on the
        // press that reaches it.
        if (directFixedFare <= minFare || directFixedFare >= maxFare) {
            SoundFeedback.playVibration(true)
            binding.directFareEditing.startAnimation(
                shakeAnimation ?: AnimationUtils.loadAnimation(
                    context,
                    WheelAnimIds.wheel_anim_shake
                ).also { shakeAnimation = it }
            )
        }
    }

    /**
     * The maximum is checked first, then the minimum, then the warning boundary. With min 10000,
     * max 48000 and boundary 30000: 31000 shows the check-fare text, 48000 shows the maximum text,
     * and 20000 shows nothing.
     */
    private fun updateWarning(directFixedFare: Int) {
        binding.directFareWarn.text = when {
            directFixedFare >= maxFare -> getString(StringIds.wheel_retry_maxminum_fare)
            directFixedFare <= minFare -> getString(StringIds.wheel_retry_minimum_fare)
            directFixedFare > warnUpperBoundary -> getString(StringIds.wheel_call_check_fare_new)
            else -> ""
        }
    }

    /**
     * Asks for the discount amount on this fare, using the coupon chosen for it. The label is
     * hidden when the amount is 0, and otherwise shows the fare minus the discount, clamped at 0.
     */
    private fun updateDiscountedDirectFare(directFixedFare: Int) {
        val discountedFare = call?.getDiscountFare(
            directFixedFare,
            tPointUser,
            findCoupon(directFixedFare)
        )?.toInt() ?: 0

        with(binding) {
            discountedDirectFare.isVisible = (discountedFare > 0)
            discountedDirectFare.text = format(
                StringIds.wheel_fixed_fare_discounted_fare,
                requireActivity(),
                "n" to max(0, directFixedFare - discountedFare).toMoneyFormatString()
            )
        }
    }

    /**
     * Assigning the property first runs the delegate's button and expand updates. Syncing the
     * radios afterwards emits through observeRadioChanges back into this method once.
     */
    private fun updateRadioChecks(selectFareType: SelectedFareType) {
        this.selectFareType = selectFareType
        binding.currentFareRadio.isChecked = selectFareType == SelectedFareType.CURRENT
        binding.directFareRadio.isChecked = selectFareType == SelectedFareType.DIRECT
    }

    /**
     * With a discount, the current fare's compact text always shows and its expanded section never
     * does. The direct fare's compact text is hidden and its expansion follows the selection.
     */
    private fun updateExpandViews(selectFareType: SelectedFareType?) {
        with(binding) {
            val discount = call?.useDiscount() ?: false
            directFareExpand.isVisible = selectFareType == SelectedFareType.DIRECT
            directFareText.isVisible = selectFareType != SelectedFareType.DIRECT && discount.not()

            currentFareExpand.isVisible = selectFareType == SelectedFareType.CURRENT && discount.not()
            currentFareText.isVisible = (selectFareType != SelectedFareType.CURRENT) || discount
        }
    }

    /**
     * At a bound, the matching button gets its off icon and is disabled. Both tests are inclusive,
     * matching updateWarning.
     */
    private fun updateAdjustButtons(directFixedFare: Int) {
        with(binding) {
            directFareMinus.setImageResource(
                if (directFixedFare <= minFare) DrawableResources.ic_24_minus_off
                else DrawableResources.ic_24_minus_on
            )
            directFarePlus.setImageResource(
                if (directFixedFare >= maxFare) DrawableResources.ic_24_plus_off
                else DrawableResources.ic_24_plus_on
            )
            directFareMinus.isEnabled = directFixedFare > minFare
            directFarePlus.isEnabled = directFixedFare < maxFare
        }
    }

    /**
     * Discount visibility is set before updateDiscountedDirectFare overrides part of it. Radio
     * subscriptions are in place before updateRadioChecks runs, and accessibility is set last so
     * it reads the final texts and checks.
     */
    private fun initView() {
        updateDiscountVisibility()
        observeRadioChanges()
        setupClickListeners()
        updateFareTexts()
        loadShakeAnimation()
        updateWarning(directFixedFare)
        updateDiscountedDirectFare(directFixedFare)
        updateAdjustButtons(directFixedFare)

        // Without a Custom fare type, the direct option is hidden and the current fare is
        // preselected.
        val hasCustomFare = fareTypes.contains(WheelFareType.Custom)
        binding.directFareWrapper.isVisible = hasCustomFare
        updateRadioChecks(if (hasCustomFare) SelectedFareType.DIRECT else SelectedFareType.CURRENT)
        setupAccessibility()
    }

    /**
     * Ties the subscription to the view's lifetime through disposables.
     */
    fun Disposable.bind() {
        disposables.add(this)
    }

    companion object {
        private const val KEY_ESTIMATION = "key_estimation"
        private const val KEY_CALL = "key_call"
        private const val KEY_UUID = "key_uuid"
        private const val KEY_RECOMMEND_FARE = "key_recommend_fare"
        private const val KEY_T_POINT_USER = "key_t_point_user"
        private const val KEY_COUPON_LIST = "key_coupon_list"

        /**
         * The coupons are copied into an ArrayList because putParcelableArrayList takes that type.
         */
        fun newInstance(call: WheelCall, estimation: FareInfo, recommendFare: Int, uuid: String?, tPointUser:TPointUser?, couponList: List<WheelCoupon>): RetryCallFragment = RetryCallFragment().apply {
            val list = arrayListOf<WheelCoupon>().apply { addAll(couponList) }

            arguments = Bundle().apply {
                putParcelable(KEY_ESTIMATION, estimation)
                putParcelable(KEY_CALL, call)
                putParcelable(KEY_T_POINT_USER, tPointUser)
                putInt(KEY_RECOMMEND_FARE, recommendFare)
                putString(KEY_UUID, uuid)
                putParcelableArrayList(KEY_COUPON_LIST, list)
            }
        }

    }
}
