/*
 * Runs the screen where a user picks a payment method, agrees to terms and applies for automatic
 * on-site parking settlement, acting as the view that PickCreatePresenter2 drives through
 * callbacks such as setDuplicated, setPaymentMethod and setCarText. The parking in/out log passed
 * in the intent extras goes to the presenter on every onResume, and again when the agreement
 * screen returns RESULT_OK. The payment choice comes from a dialog fragment: its result is
 * observed on paymentSetupVm, stored in paymentViewModel, and then drawn on screen. The presenter
 * must be attached after the binding is inflated and detached when the activity is destroyed.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.ui.dialog.AlertDialogBuilder
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.parking.databinding.ActivityPickCreateBinding
import com.kakao.parking.extension.applyBoldNeutral1
import com.kakao.parking.presentation.ParkingLotViewModel
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.presenter.PickCreatePresenter2
import com.kakao.parking.presenter.PickCreateView2
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.ui.util.format
import app.ui.util.warn
import com.kakao.t.library.analytics.AnalyticsPage
import payment4.getDefaultImageResId
import payment4.PaymentProviders.PaymentMethod2
import com.kakao.t.library.payment.model.PointEnabledStatus
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.t.plugin.api.AgreementApi
import com.kakao.t.plugin.payment.OfflinePaymentMethod
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.core.component.inject

/**
 * As a KoinScopeComponent, its scope comes from activityScope, so scoped dependencies live only as
 * long as this activity; onDestroy closes that scope.
 */
class PickCreateAndReadyOnSitePlusActivity: ParkingBaseActivity(), PickCreateView2, AnalyticsPage, KoinScopeComponent {
    /**
     * Assigned in onCreate before the presenter is attached, because every view callback below
     * reads it.
     */
    lateinit var binding: ActivityPickCreateBinding

    override val screenName: String = "주차_자동정산플러스신청"

    private val presenter: PickCreatePresenter2 by inject()
    private val agreementApi: AgreementApi by inject()

    /**
     * Holds only the most recent dialog; each showPaymentSetupFragment call replaces it.
     */
    private var paymentSetupFragment: PaymentSetupDialogFragment? = null
    private val paymentViewModel: ParkingPriceViewModel by viewModel()
    /**
     * Emits the dialog's setup result, while paymentViewModel keeps the current setup whose
     * paymentMethod decides whether applying is allowed.
     */
    private val paymentSetupVm: ParkingLotViewModel by viewModel()
    override val scope: Scope by activityScope()

