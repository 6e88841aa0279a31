/*
 * Shows a screen where the user picks a tip amount and a payment method, then pays through a
 * Mavericks view model and hands a result back to the caller. onCreate inflates the binding,
 * applies insets and sets up the amount list and click handlers. It then subscribes to slices of
 * DriverTipState in bindObservers, which drive the loading indicator, the amount list, the payment
 * row and the pay button. The payment setup dialog returns its choice through a fragment result
 * listener that feeds the view model. A paid tip finishes with a Success result carrying the pay
 * info; a failed payment finishes with Cancel.
 */
package com.kakao.t.platform_v2.presentation.drivertip

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.buildSpannedString
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import base.ui.BaseActivity
import coil.dispose
import coil.load
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.util.exception.GatewayException
import app.navigation.TipContract
import payment4.PaymentInfo
import payment4.PaymentProviders
import payment4.getDefaultImageResId
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.databinding2.DriverTipBinding
import app.koin.KoinHost
import app.error.getDefaultMessage
import app.util.putMavericksArgs
import org.koin.android.ext.android.inject
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentMethodChoice
import app.resources8.ColorResources
import app.resources8.StringIds
import app.amount.AmountAdapter
import app.amount.DriverTipItemDecoration
import app.amount.DriverTipViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import app.ui.util.applyHighlight
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.progressDialog
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.ui.util.toast
import app.ui.util.transparentStatusAndNavigation
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DriverTipActivity : BaseActivity(), MavericksView, KoinHost, ScreenTrackable {
    /**
     * Read from the intent extras through ArgsDelegate on every access, which throws
     * IllegalArgumentException if the intent or the argument is missing.
     */
    private val args: TipContract.TipArg by ArgsDelegate()

    private lateinit var binding: DriverTipBinding
    private lateinit var adapter: AmountAdapter
    /**
     * Non-null only between showProgress and dismissProgress.
     */
    private var progressDialog: Dialog? = null

    override val screenName: String = "감사_팁"
    private val tracker: AnalyticsAdapter by inject()
    private val viewModel: DriverTipViewModel by viewModel()

    /**
     * Used by bindPoint to work out the point refill amount for the selected tip.
     */
    private val refillCalculator = TPointCalculatorImpl()
    /**
     * Built when the activity is constructed. initView assigns it to rvAmounts, and the amount
     * click handler also uses it to find which positions are completely visible.
     */
    private val amountLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Lazy because args reads the intent, which does not exist yet while the activity is being
     * constructed. openPaymentSetup copies this base config with a calculator display type chosen
     * per amount.
     */
    private val tipPaymentParams: PaymentSetupConfig by lazy {
        PaymentSetupConfig(
            productCode = args.productCode,
            pointSupport = FeatureSupport.Support,
            couponSupport = FeatureSupport.NotSupport,
            permittedPaymentProviders = PaymentProviders.PaymentMethodType2.values(),
            paymentCategory = "TIP",
            calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE
        )
    }

    private fun bindObservers() {
        // uniqueOnly keeps a subscription made again from replaying a value it already delivered.
        // Without it, a failed fetch could toast and finish a second time.
        viewModel.onEach(
            DriverTipState::initFetched,
            uniqueOnly("initFetched")
        ) {
            when (it) {
                is Uninitialized, is Loading -> showLoading()
                is Success -> showContent()
                is Fail -> {
                    hideLoading()
                    toast(it.error.getDefaultMessage(this))
                    // No result is set here, so the caller receives the activity's default
                    // RESULT_CANCELED.
                    finish()
                }
            }
        }

        // Fires when either the list or the selection changes, and resubmits both to the adapter.
        viewModel.onEach(
            DriverTipState::amounts,
            DriverTipState::selectedAmount
        ) { amounts, selectedAmount ->
            setAmounts(amounts, selectedAmount)
        }

        // payInfo is null until it is loaded, and the payment row stays unbound until then.
        viewModel.onEach(
            DriverTipState::payInfo,
            DriverTipState::selectedAmount
        ) { payInfo, selectedAmount ->
            payInfo?.let { bindPayInfo(it, selectedAmount) }
        }

        viewModel.onEach(DriverTipState::isReadyToPay) {
            binding.btnPay.isEnabled = it
        }

        // uniqueOnly keeps the success toast, setResult and finish from running again for a
        // payment already handled.
        viewModel.onEach(
            DriverTipState::pay,
            uniqueOnly("pay")
        ) {
            when (it) {
                Uninitialized -> Unit
                is Loading -> showProgress()
                is Success -> {
                    dismissProgress()
                    toast(StringIds.platform_driver_tip_done)
                    // withState reads the current state synchronously, and payInfo!! expects a
                    // successful payment to always have pay info set.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putMavericksArgs(
                            TipContract.TipResult.Success(withState(viewModel) { it.payInfo!! })
                        )
                    )
                    finish()
                }
                is Fail -> {
                    dismissProgress()
                    toast(it.error.getDefaultMessage(this))
                    val error = it.error
                    // Error code 6014 from a GatewayException is logged as its own type, and every
                    // other failure is logged as "etc".
                    tracker.logTiara(
                        AnalyticsEvent.TiaraEvent(
                            "감사_팁_결제오류",
                            parameters = mapOf(
                                "type" to if (error is GatewayException && error.code == 6014) {
                                    "6014"
                                } else {
                                    "etc"
                                }
                            )
                        )
                    )
                    // A failure still returns RESULT_OK, so callers must tell the outcome apart by
                    // the TipResult payload, not the result code.
                    setResult(Activity.RESULT_OK, Intent().putMavericksArgs(TipContract.TipResult.Cancel))
                    finish()
                }
            }
        }
    }

    /**
     * The root takes the top system bar inset and vwContent takes the bottom inset, which covers
     * the keyboard too, while every other padding is kept. The insets are returned unconsumed.
     */
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
        v.setPadding(
            v.paddingLeft,
            systemBarAndImeInsets.top,
            v.paddingRight,
            v.paddingBottom
        )
        binding.vwContent.setPadding(
            binding.vwContent.paddingLeft,
            binding.vwContent.paddingTop,
            binding.vwContent.paddingRight,
            systemBarAndImeInsets.bottom
        )
        return insets
    }

    private fun setAmounts(amounts: List<Int>, selectedAmount: Int?) {
        adapter.setItems(amounts, selectedAmount)
    }

    private fun showContent() {
        binding.vwContent.visibility = View.VISIBLE
        hideLoading()
    }

    private fun openPaymentSetup() {
        tracker.logTiara("감사_팁_통합결제창")

        withState(viewModel) {
            // A missing selection counts as 0, which resolveTipType turns into NO_SHOW.
            val selectedAmount = it.selectedAmount?.toLong() ?: 0L
            TipPaymentSetupDialogFragment().show(
                supportFragmentManager,
                selectedAmount,
                requireNotNull(it.payInfo),
                tipPaymentParams.copy(calculatorDisplayType = resolveTipType(selectedAmount))
            )
        }
    }

    private fun showProgress() {
        // Repeated Loading emissions return here instead of stacking a second dialog.
        progressDialog?.let {
            if (it.isShowing) return
        }
        progressDialog = progressDialog()
        progressDialog?.showSafely()
    }

    private fun dismissProgress() {
        progressDialog?.dismissSafely()
        // Cleared so the next showProgress builds a fresh dialog.
        progressDialog = null
    }

    private fun hideLoading() {
        binding.ivLoading.visibility = View.GONE
        binding.ivLoading.pauseAnimation()
    }

    private fun showLoading() {
        binding.ivLoading.visibility = View.VISIBLE
        binding.ivLoading.resumeAnimation()
    }

    private fun initView() {
        binding.tvTitle.text =
            getString(StringIds.platform_driver_tip_title).applyHighlight(this)

        binding.rvAmounts.layoutManager = amountLayoutManager
        // The click handler gets the tapped position and amount as one destructured pair.
        adapter = AmountAdapter { (position, amount) ->
            // Scroll so the selected amount is fully visible.
            val firstVisible = amountLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = amountLayoutManager.findLastCompletelyVisibleItemPosition()
            // A tapped item left of the first fully visible one is scrolled to the start.
            if (position < firstVisible) {
                amountLayoutManager.scrollToPosition(position)
            } else if (position > lastVisible) {
                // requireNotNull throws if the item has no attached view.
                val view = requireNotNull(amountLayoutManager.findViewByPosition(position))
                // The distance from the item's decorated right edge to the list's width brings
                // that edge flush with the list's right side. For example, a right edge at 1100 px
                // in a 1000 px list scrolls by 100.
                val scroll = amountLayoutManager.getDecoratedRight(view) - binding.rvAmounts.measuredWidth
                binding.rvAmounts.smoothScrollBy(scroll, 0)
            }
            // The type is 1-based, so position 0 logs "recommend1".
            tracker.logTiara(
                AnalyticsEvent.TiaraEvent(name = "감사_팁_금액선택", parameters = mapOf("type" to "recommend${position + 1}"))
            )
            viewModel.updateSelectedAmount(amount)
        }
        binding.rvAmounts.adapter = adapter
        binding.rvAmounts.addItemDecoration(DriverTipItemDecoration())
        binding.vwPayInfo.setOnClickListener(::onPayInfoClicked)
        binding.btnLater.setOnClickListener(::onLaterClicked)
        binding.btnPay.setOnClickListener(::onPayClicked)
    }

    private fun onPayInfoClicked(view: View) {
        openPaymentSetup()
    }

    private fun onLaterClicked(view: View) {
        tracker.logTiara("감사_팁_지금안함")
        finish()
    }

    private fun onPayClicked(view: View) {
        tracker.logTiara("감사_팁_결제하기")
        viewModel.pay()
    }

    private fun bindPayInfo(payInfo: PaymentInfo, selectedAmount: Int?) {
        bindPayMethod(payInfo.paymentMethod)
        bindPoint(selectedAmount, payInfo)
        // Reads the texts that bindPayMethod and bindPoint have just set, so those two calls must
        // come first. The row is announced as a button, with both texts joined by ", ".
        binding.vwPayInfo.setupAccessibility {
            it.contentDescription = arrayOf(
                binding.tvPayMethod.text.toString(),
                binding.tvPoint.text.toString()
            ).joinToString()
            it.className = Button::class.java.name
        }
    }

    private fun bindPayMethod(paymentMethod: PaymentMethodChoice) {
        // A chosen method shows its image and name; when there is none, the icon is hidden and a
        // select prompt appears in the primary1 colour.
        paymentMethod()?.let {
            // Cancels any pending request so an older image cannot replace this one.
            binding.ivPayMethod.dispose()
            // The real source is given by data() in the builder. The type's default image serves
            // as placeholder and error image.
            binding.ivPayMethod.load(null) {
                data(it.displayImageUrl)
                error(it.type.getDefaultImageResId())
                placeholder(it.type.getDefaultImageResId())
            }

            binding.ivPayMethod.isVisible = true
            // T point methods show their display message instead of the plain name.
            binding.tvPayMethod.text = if (it is PaymentProviders.PaymentMethod2.TPointMethod) {
                it.displayMethodNameMessage
            } else {
                it.name
            }
        } ?: run {
            binding.ivPayMethod.isVisible = false
            binding.tvPayMethod.text = buildSpannedString {
                // start is 0 here, so the colour span covers the whole prompt.
                val start = length
                val color = getColor(ColorResources.primary1)
                append(getString(StringIds.base_payment_select_title))
                setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun bindPoint(selectedAmount: Int?, payInfo: PaymentInfo) {
        val paymentMethod = payInfo.paymentMethod()

        with(binding.tvPoint) {
            // When points are already applied, only the label is shown, and return leaves
            // bindPoint because with is inline.
            if (payInfo.isPointApplied()) {
                text = getString(StringIds.lib_pay_point)
                isVisible = true
                return
            }

            // With T point selected, the refill amount appears only for a selected amount that
            // yields more than 0. Otherwise the line is hidden.
            if (paymentMethod?.type == PaymentProviders.PaymentMethodType2.TPOINT) {
                selectedAmount?.let {
                    val tPoint = payInfo.getTPointRefillAmt(it.toLong(), refillCalculator)
                    if (tPoint > 0) {
                        text = TPointCalculator.getPointRefillAmtText(tPoint, this@DriverTipActivity)
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                } ?: run {
                    isVisible = false
                }
            } else {
                // For other methods, the label is followed by the total available points and "P",
                // all in the neutral4 colour.
                text = buildSpannedString {
                    val color = getColor(ColorResources.neutral4)
                    val start = length
                    append(getString(StringIds.lib_pay_point))
                    append(" ")
                    append(payInfo.tPoint.pointInfo.totalAvailableAmount.toMoneyFormatString())
                    append("P")
                    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                isVisible = true
            }
        }
    }

    private fun resolveTipType(amount: Long): PaymentSetupConfig.CalculatorDisplayType {
        // For example, 0 gives NO_SHOW and 3000 gives FIXED_PRICE.
        return if (amount == 0L) {
            PaymentSetupConfig.CalculatorDisplayType.NO_SHOW
        } else {
            PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE
        }
    }

    override fun onBackPressed() {
        // Logs the same event as the later button. Like that button, it sets no result, so the
        // caller gets RESULT_CANCELED.
        tracker.logTiara("감사_팁_지금안함")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DriverTipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        transparentStatusAndNavigation(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyInsets)

        // initView must run before bindObservers because the observers use adapter, which is
        // lateinit and assigned in initView.
        initView()
        bindObservers()

        // Both success and cancel pass the returned pay info to the view model.
        PaymentSetupDialogFragment.setFragmentResultListener(supportFragmentManager, this, onSuccess = {
            viewModel.updatePayInfo(it)
        }, onCancel = {
            viewModel.updatePayInfo(it)
        })

        // When the state already holds a fetched value, uniqueOnly will not redeliver it to the
        // initFetched observer, so the content is shown here directly.
        withState(viewModel) { state ->
            if (state.initFetched() != null) showContent()
        }
    }

    /**
     * Rendering is done by the onEach subscriptions, so invalidate has nothing to do.
     */
    override fun invalidate() {
        // no-op
    }

    /**
     * Looks up the argument under the "mavericks:arg" key. Nothing is cached, so each read goes
     * back to the extras.
     */
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, TipContract.TipArg> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): TipContract.TipArg {
            thisRef.intent?.extras?.let {
                // Set before the lookup so the bundle can load the argument's class.
                it.classLoader = TipContract.TipArg::class.java.classLoader
                return it["mavericks:arg"] as TipContract.TipArg?
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            } ?: throw IllegalArgumentException("There are no intent!")
        }
    }
}
