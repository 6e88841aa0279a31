/*
 * Shows an outstanding debt for the product code in the launch extra and lets the user pay it now
 * or defer it. onCreate shows a loading animation, asks DebtViewModel to fetch the debt and
 * subscribes to its state. A successful fetch fills in the title and the detail rows. The pay
 * button reuses prepared payment request info or asks the view model to prepare it, and either way
 * opens a payment setup dialog. When that dialog succeeds, the collection request starts and PIN
 * entry is launched; a successful PIN result calls continuePayment, and a successful collection
 * closes the screen with its result. Every failure goes through handleDebtLookupError, where only
 * a failed fetch closes the screen on its own.
 */
package com.kakao.t.platform_v2.debt

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.databinding2.CardInfo
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.identity.closeWithResultForNavigator
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.norlario.getTalkInstallDialog
import app.payment.PaymentSetupConfig
import payment4.PaymentInfo
import payment4.PaymentProviders
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.formatMoney
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toast
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.keyboard.dpToPx
import base.ui.BaseActivity
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import app.navigation.DebtCollectContract
import com.kakao.t.library.payment.data.model.remote.Debt
import com.kakao.t.library.payment.data.model.remote.PhoneDto
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.koin.KoinHost
import org.koin.core.component.inject
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class DebtCollectionActivity : BaseActivity(), KoinHost, MavericksView, ScreenTrackable {

    override val screenName: String = "미수조회"

    private val viewModel: DebtViewModel by viewModel()

    /**
     * Launch extra read through ArgDelegate; this class uses only its productCode, for the
     * page-view metadata.
     */
    private val args: DebtCollectContract.DebtCollectExtra by ArgDelegate()
    private lateinit var binding: CardInfo
    /**
     * Kept so that showLoading(false) dismisses the same dialog it showed; null means no progress
     * dialog is up.
     */
    private var progressDialog: Dialog? = null

    private val tiaraLogger: AnalyticsAdapter by inject()

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(PinContract()) { result ->
        onPaymentResult(result)
    }

    override val pageViewMeta: Map<String, String>
        get() = mapOf("id" to args.productCode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardInfo.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar and IME insets so content stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }

        // The loading group is shown before the fetch starts, so the main group stays hidden until
        // a debt arrives.
        showLoadingState()
        viewModel.fetchDebt()
        initObserver()
        // The setup dialog's success stores the chosen info in the view model. Only when that info
        // has a payment method does it start collectDebt and then PIN entry. Cancel and failure
        // leave the screen unchanged.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            onSuccess = { info ->
                viewModel.updatePaymentInfo(info)
                info.paymentMethod()?.let {
                    viewModel.collectDebt(info)
                    resultLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(it)))
                }
            },
            onCancel = {},
            onFail = {}
        )

        // Back never pops normally here: it always closes with an empty result, the same as the
        // later button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@DebtCollectionActivity.closeWithResultForNavigator(
                    DebtCollectContract.DebtCollectResult.DebtCollectEmpty
                )
            }
        })
    }

    override fun onDestroy() {
        // Dismisses any progress dialog still attached to the window before the activity goes
        // away.
        showLoading(false)
        super.onDestroy()
    }

    private fun initObserver() {
        // uniqueOnly keys make Mavericks deliver each value once per key, so a re-subscription
        // after recreation does not replay the fetch result or an error.
        viewModel.onAsync(DebtState::debt, uniqueOnly("debt"),
            onFail = {
                // 조회 실패시 현재 화면 종료
                handleDebtLookupError(CollectError.FetchFailed)
            },
            onSuccess = { debt ->
                showDebtContent(debt)
            })

        // 채권추심 요청 api
        viewModel.onEach(DebtState::collectDebt, uniqueOnly("collectDebt")) { state ->
            when (state) {
                // No collection request has been made yet.
                Uninitialized -> Unit

                is Loading -> {
                    showLoading(true)
                }

                is Success -> {
                    showLoading(false)
                    closeWithResultForNavigator(
                        DebtCollectContract.DebtCollectResult.Success(state())
                    )
                }

                is Fail -> {
                    showLoading(false)
                    // Any throwable that is not a CollectException falls back to the generic
                    // failure dialog.
                    val err = (state.error as? CollectException)?.error ?: CollectError.Failed
                    handleDebtLookupError(err)
                }
            }
        }

        // 결제 요청 준비 api
        viewModel.onAsync(DebtState::paymentRequestInfoAsync, uniqueOnly("paymentRequestInfoAsync"),
            onFail = { throwable ->
                val err = (throwable as? CollectException)?.error ?: CollectError.Failed
                handleDebtLookupError(err)
            },
            onSuccess = { (debt, paymentInfo, paymentSetup) ->
                showPaymentSetup(debt, paymentInfo, paymentSetup)
            })

        // 카카오페이 인텐트가 오면 실행
        viewModel.onEach(DebtState::kakaoPayIntent, uniqueOnly("kakaoPayIntent")) {
            // A non-null intent is started as a new activity; null is ignored.
            it?.let(::startActivity)
        }

        // 톡 설치해야하는 경우
        viewModel.onEach(DebtState::showKakaoTalkInstall, uniqueOnly("showKakaoTalkInstall")) {
            // A null value means no install prompt is pending.
            it ?: return@onEach
            getTalkInstallDialog().showSafely()
        }
    }

    private fun buildTitle(debtAmount: Long): CharSequence {
        // The formatted amount fills the "fare" placeholder of the title string.
        val fareStr = debtAmount.formatMoney()

        return format(
            StringIds.home_debt_collection_title,
            this,
            "fare" to fareStr,
        )
    }

    private fun showDebt(debt: Debt) {
        binding.debtTitle.text = buildTitle(debt.pay_amount)
        showDebtDetails(debt)
        binding.later.setOnClickListener {
            tiaraLogger.logTiara("미수_나중에하기")
            closeWithResultForNavigator(DebtCollectContract.DebtCollectResult.DebtCollectEmpty)
        }
        binding.pay.setOnClickListener {
            tiaraLogger.logTiara("미수_결제하기")
            startPayment()
        }
    }

    private fun  showDebtDetails(debt: Debt) {
        // mutableMapOf keeps insertion order, so rows appear as product, reason, call time,
        // origin, destination, then call_detail entries. A call_detail field equal to an earlier
        // label overwrites that row's value in its original position instead of adding a row.
        val debtDetails = mutableMapOf<String, String>()
        debtDetails[getString(StringIds.home_debt_product)] = getProductName2(debt.product_code)
        debtDetails[getString(StringIds.home_debt_reason)] = getPaymentMethodLabel(debt)

        debt.call?.let { call ->
            val callTime = formatCallTime(call)
            // An empty string means the call had neither start nor end time, so no time row is
            // added.
            if (callTime.isNotEmpty()) {
                debtDetails[getString(StringIds.home_debt_call_time)] = callTime
            }
            call.origin_name?.let { debtDetails[getString(StringIds.home_debt_call_origin)] = it }
            call.destination_name?.let {
                debtDetails[getDestinationLabel(debt)] = it
            }
        }

        debt.call_detail?.forEach { debtCallDetail ->
            debtDetails[debtCallDetail.field] = debtCallDetail.value
        }

        // Each row is anchored below the previous row's value view; null makes the first row
        // attach to the top of the parent.
        var lastId: Int? = null
        debtDetails.forEach { (label, value) ->
            lastId = addDebtRow(lastId, label, value)
        }
    }

    private fun getDestinationLabel(debt: Debt): String = getString(
        if (debt.product_code == "PARKING") {
            StringIds.home_debt_call_parking_lot
        } else {
            StringIds.home_debt_call_destination
        }
    )

    private fun getPaymentMethodLabel(debt: Debt): String {
        // The type is lowercased with Locale.ROOT before matching. For example, reason "R" with a
        // card named "C" gives "R (C)", and a global card gives "R (corp (cardno))". An unknown
        // type or a null name leaves just the reason.
        val label = debt.reason + (when (debt.payment_method_type.lowercase(Locale.ROOT)) {
            PaymentProviders.PaymentMethodType2.TCARD.value -> debt.tcard?.nickname
            PaymentProviders.PaymentMethodType2.PAYPAL.value -> getString(StringIds.home_payment_method_paypal)
            PaymentProviders.PaymentMethodType2.PHONE.value -> debt.phone?.getPhoneLabel(this)
            PaymentProviders.PaymentMethodType2.CARD.value -> debt.card?.displayName
            PaymentProviders.PaymentMethodType2.TPOINT.value -> getString(StringIds.home_tpoint)
            PaymentProviders.PaymentMethodType2.FAMILY_SHARE.value -> debt.family_share?.nick_name
            PaymentProviders.PaymentMethodType2.GLOBAL_CARD.value -> debt.global_card?.let { "${it.corp_display_name} (${it.cardno})" }
            else -> null
        }?.let { " ($it)" } ?: "")
        return label
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getSystemBarAndImeInsets()
        val topPadding = systemBarInsets.top
        val bottomPadding = systemBarInsets.bottom
        // Left and right padding are kept; only top and bottom follow the insets. The insets are
        // returned unconsumed, so child views still receive them.
        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, bottomPadding)

        return insets
    }

    private fun onPaymentResult(result: PrilaZaResult?) {
        // Any other result, including null, leaves the pending collection as it is.
        if (result is PrilaZaResult.Success) {
            viewModel.continuePayment()
        }
    }

    private fun startPayment() {
        // withState reads the current state synchronously. When payment is ready, the cached
        // request info opens the setup dialog directly. Otherwise preparation starts, and its
        // success in initObserver opens the dialog.
        withState(viewModel) {
            if (it.isReadyForPayment) {
                it.paymentRequestInfo?.let { (debt, paymentInfo, paymentSetup) ->
                    showPaymentSetup(debt, paymentInfo, paymentSetup)
                }
            } else {
                viewModel.preparePaymentRequestInfo()
            }
        }
    }

    private fun showLoading(show: Boolean) {
        // The dialog is created on first show and reused while it is up. Hiding dismisses it and
        // drops the reference, so the next show builds a new one.
        if (show) {
            if (progressDialog == null) {
                progressDialog = progressDialog()
            }
            progressDialog?.showSafely()
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    private fun showDebtContent(debt: Debt) {
        // Swaps the loading group for the main group and pauses the loading animation before
        // filling in content.
        binding.grpLoadingView.visibility = View.GONE
        binding.grpMain.visibility = View.VISIBLE
        stopProgressAnimation()
        showDebt(debt)
    }

    private fun handleDebtLookupError(error: CollectError) {
        // Maps each error to its dialog. None and any case not listed show nothing.
        when (error) {
            CollectError.None -> {
            }

            CollectError.Disconnected -> {
                showDisconnectedDialog()
            }

            CollectError.PinBanned -> {
                showPinBannedDialog()
            }

            CollectError.PinLocked -> {
                showPaymentAccountDialog()
            }

            CollectError.Notice -> {
                showNoticeDialog()
            }

            CollectError.Common -> {
                systemAlertDialog {
                    message(StringIds.base_error_common)
                    positiveButton {}
                }.showSafely()
            }

            CollectError.Failed -> {
                showFailureDialog()
            }

            // Stops the animation, shows a toast and closes with an empty result, because there is
            // no debt to display.
            CollectError.FetchFailed -> {
                // 조회 실패만 화면 종료
                stopProgressAnimation()
                toast(StringIds.base_error_common)
                closeWithResultForNavigator(DebtCollectContract.DebtCollectResult.DebtCollectEmpty)
            }

            is CollectError.PaymentFailed -> {
                // The dialog text comes from the PaymentFailed error itself.
                showErrorDialog(error.message)
            }

            else -> {
                // do nothing
            }
        }
    }

    private fun showLoadingState() {
        binding.grpLoadingView.visibility = View.VISIBLE
        binding.grpMain.visibility = View.GONE
        startProgressAnimation()
    }

    private fun showDisconnectedDialog() =
        systemAlertDialog {
            message(StringIds.base_pay_error_disconnected)
            // Confirming finishes the activity.
            positiveButton { onClick { finish() } }
        }.show()

    // 핀,결제 시도시 차단된 경우
    private fun showPinBannedDialog() =
        systemAlertDialog {
            message(StringIds.base_pay_error_pay_pin_failure_banned)
            positiveButton {
                onClick {
                    // The positive button opens the customer center and then finishes; the
                    // negative button only dismisses.
                    startActivity(IntentFactory.customerCenter())
                    finish()
                }
            }
            negativeButton {}
        }.show()

    // 결제 오류시
    private fun showErrorDialog(message: String) =
        systemAlertDialog {
            message(message)
            positiveButton {
                text(StringIds.base_pay_error_customer_center)
                onClick {
                    startActivity(IntentFactory.customerCenter())
                    finish()
                }
            }
            // Cancelling also finishes the activity, so either button leaves the screen.
            negativeButton {
                text(StringIds.base_cancel)
                onClick { finish() }
            }
        }.show()

    private fun showPaymentSetup(
        debt: Debt,
        paymentInfo: PaymentInfo,
        paymentSetupConfig: PaymentSetupConfig,
    ) {
        // Shows the setup dialog for the debt's amount under the tag "payment_setup". Its outcome
        // returns through the listener registered in onCreate.
        DebtPaymentSetupDialogFragment().show(
            supportFragmentManager,
            debt.pay_amount,
            paymentInfo,
            paymentSetupConfig,
            "payment_setup"
        )
    }

    private fun showPaymentAccountDialog() =
        standardDialog(
            DialogSpec.PinLocked({ startActivity(IntentFactory.customerCenter()) })
        ).showSafely()

    private fun showNoticeDialog() =
        systemAlertDialog {
            message(StringIds.base_error_common)
            positiveButton {}
        }.show()

    private fun showFailureDialog() =
        systemAlertDialog {
            message(StringIds.base_error_common)
            positiveButton {}
        }.show()

    private fun startProgressAnimation() {
        binding.ivProgress.resumeAnimation()
    }

    private fun stopProgressAnimation() {
        binding.ivProgress.pauseAnimation()
    }

    private fun formatCallTime(call: Debt.Call): String {
        val stringBuilder = StringBuilder()

        // Builds "start ~ end". The separator is added only when both times exist, so a lone end
        // time shows alone, and no times gives an empty string.
        call.start_at?.let { stringBuilder.append(dateFormatter.format(it)) }
        call.end_at?.let {
            val timeStr = dateFormatter.format(it)
            if (call.start_at != null) stringBuilder.append(" ~ ")
            stringBuilder.append(timeStr)
        }

        return stringBuilder.toString()
    }

    /**
     * Left empty because the UI is driven by the per-property subscriptions in initObserver.
     */
    override fun invalidate() {
    }

    /**
     * Adds a label/value pair of new TextViews to debtsLayout and returns the value's id as the
     * anchor for the next row. The value is MATCH_CONSTRAINT wide, so it fills the space from the
     * barrier to the parent end and wraps long text.
     */
    private fun addDebtRow(topId: Int?, labelText: String, valueText: String): Int {
        val label = TextView(this)
        val value = TextView(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        label.id = View.generateViewId()
        value.id = View.generateViewId()

        label.text = labelText
        label.textSize = 14f
        label.setTextColor(ContextCompat.getColor(this, ColorResources.neutral3))

        value.text = valueText
        value.textSize = 14f
        value.gravity = Gravity.START
        value.setTextColor(ContextCompat.getColor(this, ColorResources.neutral1))

        binding.debtsLayout.addView(label)
        binding.debtsLayout.addView(value)

        // The label is pinned to the parent start and aligned on the value's baseline, so it
        // follows its value vertically.
        ConstraintSet().apply {
            clone(binding.debtsLayout)

            connect(label.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(label.id, ConstraintSet.BASELINE, value.id, ConstraintSet.BASELINE)

            applyTo(binding.debtsLayout)
        }

        // The barrier references every label added so far, so all values start past the widest
        // label. The array is copied and extended because referencedIds is replaced as a whole.
        binding.labelBarrier.referencedIds = binding.labelBarrier.referencedIds
            .toMutableList().apply { add(label.id) }.toIntArray()

        // The layout is cloned again so the barrier update above is included before the value is
        // constrained.
        ConstraintSet().apply {
            clone(binding.debtsLayout)

            // The value starts 24dp from the label barrier and stretches to the parent end.
            connect(value.id, ConstraintSet.START, binding.labelBarrier.id, ConstraintSet.START, this@DebtCollectionActivity.dpToPx(24))
            connect(value.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            if (topId == null) {
                // The first row sits at the top of the layout; each later row sits 8dp below the
                // previous value.
                connect(value.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            } else {
                connect(value.id, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM, this@DebtCollectionActivity.dpToPx(8))
            }

            applyTo(binding.debtsLayout)
        }

        return value.id
    }

    private fun getProductName2(productCode: String): String {
        // Product name lookup is delegated to the view model.
        return viewModel.getProductName(productCode)
    }

    private fun PhoneDto.getPhoneLabel(context: Context): String =
        "${context.getString(StringIds.home_payment_method_phone)} $nickname"

    companion object {
        /**
         * A single formatter is shared, which works because DateTimeFormatter is immutable. The
         * system zone is read once when the companion initializes, so a later device zone change
         * is not reflected.
         */
        private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd HH:mm")
            .withZone(ZoneId.systemDefault())
    }
}