    companion object {
        // The extra keys must match those read in loadInOutLogFromIntent; the log may be null and
        // fromPush defaults to false. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
        // this screen.
        fun getIntent(context: Context, parkingInOutLog: ParkingInOutLog?, fromPush: Boolean = false) = Intent(context, PickCreateAndReadyOnSitePlusActivity::class.java).apply {
            putExtra("parking_in_out_log", parkingInOutLog)
            putExtra("from_push", fromPush)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPickCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The presenter may call view methods from here on, so the binding has to exist already.
        presenter.onAttach(this)
        // Turns off coupons and points for this flow on the view model whose result
        // observePaymentSetupResult listens to.
        paymentSetupVm.apply {
            supportCoupon = false
            supportPoint = PointEnabledStatus.DISABLED
        }

        // Taps are throttled, and the dialog opens only when checkDoubleTab returns false.
        binding.vApplyPayment.clicks().throttleSec(500L)
                .subscribe {
                    if (!checkDoubleTab()) {
                        showPaymentSetupFragment()
                    }
                }
        // RxBinding's checkedChanges emits the current state as soon as it is subscribed; that
        // initial value is skipped so changeAgree and the analytics call run only on a change.
        binding.checkAutoApply.checkedChanges().skipInitialValue()
                .subscribe {
                    // Passes the new checked state to the presenter.
                    presenter.changeAgree(it)
                    ParkingAnalyticsLogger.parkingAutoApplyClickAgreement()
                }
        binding.tvAutoApply.clicks().throttleSec(500L)
                .subscribe {
                    if (!checkDoubleTab()) {
                        // The same throttle and checkDoubleTab gate guard against repeated apply
                        // requests.
                        presenter.apply()
                        ParkingAnalyticsLogger.parkingAutoApplyClickApply()
                    }
                }
        // Finishes first, then logs the close event; the back button finishes without logging.
        binding.toolbar.setNavigationOnClickListener {
            finish()
            ParkingAnalyticsLogger.parkingAutoApplyClickClose()
        }

        observePaymentSetupResult()
    }

    override fun gotoCollectDebt() {
        ParkingPlugin.pluginContext.userApi.collectDebts()
    }

    override fun showAgreements() {
        //약관 동의 페이지 연결
        val intent = agreementApi.requestAgreementIntent
        // Request code 0 is what onActivityResult checks for.
        startActivityForResult(intent, 0)
    }

    /**
     * When duplicated is true, the overlay and its message are shown and both the checkbox and the
     * apply button are disabled; false hides them and re-enables both. setApplyAvailable also
     * changes tvAutoApply, so whichever call runs last decides its state.
     */
    override fun setDuplicated(duplicated: Boolean) = with(binding) {
        vApplyBoxDisable.setOnClickListener(null)
        vApplyBoxDisable.visibility = if (duplicated) View.VISIBLE else View.GONE
        tvApplyDuplicated.visibility = if (duplicated) View.VISIBLE else View.GONE
        checkAutoApply.isEnabled = !duplicated
        tvAutoApply.isEnabled = !duplicated
    }

    override fun showErrorForCustomerCenter(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(R.string.parking_select_price_cannot_reserve.warn(this@PickCreateAndReadyOnSitePlusActivity))
            setMessage(message)
            // The positive button opens the service inquiry screen; the negative one only
            // dismisses.
            setPositiveButton(R.string.base_pay_error_customer_center) { ParkingPlugin.pluginContext.navigationApi.serviceInquiry() }
            setNegativeButton(R.string.base_confirm)
        }.show()
    }

    /**
     * A null method hides the whole payment group. A method without an image hides only the logo.
     */
    override fun setPaymentMethod(paymentMethod: OfflinePaymentMethod?) = with(binding) {
        if (paymentMethod == null) {
            groupApplyPayment.gone()
            return@with
        }

        groupApplyPayment.visible()
        tvApplyPayment.text = paymentMethod.title.orEmpty()
        when(val logo = paymentMethod.image) {
            null -> imgApplyPaymentLogo.gone()
            is OfflinePaymentMethod.PaymentImage.ResourceImage -> {
                logo.value.let {
                    // A phone payment always shows the fixed mobile drawable instead of its own
                    // resource.
                    if(paymentMethod.typeCode == OfflinePaymentMethod.PaymentTypeCode.PHONE_PAYMENT.typeCode)
                        imgApplyPaymentLogo.setImageResource(R.drawable.img_18_card_mobile)
                    else
                        imgApplyPaymentLogo.setImageResource(logo.value)
                }.also { imgApplyPaymentLogo.visible() }
            }
            is OfflinePaymentMethod.PaymentImage.PaymentImageUrl -> {
                // Remote logos load through Glide, using the method's placeholder until the image
                // arrives.
                Glide.with(this@PickCreateAndReadyOnSitePlusActivity)
                        .load(logo.value)
                        .placeholder(logo.placeHolder.value)
                        .dontAnimate()
                        .into(imgApplyPaymentLogo)
                imgApplyPaymentLogo.visible()
            }
        }
    }

    override fun setApplyAvailable(available: Boolean) = with(binding) {
        tvAutoApply.isEnabled = available
    }

