/*
 * Shows a bottom-sheet dialog where the user picks one coupon from a list or registers a new
 * coupon code, then applies the choice to a payment. The dialog is built in onCreateDialog, wired
 * up in setupDialogViews, and driven by LiveData from an abstract CouponChooseViewModel that
 * subclasses supply. Each DialogScreen value switches the root ConstraintLayout between three
 * prebuilt ConstraintSets (loading, normal, empty) through applyScreen. Each DialogState emission
 * rebuilds the coupon list and the amount texts. Selection, registration, apply, cancel and
 * dismiss all go back through the view model, and analytics events are sent along the way.
 */
package com.kakao.library.paymentdialog

import android.app.Dialog
import android.content.DialogInterface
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.koin.KoinManager
import com.kakao.taxi.R
import app.dialog.forceExpanded
import ui.dialog.showToast
import app.util.toMaterialContext
import app.ui.util.format
import app.ui.util.formatMoney
import app.keyboard.alignVerticalCenterWithEditText
import app.keyboard.dpToPx
import ui.dialog.hideIme
import app.keyboard.setVisibility
import analytics2.AnalyticsAdapter
import com.kakao.t.library.analytics.AnalyticsEvent2
import com.kakao.t.library.analytics.TiaraLogger
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.library.paymentdialog.CouponChooseViewModel.CouponRegisterResult
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogScreen
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogScreen.COUPON_EMPTY
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogScreen.COUPON_LOADING
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogScreen.COUPON_NORMAL
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogScreen.MAIN
import com.kakao.library.paymentdialog.CouponChooseViewModel.DialogState
import com.kakao.library.paymentdialog.PaymentCalculator.ResultAmount
import util.keyboard.DialogHelper

/**
 * Subclasses must supply viewModel; every view lookup here goes through the Dialog, so the layout
 * must be inflated before any setup method runs.
 */
abstract class CouponChooseDialogFragment: BottomSheetDialogFragment() {
    private val analytics: AnalyticsAdapter by KoinManager.koin.inject()
    /**
     * Lazy, so the abstract viewModel is read only on first use, after the subclass has
     * initialised it, not while this base class is being constructed.
     */
    private val chooseTracker by lazy {
        CouponChooseTracker(
            viewModel.productCode, analytics
        )
    }
    /**
     * True until the first DialogState arrives, so the three initial-state analytics events are
     * sent once per fragment instance.
     */
    private var initialStatePending = true

    protected abstract val viewModel: CouponChooseViewModel
    private lateinit var couponAdapter: CouponAdapter
    
    /**
     * Built once by prepareConstraintSets from the inflated root and reused by every screen switch
     * in applyScreen.
     */
    private lateinit var constraintSetCouponLoading: ConstraintSet
    private lateinit var constraintSetCouponNormal: ConstraintSet
    private lateinit var constraintSetCouponEmpty: ConstraintSet

