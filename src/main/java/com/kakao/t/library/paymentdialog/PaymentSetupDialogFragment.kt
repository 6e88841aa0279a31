/*
 * Builds a payment-setup bottom sheet with one root ConstraintLayout that switches between a main
 * screen and three coupon layouts by applying ConstraintSets. onSetupViews clones the inflated
 * layout as the main set, wires up the coupon list, the input field and the buttons, and registers
 * observers on the view model's dialogScreen, dialogState and couponRegisterResult. Only after
 * that does it call showMain. dialogScreen drives applyScreen, and dialogState drives the provider
 * buttons, the coupon label and the list selection. Back presses go through
 * BackHandlingBottomSheet, which steps back one screen rather than always closing the sheet.
 */
package com.kakao.t.library.paymentdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.keyboard.dpToPx
import analytics2.AnalyticsAdapter
import com.kakao.t.library.analytics.TiaraEvent
import com.kakao.t.library.analytics.logTiara
import payment4.PaymentProviders.PaymentProvider as PaymentMethodSource
import com.kakao.t.library.payment.PaymentMethodSource.PaymentMethodType
import com.kakao.library.paymentdialog.PaymentSetupViewModel.CouponState
import com.kakao.library.paymentdialog.PaymentSetupViewModel.DialogScreen
import com.kakao.library.paymentdialog.PaymentSetupViewModel.DialogState
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.CouponAdapter
import com.kakao.library.paymentdialog.CouponChooseViewModel.CouponRegisterResult
import com.kakao.library.paymentdialog.CouponItem
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.brisavik.navi.component.ui.view.BaseBottomSheetDialogFragment
import app.dialog.forceExpanded
import app.keyboard.alignVerticalCenterWithEditText
import app.koin.KoinManager
import app.util.toMaterialContext
import ui.dialog.hideIme
import ui.dialog.showToast
import com.squareup.picasso.Picasso
import com.kakao.taxi.R
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

abstract class PaymentSetupDialogFragment : BaseBottomSheetDialogFragment(), TiaraTracker {

    /**
     * Set to true only by PagerScrollRunnable, after its posted transform request has run.
     */
    private var isPaymentMethodSynced = false

    /**
     * Applied for SCREEN_3. It is cloned from its layout resource on first use, and requireContext
     * throws if that first use comes while the fragment is detached.
     */
    private val constraintSetCouponLoading by lazy {
        ConstraintSet().apply {
            clone(requireContext(), R.layout.vw_dialog_payment_setup_coupon_loading)
        }
    }