    /**
     * The car number appears in desc1, desc6 and tvApplyCar, with desc1 and desc6 given bold
     * styling; desc2 and desc4 take only the app name.
     */
    override fun setCarText(text: String) = with(binding) {
        val appName = getString(R.string.parking_t_app_name)

        val desc1 = R.string.parking_auto_pass_pick_desc_1.format(this@PickCreateAndReadyOnSitePlusActivity, "app_name" to appName, "car_number" to text).applyBoldNeutral1(this@PickCreateAndReadyOnSitePlusActivity)
        val desc2 = R.string.parking_auto_pass_pick_desc_2.format(this@PickCreateAndReadyOnSitePlusActivity, "app_name" to appName)
        val desc4 = R.string.parking_auto_pass_pick_desc_4.format(this@PickCreateAndReadyOnSitePlusActivity, "app_name" to appName)
        val desc6 = R.string.parking_auto_pass_pick_desc_6.format(this@PickCreateAndReadyOnSitePlusActivity, "car_number" to text).applyBoldNeutral1(this@PickCreateAndReadyOnSitePlusActivity)

        tvApplyCar.text = text
        tvApplyDesc1.text = desc1
        tvApplyDesc2.text = desc2
        tvApplyDesc4.text = desc4
        tvApplyDesc6.text = desc6
    }

    override fun onDestroy() {
        // Releases the Koin scope and detaches the presenter before the base class tears down.
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the agreement screen. Since
        // onActivityResult runs before onResume, an OK result makes the presenter load the log
        // twice.
        loadInOutLogFromIntent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code 0 is the agreement screen opened by showAgreements()
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                loadInOutLogFromIntent()
            } else {
                // Any result other than RESULT_OK closes the screen, so the user can't stay here
                // without agreeing.
                finish()
            }
        }
    }

    override fun onBackPressed() = finish()

    override fun gotoOnSitePickApplying(pickToken: String) {
        // Replaces this screen with the on-site applying screen for the given pick token.
        startActivity(PickCreateAndReadyOnSiteActivity.getIntent(this, pickToken))
        finish()
    }

    /**
     * A missing extra, or one of another type, becomes null through the safe cast; from_push
     * defaults to false.
     */
    private fun loadInOutLogFromIntent() = presenter.loadParkingInOutLog(intent.getSerializableExtra("parking_in_out_log") as? ParkingInOutLog, intent.getBooleanExtra("from_push", false))

    override fun showPaymentSetupFragment() {
        // Creates a new dialog on every call and shows it under the tag "payment setup".
        paymentSetupFragment = ParkingPaymentSetupDialogFragment()
        paymentSetupFragment?.show(supportFragmentManager, "payment setup")
    }

    private fun observePaymentSetupResult() {
        // paymentViewModel is updated first because updatePaymentMethod reads its paymentSetup to
        // decide whether applying is allowed. Any result other than MethodSelected becomes null
        // and hides the payment group.
        paymentSetupVm.result.observe(this) { (result) ->
            paymentViewModel.updatePaymentSetupResult(result)
            updatePaymentMethod((result as? PaymentSetupResult.MethodSelected)?.paymentMethod)
        }
    }

    private fun updatePaymentMethod(payment: PaymentMethod2?) {
        // This runs before the null check, so availability follows the stored setup even when the
        // payment group gets hidden.
        setApplyAvailable(paymentViewModel.paymentSetup.value?.paymentMethod != null)
        with(binding) {
            if (payment == null) {
                groupApplyPayment.gone()
                return@with
            }

            groupApplyPayment.visible()
            tvApplyPayment.text = payment.name ?: ""
            // Card methods load their remote image with the type's default icon as placeholder;
            // phone and point methods load that default icon directly; any other type hides the
            // logo.
            when (payment) {
                is PaymentMethod2.KakaoPayCardMethod, is PaymentMethod2.TCardMethod, is PaymentMethod2.GlobalCardMethod -> Glide.with(this@PickCreateAndReadyOnSitePlusActivity)
                        .load(payment.imgUrl)
                        .placeholder(payment.type.getDefaultImageResId())
                        .dontAnimate()
                        .into(imgApplyPaymentLogo)
                        .also { imgApplyPaymentLogo.visible() }
                is PaymentMethod2.PhoneMethod, is PaymentMethod2.TPointMethod -> Glide.with(this@PickCreateAndReadyOnSitePlusActivity)
                        .load(payment.type.getDefaultImageResId())
                        .dontAnimate()
                        .into(imgApplyPaymentLogo)
                        .also { imgApplyPaymentLogo.visible() }
                else -> imgApplyPaymentLogo.gone()
            }
        }
    }
}