    private fun setupDialogViews(dialog: Dialog, materialInflater: LayoutInflater) {
        val layoutRoot = dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!
        prepareConstraintSets(layoutRoot)

        // Runs on each tap: stores the (coupon, selected) pair in the view model, rebuilds the
        // items so at most the tapped coupon is marked (a deselect leaves none marked), then
        // refreshes the apply button and drops keyboard focus.
        couponAdapter = CouponAdapter(materialInflater) { coupon, selected, checkedPosition ->
            viewModel.setTemporalCoupon(coupon to selected)
            couponAdapter.updateItem(couponAdapter.items.map { item ->
                item.copy(
                    selected = item.coupon.id == coupon.id && selected
                )
            })
            dialog.findViewById<RecyclerView>(R.id.vw_coupon_list)!!.scrollToPosition(checkedPosition)
            updateApplyButton(dialog)
            DialogHelper.hideKeyboard(dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie))
            dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!.clearFocus()
        }
        observeViewModel(dialog)
        dialog.findViewById<RecyclerView>(R.id.vw_coupon_list)!!.apply {
            adapter = couponAdapter
            val dividerItemDecoration = object : DividerItemDecoration(
                dialog.context,
                DividerItemDecoration.HORIZONTAL
            ) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Spacing in dp: the first item gets 0 on top, the last gets 24 at the bottom,
                    // and all other edges get 4; a single-item list gets top 0, bottom 24.
                    val position = parent.getChildAdapterPosition(view)
                    val marginTop = if(position == 0) 0 else 4
                    val marginBottom = if(position == couponAdapter.itemCount - 1) 24 else 4
                    outRect.set(0,
                        dialog.context.dpToPx(marginTop),
                        0,
                        dialog.context.dpToPx(marginBottom))
                }
            }
            // Replaces the default divider drawable, while the offsets above set the gaps between
            // items.
            dividerItemDecoration.setDrawable(ShapeDrawable(RectShape()))
            this.addItemDecoration(dividerItemDecoration)
        }
        dialog.findViewById<Button>(R.id.btn_coupon_register)!!.let {
            // Starts hidden; each constraint set later decides whether it is shown.
            it.visibility = View.INVISIBLE
            dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!
                .alignVerticalCenterWithEditText(dialog.findViewById<Button>(R.id.btn_coupon_register)!!) {
                    // Keeps the register button aligned with the input field in every screen state
                    (dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.layoutParams as ViewGroup.MarginLayoutParams).run {
                        // ConstraintSet.applyTo replaces the button's margins with those stored in
                        // the set, so the measured top margin is written into all three sets or a
                        // screen switch would undo the alignment.
                        constraintSetCouponEmpty.apply {
                            setMargin(
                                R.id.btn_coupon_register,
                                ConstraintSet.TOP,
                                this@run.topMargin
                            )
                        }
                        constraintSetCouponNormal.apply {
                            setMargin(
                                R.id.btn_coupon_register,
                                ConstraintSet.TOP,
                                this@run.topMargin
                            )
                        }
                        constraintSetCouponLoading.apply {
                            setMargin(
                                R.id.btn_coupon_register,
                                ConstraintSet.TOP,
                                this@run.topMargin
                            )
                        }
                    }
                }


            dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.editText?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // nothing
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // nothing
                    }

                    // Any edit clears a previous registration error, and the register button is
                    // enabled only while the field holds text.
                    override fun afterTextChanged(s: Editable?) {
                        dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.error = null
                        dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.isErrorEnabled = false
                        dialog.findViewById<Button>(R.id.btn_coupon_register)!!.isEnabled = s?.isNotEmpty() == true
                    }
                })
                maxLines = 1
                setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (actionId == EditorInfo.IME_NULL && event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        // Enter or Done registers the typed code directly, the same as tapping the
                        // register button, and the action is reported as handled.
                        val couponCode = this.text.toString()
                        // A hardware Enter calls this for key-down and key-up; only key-down registers.
                        if (couponCode.isNotEmpty() && event?.action != KeyEvent.ACTION_UP) {
                            viewModel.registerCoupon(couponCode)
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            // Sends the request event with type "input", then passes the field's text to
            // registerCoupon; a null text skips the call.
            it.setOnClickListener {
                TiaraLogger.logTiara(analytics,  AnalyticsEvent2(
                    name = "\uacb0\uc81c_\ud1b5\ud569\ud31d\uc5c5_\ucfe0\ud3f0\ud568_\uc694\uccad\ud558\uae30",
                    meta = mapOf(
                        "category" to viewModel.productCode,
                        "type" to "input"
                    )
                ))

                val couponCode = dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!.text?.toString()
                couponCode?.let {
                    viewModel.registerCoupon(couponCode)
                }
            }
        }

        // Shows the screen the view model already holds, if any, before onCreateDialog forces the
        // loading screen.
        viewModel.dialogScreen.value?.let {
            applyScreen(it, dialog)
        }

        // Acts only on the normal list screen: the chosen coupon is applied and the view model
        // told it is done before the dialog goes away; on other screens a tap does nothing.
        dialog.findViewById<Button>(R.id.btn_apply)!!.setOnClickListener {
            viewModel.dialogScreen.value?.let {
                when (it) {
                    COUPON_NORMAL -> {
                        TiaraLogger.logTiara(
                            analytics,
                            AnalyticsEvent2(
                                name = "\uacb0\uc81c_\ud1b5\ud569\ud31d\uc5c5_\ucfe0\ud3f0\ud568_\uc694\uccad\ud558\uae30",
                                meta = mapOf(
                                    "category" to viewModel.productCode,
                                    "type" to "apply"
                                )
                            )
                        )
                        viewModel.applyTemporalListCoupon()
                        viewModel.done()
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so updates stop when the fragment is
     * destroyed.
     */
    private fun observeViewModel(dialog: Dialog) {
        with(viewModel) {
            dialogScreen.observe(this@CouponChooseDialogFragment) {
                applyScreen(it, dialog)
            }
            couponRegisterResult.observe(this@CouponChooseDialogFragment) {
                // Success shows a toast and hides the keyboard; a Failure puts its message on the
                // input field, where the next edit clears it.
                if (it == CouponRegisterResult.Success) {
                    requireActivity().showToast(R.string.lib_pay_set_coupon_register_success)
                    dialog.findViewById<Button>(R.id.btn_coupon_register)!!.hideIme()
                } else if (it is CouponRegisterResult.Failure) {
                    dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.error = it.msg
                }
            }
            dialogState.observe(this@CouponChooseDialogFragment) { state ->
                bindCouponSupport(dialog, state)
                showAmounts(dialog, state)
                // First emission only: logs the initial payment method (directly, registered or
                // empty), the coupon preference (on or off), and whether points reach 100, e.g. 99
                // or a null pointInfo gives "notavailable", 100 gives "available".
                if(initialStatePending) {
                    val result = state.paymentMethod
                    TiaraLogger.logTiara(analytics, AnalyticsEvent2(
                        name = "\uacb0\uc81c_\ud1b5\ud569\ud31d\uc5c5_\ucd5c\ucd08\uacb0\uc81c\uc218\ub2e8",
                        meta = mapOf("category" to viewModel.productCode,
                            "type" to when(result) {
                                is PaymentMethod.Registered -> {
                                    when (result.method.type) {
                                        PaymentMethodSource.PaymentMethodType.DIRECT -> "directly"
                                        else -> "registered"
                                    }
                                }
                                PaymentMethod.Empty -> "empty"
                            }
                        )
                    ))
                    TiaraLogger.logTiara(analytics, AnalyticsEvent2(
                        name = "\uacb0\uc81c_\ud1b5\ud569\ud31d\uc5c5_\ucd5c\ucd08\ucfe0\ud3f0\uc0c1\ud0dc\uac12",
                        meta = mapOf("category" to viewModel.productCode,
                            "type" to if(state.couponUserPreference) "on" else "off"
                        )
                    ))
                    TiaraLogger.logTiara(analytics, AnalyticsEvent2(
                        name = "\uacb0\uc81c_\ud1b5\ud569\ud31d\uc5c5_\ucd5c\ucd08\ubcf4\uc720\ud3ec\uc778\ud2b8",
                        meta = mapOf("category" to viewModel.productCode,
                            "type" to if((state.pointInfo?.totalAvailableAmount ?: 0L) >= 100L) "available" else "notavailable"
                        )
                    ))
                }
                // Cleared after every emission, so later states only rebind the list and amounts.
                initialStatePending = false
            }

            // A forced dismiss, a Dismiss result action and any error all close the dialog.
            forceDismiss.observe(this@CouponChooseDialogFragment) {
                dismiss()
            }
            result.observe(this@CouponChooseDialogFragment) { (action, data) ->
                if (action is ResultAction.Dismiss) {
                    dismiss()
                }
            }
            error.observe(this@CouponChooseDialogFragment) { dismiss() }
        }
    }
    /**
     * The normal set is built in two passes from the root's current layout: first every coupon
     * view is hidden, then a clone of that state turns the coupon group, button group and list
     * back on. Empty and loading clone normal and swap the list for the empty text or the spinner.
     * The calculator group's visibility is read from viewModel.calculator.showResult only once,
     * here.
     */
    private fun prepareConstraintSets(root: ConstraintLayout) {
        constraintSetCouponNormal = ConstraintSet().let {
            it.clone(root)
            it.setVisibilityInGroupItem(root, R.id.grp_coupon, false)
            it.setVisibility(R.id.tv_coupon_empty, false)
            it.setVisibility(R.id.btn_coupon_register, View.INVISIBLE)
            it.setVisibility(R.id.vw_coupon_til, View.INVISIBLE)
            it.setVisibility(R.id.vw_coupon_loading, false)
            it.setVisibility(R.id.vw_coupon_list, false)
            it.setVisibilityInGroupItem(root, R.id.grp_calculator, viewModel.calculator.showResult)
            ConstraintSet().apply {
                clone(it)
                setVisibility(R.id.vw_method_indicator, false)
                setVisibilityInGroupItem(root, R.id.grp_calculator, viewModel.calculator.showResult)
                setVisibilityInGroupItem(root, R.id.grp_button, true)
                setVisibilityInGroupItem(root, R.id.grp_coupon, true)
                setVisibility(R.id.vw_coupon_list, true)
                setVisibility(R.id.vw_coupon_loading, false)
            }
        }
        constraintSetCouponEmpty = ConstraintSet().let {
            it.clone(constraintSetCouponNormal)
            it.setVisibility(R.id.tv_coupon_empty, true)
            it.setVisibility(R.id.vw_coupon_list, false)
            it
        }
        constraintSetCouponLoading = ConstraintSet().let {
            it.clone(constraintSetCouponNormal)
            it.setVisibility(R.id.vw_coupon_loading, true)
            it.setVisibility(R.id.vw_coupon_list, false)
            it
        }
    }

    /**
     * Apply is enabled only on the normal screen while a temporal coupon pair exists, whatever its
     * selected flag; empty, loading or no screen disable it, and MAIN leaves it unchanged.
     */
    private fun updateApplyButton(dialog: Dialog) {
        when (viewModel.dialogScreen.value) {
            COUPON_EMPTY -> {
                dialog.findViewById<Button>(R.id.btn_apply)!!
                    .isEnabled = false
            }
            COUPON_NORMAL -> {
                dialog.findViewById<Button>(R.id.btn_apply)!!
                    .isEnabled = viewModel.dialogState.value?.temporalCoupon != null
            }
            COUPON_LOADING, null -> {
                dialog.findViewById<Button>(R.id.btn_apply)!!
                    .isEnabled = false
            }
            else -> {
            }
        }
    }

    private fun showAmounts(
        dialog: Dialog,
        dialogState: DialogState,
) {
        val result = dialogState.calculatorResult

        // For TPOINT only the coupon discount is shown; for other providers the coupon discount
        // and applied point amount are both shown. Both are negated first, so a 3000 discount is
        // formatted from -3000.
        dialog.findViewById<TextView>(R.id.tv_discount_value)!!
            .text =
            if(dialogState.paymentMethod.paymentProviderType == PaymentMethodSource.PaymentMethodType.TPOINT) getString(R.string.lib_pay_set_price_format).format("n" to (-result.couponDiscountAmount).formatMoney())
            else getString(R.string.lib_pay_set_point_price_format).format("n" to (-result.couponDiscountAmount).formatMoney(), "p" to (-result.appliedTPointAmount).formatMoney())

        // A Range result is shown as its first and last values joined by "~", e.g. 9000 and 12000
        // give two formatted amounts around "~".
        dialog.findViewById<TextView>(R.id.tv_total_amt_value)!!.text =
            getString(R.string.lib_pay_set_price_format).format("n" to when(val amount = result.resultAmount) {
                is ResultAmount.Single -> amount.amount.formatMoney()
                is ResultAmount.Range -> amount.amount.first.formatMoney() + "~" + amount.amount.last.formatMoney()
            })
    }

    private fun showCoupons(
        coupons: List<CommonCoupon>,
        activeCoupon: String?,
) {
        // An item is marked selected only when its id equals activeCoupon, so a null activeCoupon
        // leaves every item unmarked.
        couponAdapter.updateItem(coupons.map { coupon ->
            CouponItem(
                coupon = coupon,
                selected = activeCoupon == coupon.id
            )
        }, false)
    }

    private fun applyScreen(
        screen: DialogScreen,
        dialog: Dialog
    ) {
        // MAIN changes no layout and logs nothing; it only asks the view model to move to coupon
        // choice, whose next screen value comes back through the dialogScreen observer.
        if (screen == MAIN) {
            viewModel.requestCouponChoose()
            return
        }

        // The root's height is read before the new set is applied, so the sheet keeps its current
        // height across screen switches.
        val (height, constraint) = when (screen) {
            COUPON_EMPTY -> {
                dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!.measuredHeight to constraintSetCouponEmpty
            }
            COUPON_NORMAL -> {
                dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!.measuredHeight to constraintSetCouponNormal
            }
            COUPON_LOADING -> {
                dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!.measuredHeight to constraintSetCouponLoading
            }
            else -> return
        }

        val dialogRoot = dialog.findViewById<ConstraintLayout>(R.id.vw_root)!!
        dialogRoot.layoutParams = dialogRoot.layoutParams.apply {
            // Not measured yet: fall back to wrap_content
            this.height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
        }

        constraint.applyTo(dialogRoot)

        when (screen) {
            COUPON_EMPTY, COUPON_NORMAL, COUPON_LOADING -> {
                dialog.findViewById<TextView>(R.id.tv_title)!!.text =
                    getString(R.string.lib_pay_set_coupon_list)
                dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!.isEnabled = true
                when (screen) {
                    COUPON_EMPTY -> {
                        dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.error = null
                        dialog.findViewById<TextInputLayout>(R.id.vw_coupon_til)!!.isErrorEnabled = false
                        dialog.findViewById<TextInputEditText>(R.id.vw_coupon_tie)!!.setText(null)
                    }
                    COUPON_NORMAL -> {
                        // Scrolls to the checked coupon; a negative position such as -1 (nothing
                        // checked) becomes 0, the top of the list.
                        dialog.findViewById<RecyclerView>(R.id.vw_coupon_list)!!
                            .scrollToPosition(couponAdapter.checkedItemPosition.coerceAtLeast(0))
                    }
                    else -> {
                    }
                }
                updateApplyButton(dialog)
            }
            else -> {
            }
        }
        // Reached by all three coupon screens; MAIN and other screens return earlier and are not
        // logged.
        chooseTracker.logScreenResume(screen.loggingScreenName)
    }

    private fun bindCouponSupport(
        dialog: Dialog,
        dialogState: DialogState,
    ) {
        // Supported shows the coupon list, with the temporal coupon marked only when its flag is
        // true. Unsupported cancels the dialog, which runs onCancel and so cancelCouponSelect.
        when (val couponSupport = dialogState.couponSupported) {

            CouponSupport.Supported -> {
                showCoupons(
                    coupons = dialogState.coupons,
                    activeCoupon = when(val temporalCoupon = dialogState.temporalCoupon) {
                        null -> null
                        else -> {
                            val (coupon, selected) = temporalCoupon
                            when (selected) {
                                true -> coupon.id
                                false -> null
                            }
                        }
                    }
                )
            }
            is CouponSupport.Unsupported -> {
                dialog.cancel()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Tells the view model before the base class handles the cancel, both for user cancels and
        // for the Unsupported path above.
        viewModel.cancelCouponSelect()
        super.onCancel(dialog)
    }

    /**
     * Order matters: the layout is inflated before setupDialogViews looks up views. The loading
     * screen is shown before refresh, so the spinner stays up until the view model sends a new
     * screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.Theme_Dialog).apply {
            this.forceExpanded()
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Inflates with a Material-themed context so the Material text inputs in the layout
            // can be created.
            val materialInflater = LayoutInflater.from(requireActivity().toMaterialContext())
            setContentView(materialInflater.inflate(R.layout.dialog_coupon_choose, null))
            setupDialogViews(this, materialInflater)
            applyScreen(COUPON_LOADING, this)
            viewModel.refresh()
        }
    }
}