    /**
     * Registers the typed code when the keyboard sends Done, or when a hardware Enter arrives with
     * IME_NULL.
     */
    inner class CouponEditorActionListener(private val couponEt: EditText) : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && actionId == EditorInfo.IME_NULL)) {
                val couponCode = couponEt.text.toString()
                // A hardware Enter calls this for key-down and key-up; only key-down registers.
                if (couponCode.isNotEmpty() && event?.action != KeyEvent.ACTION_UP) {
                    // The Done action usually carries no event, so event?.action is null, which is
                    // not ACTION_UP, and the code is registered.
                    viewModel.registerCoupon(couponCode)
                }
                // Returning true consumes the action even when the code is empty, so the field's
                // default editor action does not run.
                return true
            }

            return false
        }
    }

    inner class CouponTextWatcher(private val dialog: BottomSheetDialog) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Any edit clears the error shown for a refused code. The register button is enabled
            // only while the field holds text: typing one character enables it, and deleting that
            // character disables it again.
            val couponTextInputLayout = dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!
            couponTextInputLayout.error = null
            dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.isErrorEnabled = false
            dialog.findViewById<Button>(R.id.btn_coupon_register)!!.isEnabled = !s.isNullOrEmpty()
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    inner class PagerScrollRunnable(private val pager: ViewPager2, private val position: Int) : Runnable {

        /**
         * Jumps to position without animation, then posts the transform request so it runs on a
         * later pass of the message queue. The synced flag is set only after that pass.
         */
        override fun run() {
            pager.setCurrentItem(position, false)
            pager.post {
                pager.requestTransform()
                isPaymentMethodSynced = true
            }
        }
    }

    /**
     * Applied for SCREEN_4. Like the other coupon sets, it is cloned lazily and
     * CouponMarginUpdater edits its register-button margin.
     */
    private val constraintSetCouponNormal by lazy {
        ConstraintSet().apply {
            clone(requireContext(), R.layout.vw_dialog_payment_setup_coupon_normal)
        }
    }

    /**
     * Applied for SCREEN_5.
     */
    private val constraintSetCouponEmpty by lazy {
        ConstraintSet().apply {
            clone(requireContext(), R.layout.vw_dialog_payment_setup_coupon_empty)
        }
    }

    inner class CouponItemDecoration(
        private val dialog: BottomSheetDialog,
        context: Context,
        orientation: Int
    ) : DividerItemDecoration(context, orientation) {

        /**
         * Sets offsets only. The first item gets 0dp above, the last gets 24dp below, and every
         * other edge gets 4dp, so neighbouring items sit 8dp apart. A single coupon is both first
         * and last, giving 0dp on top and 24dp below.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val topDp = if (parent.getChildAdapterPosition(view) == 0) {
                0
            } else {
                4
            }
            val bottomDp = if (parent.getChildAdapterPosition(view) == couponAdapter.itemCount - 1) { // last item
                24
            } else {
                4
            }
            outRect.set(0, dialog.context.dpToPx(topDp), 0, dialog.context.dpToPx(bottomDp))
        }
    }

    /**
     * Sets each provider button's visibility from the providers map of one state. A new instance
     * is built and invoked for each dialogState change and each switch to a main screen.
     */
    class ProviderButtonsUpdater(private val state: DialogState, private val dialog: BottomSheetDialog) : () -> Unit {

        // True unless the provider is already linked
        private class ProviderNotLinkedPredicate(private val providers: Map<PaymentMethodType,
                PaymentMethodSource>) : (PaymentMethodType) -> Boolean {
            override fun invoke(type: PaymentMethodType): Boolean {
                // Also true when the type is absent, because a missing status is not LINKED, so
                // callers pair it with ProviderContainsPredicate.
                return providers[type]?.status != PaymentMethodSource.ProviderStatus.LINKED
            }
        }

        private class ProviderContainsPredicate(private val providers: Map<PaymentMethodType, PaymentMethodSource>)
            : (PaymentMethodType) -> Boolean {
            override fun invoke(type: PaymentMethodType): Boolean {
                return providers.containsKey(type)
            }
        }

        override fun invoke() {
            val providers = state.paymentProviders.providers
            val containsPredicate = ProviderContainsPredicate(providers)
            val notLinkedPredicate = ProviderNotLinkedPredicate(providers)
            val tPointButton = dialog.findViewById<Button>(R.id.btn_connect_tpoint)!!
            val card = dialog.findViewById<Button>(R.id.btn_reg_card)!!
            val phone = dialog.findViewById<Button>(R.id.btn_reg_phone)!!
            val payPal = dialog.findViewById<Button>(R.id.btn_reg_paypal)!!
            val payMoney = dialog.findViewById<Button>(R.id.btn_reg_paymoney)!!

            tPointButton.visibility = if (containsPredicate(PaymentMethodType.TPOINT) && notLinkedPredicate(PaymentMethodType.TPOINT)) View.VISIBLE else View.GONE
            // The card button only needs its provider present, so it stays visible even when a
            // card is LINKED. The other four buttons hide once their provider is LINKED. For
            // example, PHONE present with LINKED status gives GONE, while CARD with LINKED gives
            // VISIBLE.
            card.visibility = if (containsPredicate(PaymentMethodType.CARD)) View.VISIBLE else View.GONE
            phone.visibility = if (containsPredicate(PaymentMethodType.PHONE) && notLinkedPredicate(PaymentMethodType.PHONE)) View.VISIBLE else View.GONE
            payPal.visibility = if (containsPredicate(PaymentMethodType.PAYPAL) && notLinkedPredicate(PaymentMethodType.PAYPAL)) View.VISIBLE else View.GONE
            payMoney.visibility = if (containsPredicate(PaymentMethodType.KAKAOPAY_MONEY) && notLinkedPredicate(PaymentMethodType.KAKAOPAY_MONEY)) View.VISIBLE else View.GONE
        }
    }

    class ServiceResolverLazy(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
    ) : () -> Picasso {
        override fun invoke(): Picasso {
            return scope.get(Picasso::class, qualifier, parameters)
        }
    }

    /**
     * Passed to lazy, so the adapter is fetched from the given Koin scope on the first access to
     * analyticsAdapter and reused afterwards.
     */
    class AnalyticsResolverLazy(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
    ) : () -> AnalyticsAdapter {
        override fun invoke(): AnalyticsAdapter {
            return scope.get(AnalyticsAdapter::class, qualifier, parameters)
        }
    }

    inner class BackHandlingBottomSheet(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

        /**
         * Logs the coupon-list cancel event with the product code as category. SCREEN_3, SCREEN_4
         * and SCREEN_5 share it.
         */
        private inner class CancelTiaraLogger : () -> Unit {
            override fun invoke() {
                logTiara(getAnalytics(), TiaraEvent(
                        action = "결제_통합팝업_쿠폰함_요청하기",
                        meta = mapOf(
                                "category" to viewModel.productCode,
                                "type" to "cancel"
                        ),
                        page = "결제_통합팝업_쿠폰함"
                ))
            }
        }

        override fun onBackPressed() {
            val cancelTiaraLogger = CancelTiaraLogger()
            // Falls back to the default handling when no screen is shown or no coupon list can be restored
            if (viewModel.dialogScreen.value?.let {
                        when (it) {
                            DialogScreen.SCREEN_1,
                            DialogScreen.SCREEN_2 -> {
                                // The first two screens close the whole sheet.
                                cancel()
                            }
                            DialogScreen.SCREEN_3 -> {
                                // Coupon loading logs the cancel, then calls cancelFetchCoupon.
                                cancelTiaraLogger()
                                viewModel.cancelFetchCoupon()
                            }
                            DialogScreen.SCREEN_4,
                            DialogScreen.SCREEN_5 -> {
                                // This branch takes the value of the run block. A missing
                                // dialogState or coupon list therefore yields null, and the base
                                // back handling runs as well.
                                cancelTiaraLogger()

                                // Taps only move the list's selection, so the list is rebuilt from
                                // dialogState below rather than kept as the user left it.
                                viewModel.cancelCouponSelect()
                                viewModel.dialogState.value?.run {
                                    coupons?.let {
                                        // Restore the list selection to the applied coupon
                                        updateCouponList(it, (viewModel.dialogState.value?.couponState as? CouponState.Coupon)
                                                ?.takeIf { couponUserPreference }?.coupon?.id)
                                    }
                                }
                            }
                            DialogScreen.SCREEN_6 -> {

                                logTiara(getAnalytics(), TiaraEvent(
                                        action = "결제_통합팝업_결제수단추가_요청하기",
                                        meta = mapOf(
                                                "category" to viewModel.productCode,
                                                "type" to "CANCEL"
                                        ),
                                        page = "결제_통합팝업_결제수단추가"
                                ))
                                // The payment-method screen logs its own cancel event, then
                                // returns to the main screen instead of closing.
                                viewModel.showMain()
                            }
                        }
                    } == null) {
                super.onBackPressed()
            }
        }
    }

    inner class CouponRegisterClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

        override fun onClick(view: View?) {

            // Logs the input event, then registers whatever the field holds. CouponTextWatcher
            // keeps this button disabled while the field is empty.
            logTiara(getAnalytics(), TiaraEvent(
                    action = "결제_통합팝업_쿠폰함_요청하기",
                    meta = mapOf(
                            "category" to viewModel.productCode,
                            "type" to "input"
                    )
            ))

            val couponEt = dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!
            // A null Editable skips registration.
            couponEt.text?.run {
                val couponCode = toString()
                viewModel.registerCoupon(couponCode)
            }
        }
    }

    // Aligns the register button's top margin with the coupon input layout in every coupon constraint set
    inner class CouponMarginUpdater(private val dialog: BottomSheetDialog) : () -> Unit {

        override fun invoke() {
            val couponTextInputLayout = dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!
            val couponTextInputLayoutMarginLayoutParams = couponTextInputLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Reading all three sets forces their lazy clones, so this needs the fragment
            // attached. The margin is written into each set because applying a set sets the
            // button's margins from that set's own values.
            listOf(constraintSetCouponEmpty, constraintSetCouponNormal, constraintSetCouponLoading)
                    .forEach { couponConstrainSet ->
                        couponConstrainSet.setMargin(R.id.btn_coupon_register, ConstraintSet.TOP,
                                couponTextInputLayoutMarginLayoutParams.topMargin)
                    }
        }
    }

    /** The setup the sheet shows and changes; subclasses hand in the one they share with their screen. */
    protected abstract val viewModel: PaymentSetupViewModel

    /**
     * Looked up in the root scope with no qualifier or parameters, on the first getAnalytics call.
     */
    private val analyticsAdapter: AnalyticsAdapter by lazy(AnalyticsResolverLazy(KoinManager.koin.scopeRegistry.rootScope, null, null))

    /**
     * Assigned in onSetupViews. CouponItemDecoration and updateCouponList read it, so neither may
     * run before that.
     */
    private lateinit var couponAdapter: CouponAdapter

    /** The main screen's layout, as inflated; the coupon screens swap it for their sets. */
    private val constraintSetMain = ConstraintSet()

    /**
     * Both flags are true, so back and a touch outside can dismiss the sheet. onCreateDialog
     * copies them onto the dialog it builds.
     */
    override val isCancelAbleBackgroundTouch: Boolean
        get() = true

    override val cancelable: Boolean
        get() = true

    override fun getAnalytics(): AnalyticsAdapter = analyticsAdapter

    /**
     * The sheet handles back itself (see [BackHandlingBottomSheet]), so the base's dialog is
     * replaced; its cancel rules and expanded state are kept.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackHandlingBottomSheet(requireContext(), theme).apply {
            isCancelable = cancelable
            setCanceledOnTouchOutside(isCancelAbleBackgroundTouch)
            forceExpanded()
            // The keyboard shrinks the sheet so the coupon input stays visible.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    // The coupon input is a Material text field, which needs a Material-themed context to inflate.
    override fun onDialogViewInflate(inflater: LayoutInflater): View =
        LayoutInflater.from(requireContext().toMaterialContext()).inflate(R.layout.vw_dialog_payment_setup, null)

    override fun onSetupViews() {
        val dialog = requireDialog() as BottomSheetDialog
        // Must happen before the dialogScreen observer fires, because applyScreen restores the
        // main screen from this clone.
        constraintSetMain.clone(dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!)

        // A tap only moves the list's selection; Apply applies it.
        couponAdapter = CouponAdapter(LayoutInflater.from(requireContext().toMaterialContext())) { coupon, selected, _ ->
            updateCouponList(couponAdapter.items.map { it.coupon }, coupon.id.takeIf { selected })
        }
        dialog.findViewById<RecyclerView>(R.id.vw_coupon_list)!!.apply {
            adapter = couponAdapter
            // The spacing comes from the decoration's offsets only, not from a drawn divider.
            addItemDecoration(CouponItemDecoration(dialog, context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ShapeDrawable(RectShape()))
            })
        }
        // Text changes toggle the register button, and Done or Enter registers the code.
        dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!.apply {
            addTextChangedListener(CouponTextWatcher(dialog))
            setOnEditorActionListener(CouponEditorActionListener(this))
        }
        val registerButton = dialog.findViewById<Button>(R.id.btn_coupon_register)!!
        registerButton.setOnClickListener(CouponRegisterClickListener(dialog))
        // Passes CouponMarginUpdater as onAligned, so the coupon sets receive the input layout's
        // top margin as it stands when that callback runs.
        dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!
            .alignVerticalCenterWithEditText(registerButton, onAligned = CouponMarginUpdater(dialog))

        dialog.findViewById<View>(R.id.tv_coupon)!!.setOnClickListener {
            viewModel.showCoupons()
        }
        dialog.findViewById<Button>(R.id.btn_apply)!!.setOnClickListener {
            logTiara(getAnalytics(), TiaraEvent(
                    action = "결제_통합팝업_쿠폰함_요청하기",
                    meta = mapOf(
                            "category" to viewModel.productCode,
                            "type" to "apply"
                    ),
                    page = "결제_통합팝업_쿠폰함"
            ))
            // Applies the first selected coupon, or passes null when no item is selected.
            viewModel.applyCoupon(couponAdapter.items.firstOrNull { it.selected }?.coupon)
        }

        // These observers are registered before showMain at the end, so the first screen change
        // reaches applyScreen.
        viewModel.dialogScreen.observe(viewLifecycleOwner) { screen ->
            applyScreen(dialog, screen)
        }
        viewModel.dialogState.observe(viewLifecycleOwner) { state ->
            ProviderButtonsUpdater(state, dialog)()
            // The row shows a coupon only when couponState holds one and couponUserPreference is
            // set. Its label is the coupon's name, else its id, else the default coupon text.
            val appliedCoupon = (state.couponState as? CouponState.Coupon)?.takeIf { state.couponUserPreference }?.coupon
            dialog.findViewById<TextView>(R.id.tv_coupon)!!.text =
                appliedCoupon?.let { it.name ?: it.id } ?: getString(R.string.lib_pay_set_coupon)
            // A state without coupons leaves the list as it is.
            state.coupons?.let { updateCouponList(it, appliedCoupon?.id) }
        }
        viewModel.couponRegisterResult.observe(viewLifecycleOwner) {
            // On success the keyboard closes and the list is loaded again; a refused code shows
            // the server's message under the input.
            if (it == CouponRegisterResult.Success) {
                requireActivity().showToast(R.string.lib_pay_set_coupon_register_success)
                registerButton.hideIme()
            } else if (it is CouponRegisterResult.Failure) {
                dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.error = it.msg
            }
        }
        viewModel.showMain()
    }

    /**
     * Applies the set for the screen to the root view. SCREEN_1, SCREEN_2 and SCREEN_6 share the
     * main set, and each coupon screen has its own lazily cloned set.
     */
    private fun applyScreen(dialog: BottomSheetDialog, screen: DialogScreen) {
        val root = dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!
        when (screen) {
            DialogScreen.SCREEN_1,
            DialogScreen.SCREEN_2,
            DialogScreen.SCREEN_6 -> {
                // Restores the layout captured in onSetupViews, which undoes whatever a coupon set
                // changed.
                constraintSetMain.applyTo(root)
                dialog.findViewById<TextView>(R.id.tv_title)!!.setText(R.string.lib_pay_set_payment_method)
                // The coupon row opens the coupon list, so it shows only for products that take coupons.
                dialog.findViewById<View>(R.id.tv_coupon)!!.visibility =
                    if (viewModel.supportCoupon) View.VISIBLE else View.GONE
                // The set hides every provider button; those the providers allow are shown again.
                viewModel.dialogState.value?.let { ProviderButtonsUpdater(it, dialog)() }
            }
            DialogScreen.SCREEN_3 -> constraintSetCouponLoading.applyTo(root)
            DialogScreen.SCREEN_4 -> constraintSetCouponNormal.applyTo(root)
            DialogScreen.SCREEN_5 -> constraintSetCouponEmpty.applyTo(root)
        }
        // The three coupon screens share one title, set after their layout is applied.
        if (screen == DialogScreen.SCREEN_3 || screen == DialogScreen.SCREEN_4 || screen == DialogScreen.SCREEN_5) {
            dialog.findViewById<TextView>(R.id.tv_title)!!.setText(R.string.lib_pay_set_coupon_list)
        }
    }

    /** Shows [coupons] in the list with [selectedCouponId] (null: none) selected. */
    private fun updateCouponList(coupons: List<CommonCoupon>, selectedCouponId: String?) {
        // Rebuilds every item, selecting each coupon whose id equals selectedCouponId. The adapter
        // tap callback therefore leaves at most the tapped coupon selected. For example, tapping
        // coupon B while A is selected passes B's id, so A is cleared and B is selected.
        couponAdapter.updateItem(coupons.map { coupon ->
            CouponItem(
                coupon = coupon,
                selected = coupon.id == selectedCouponId
            )
        }, false)
    }
}
