/*
 * Shows a parking session that is in progress and drives its discounts, price breakdown,
 * payment-method choice, toasts and exit paths. onCreate reads the pick token and mode flags from
 * an intent built by getIntent, attaches the presenter, wires click streams and then observes the
 * view models; the presenter calls back through the PickInProgressView methods to fill the screen,
 * open dialogs and navigate. Payment setup passes between two view models: ParkingPriceViewModel
 * publishes the current setup and commands, and ParkingLotViewModel is configured once all three
 * relays have emitted, with its result fed back to the price view model. The presenter's attach,
 * resume, pause and detach calls follow the activity lifecycle, and the barcode scanner (request
 * 1) and on-site cancel screen (request 2) report back through onActivityResult.
 */
package com.kakao.parking.ui

import com.jakewharton.rxrelay2.PublishRelay
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import base.ui.dialog.AlertDialogBuilder
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.api.model.Discount
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.OnSitePickCondition
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PickKind
import com.kakao.parking.api.model.PriceItem
import com.kakao.parking.ParkingProject
import com.kakao.parking.contract.PickInProgressPresenter
import com.kakao.parking.contract.PickInProgressView
import com.kakao.parking.databinding.ParkingInProgressActivityBinding
import com.kakao.parking.description.DescriptionBuilder
import com.kakao.parking.description.DescriptionType
import com.kakao.parking.dialog.ChangeDestinationDialog
import com.kakao.parking.domain.model.PickType
import com.kakao.parking.extension.joinToSpannable
import com.kakao.parking.extension.toComma
import app.rx.visible
import com.kakao.parking.presentation.ParkingLotViewModel
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.push.PushDelegate
import preferences.PassSharedPreferences
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.ui.util.toast
import app.ui.util.applyHighlight
import app.ui.util.colorize
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.ui.util.warn
import analytics2.ScreenTrackable
import analytics2.ScreenType
import payment4.PaymentProviders.PaymentMethod2
import payment4.getDefaultImageResId
import payment4.getDisplayText
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupResult
import app.rx.gone
import app.rx.throttleSec
import app.ui.util2.visible
import app.rx.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import org.koin.android.ext.android.inject
import androidx.activity.viewModels
import app.destination.Destination
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.kakao.parking.presentation.parkingpass.ParkingPassFragment
import com.kakao.parking.presentation.pick.PickCompleteFragment
import java.util.Date

class PickInProgressActivity : ParkingBaseActivity(), PickInProgressView,
    ScreenTrackable {

    /**
     * Built on first access, which is the onAttach call in onCreate, so every later presenter call
     * reaches the same instance.
     */
    private val presenter: PickInProgressPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PickInProgressPresenter()
    }
    private val paymentViewModel: ParkingPriceViewModel by viewModels()

    private val pickViewModel: SiteInfoViewModel by viewModels()
    private val paymentSetupVm: ParkingLotViewModel by viewModels()

    lateinit var binding: ParkingInProgressActivityBinding

    /**
     * First of the three inputs to the zip in observeViewModels, fed from defaultPaymentSetup as
     * the first two parts of its triple. A PublishRelay holds no value, so only emissions made
     * after that zip subscribes are counted.
     */
    private val couponSetupRelay: PublishRelay<Pair<Boolean, CommonCoupon?>> by lazy {
        PublishRelay.create<Pair<Boolean, CommonCoupon?>>()
    }
    /**
     * Second zip input: the id of the payment method passed to setPaymentMethod.
     */
    private val paymentSetupRelay: PublishRelay<String> by lazy { PublishRelay.create<String>() }
    /**
     * Third zip input: the flag passed to useTPpoint.
     */
    private val useTPointRelay: PublishRelay<Boolean> by lazy { PublishRelay.create<Boolean>() }

    private val pushDelegate: PushDelegate by inject()
    private val appConfig: ParkingProject by inject()

    /**
     * Read only by onCreateOptionsMenu; setAvailableCancelPick changes it and rebuilds the menu so
     * the cancel item follows it.
     */
    private var isAvailableCancelPick = false
    private var parkingLotId: String? = null
    /**
     * These three flags are typed nullable, but onCreate always assigns them non-null values from
     * getBooleanExtra; readers still compare them with == true.
     */
    private var isFromAppScheme: Boolean? = false
    private var isOnSite: Boolean? = false
    private var isAuto: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingInProgressActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // The presenter gets its view before it receives a token, so any callback it makes on
        // attach runs before setPickToken.
        presenter.onAttach(this)

        // When the intent carries no token, neither the presenter nor the price view model is
        // given one.
        intent.getStringExtra("pick_token")?.let {
            presenter.setPickToken(it)
            paymentViewModel.setCurrentPick(it)
        }

        isFromAppScheme = intent.getBooleanExtra("is_from_app_scheme", false)
        parkingLotId = intent.getStringExtra("parking_lot_id")
        isOnSite = intent.getBooleanExtra("is_on_site", false)
        isAuto = intent.getBooleanExtra("is_auto", false)

        // Uses the same plugin-wide flag that getIntent uses to decide whether to add
        // FLAG_ACTIVITY_CLEAR_TASK.
        applyClearTask(ParkingPlugin.isClearTask)

        // Each click stream below is throttled; the ones that open a screen or dialog also pass
        // checkDoubleTab, so a quick double tap doesn't open it twice. This one leaves for the
        // parking home and closes this screen.
        binding.multiPickButton.root.clicks().throttleSec(500L).subscribe {
            ParkingNavigator(this).navigateParkingHome()
            finish()
        }

        binding.rlParkingLot.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                ParkingAnalyticsLogger.parkingClickDetail()
                presenter.gotoParkingLotDetail()
            }
        }

        binding.clDiscountVisit.apply {
            tvVisitDiscountTitle.text = getString(R.string.parking_visit_title)
            container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showVisitDiscount()
                }
            }
        }

        binding.clBarcodeScan.container.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                presenter.showBarcodeScan()
            }
        }

        binding.clDiscountQualification.apply {
            container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showQualDiscount()
                }
            }
            // checkedChanges emits the switch's current state as soon as it is subscribed, so the
            // presenter gets one call at startup. Setting isChecked from code, as setQualDiscount
            // and confirmQualDiscount do, also reaches the presenter through this stream.
            swDiscount.checkedChanges().subscribe {
                presenter.changeQualDiscount(it)
            }
        }

        // Refresh has no double-tap check; repeated taps are limited only by the throttle.
        binding.ivRefresh.clicks().throttleSec(500L).subscribe {
            presenter.refreshCurrentPrice()
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackKey()
        }

        binding.parkingPaymentSelectView.apply {
            viewPaymentSelect.clicks().throttleSec(500L)
                .subscribe(ParkingPaymentSetupObserver(this, this@PickInProgressActivity))
        }
        // These run after every listener is in place, so results that arrive early still find
        // their observers.
        isPossibleAddPick()
        observeViewModels()
        checkOnSitePickAvailable()

        // Push messages are forwarded to the presenter only when the app is not running as an SDK.
        if (!appConfig.isSdk()) {
            pushDelegate.register(this) {
                presenter.receivePush(it)
            }
        }
    }

    /**
     * Connects the view-model outputs to the views and to each other; onCreate calls it once.
     */
    private fun observeViewModels() {
        // Each confirmation dialog opens the matching apply screen only after the user confirms.
        pickViewModel.confirmAutoCommand.observe(this) {
            confirmAuto {
                showOnSitePlusApply(it)
            }
        }
        pickViewModel.confirmOnSitePickCommand.observe(this) { data ->
            confirmOnSitePick(data.first) {
                showOnSiteApply(data.second!!)
            }
        }

        // distinctUntilChanged keeps a repeated, equal site-info value from running
        // SiteInfoModeObserver again.
        pickViewModel.onSiteInfo
            .distinctUntilChanged()
            .observe(this@PickInProgressActivity, SiteInfoModeObserver(pickViewModel))
        parkingPickViewModel.multipick.observe(this) { multipick ->
            if (multipick.canAddPick) {
                binding.multiPickButton.root.visible()
            } else {
                binding.multiPickButton.root.gone()
            }
        }
        // A new default setup turns on the calculator result, fetches it, and pushes the coupon
        // pair into the zip.
        paymentViewModel.defaultPaymentSetup.distinctUntilChanged().observe(this@PickInProgressActivity) { triple ->
            paymentSetupVm.showCalculatorResult = true
            paymentSetupVm.fetchResult()
            couponSetupRelay.accept(triple.first to triple.second)
        }

        // A null setup only hides the loading group and leaves the rest as it was.
        paymentViewModel.paymentSetup.observe(this@PickInProgressActivity) { setup ->
            binding.parkingPaymentSelectView.apply {
                groupPaymentLoading.isVisible = false
                if (setup != null) {
                    tvCoupon.apply {
                        text = getString(
                            if (setup.isSupportCoupon == true) R.string.parking_coupon_label
                            else R.string.parking_coupon_unavailable
                        )
                        // The coupon entry is tappable only when coupons are supported and a
                        // coupon is present; supported with a null coupon shows the label but
                        // disables it.
                        isEnabled = setup.isSupportCoupon == true && setup.coupon != null
                    }

                    binding.tvNonSupportCoupon.isVisible = setup.isSupportCoupon != true
                    tvPoint.isEnabled = setup.usePoint == true
                    // With a method, the selected-method, coupon and point groups show. Without
                    // one, the run branch below shows the add-method prompt instead.
                    setup.paymentMethod?.let {
                        groupPaymentSelect.isVisible = true
                        groupPaymentAdd.isVisible = false
                        groupCouponPoint.isVisible = true
                        tvRegist.isVisible = false
                        tvPayment.text = it.getDisplayText(this@PickInProgressActivity)
                        when (it) {
                            is PaymentMethod2.TPointMethod -> {
                                // For a point payment method, the point line shows only when the
                                // auto-refill amount is above zero. A null amount counts as 0, so
                                // it hides the dot and the line.
                                if ((setup.tPointAutoRefillAmt ?: 0L) > 0L) {
                                    binding.parkingPaymentSelectView.tvPoint.text =
                                        R.string.lib_pay_point_auto_refill_format.format(
                                            this@PickInProgressActivity,
                                            "n" to (setup.tPointAutoRefillAmt ?: 0L)
                                        )
                                    binding.parkingPaymentSelectView.tvDot.visible()
                                    binding.parkingPaymentSelectView.tvPoint.visible()
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.neutral2
                                        )
                                    )
                                } else {
                                    binding.parkingPaymentSelectView.tvDot.gone()
                                    binding.parkingPaymentSelectView.tvPoint.gone()
                                }
                            }
                            else -> {
                                binding.parkingPaymentSelectView.tvDot.visible()
                                binding.parkingPaymentSelectView.tvPoint.visible()
                                // For any other method, a used point balance shows the plain point
                                // label in neutral2. Otherwise the available amount shows in
                                // neutral4, and a null amount prints as 0.
                                if (setup.usePoint == true) {
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.neutral2
                                        )
                                    )
                                    binding.parkingPaymentSelectView.tvPoint.text = getString(R.string.parking_point)
                                } else {
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                        ContextCompat.getColor(
                                            applicationContext,
                                            R.color.neutral4
                                        )
                                    )
                                    binding.parkingPaymentSelectView.tvPoint.text =
                                        R.string.parking_amount_point.format(
                                            this@PickInProgressActivity,
                                            "amount" to (setup.pointAmount?.toInt()?.toMoneyFormatString() ?: 0)
                                        )
                                }
                            }
                        }
                        // Card-type methods load their remote image, with the type's default icon
                        // as placeholder. Phone and point methods show only the default icon, and
                        // any other method hides the image.
                        when (it) {
                            is PaymentMethod2.KakaoPayCardMethod, is PaymentMethod2.TCardMethod,
                            is PaymentMethod2.GlobalCardMethod, is PaymentMethod2.FamilyShareMethod -> {
                                Glide.with(this@PickInProgressActivity).load(it.imgUrl)
                                    .placeholder(it.type.getDefaultImageResId())
                                    .dontAnimate()
                                    .into(ivPayment)
                                ivPayment.visible()
                            }
                            is PaymentMethod2.PhoneMethod,
                            is PaymentMethod2.TPointMethod -> {
                                Glide.with(this@PickInProgressActivity).load(it.type.getDefaultImageResId())
                                    .dontAnimate()
                                    .into(ivPayment)
                                ivPayment.visible()
                            }
                            else -> ivPayment.gone()
                        }
                    } ?: run {
                        groupPaymentSelect.isVisible = false
                        groupPaymentAdd.isVisible = true
                        groupCouponPoint.isVisible = false
                        tvRegist.isVisible = true
                    }
                }
            }
        }

        // A null value leaves the loading state unchanged; only true and false act.
        paymentViewModel.loadingCommand.observe(this) { visible ->
            if (visible == true) {
                showLoading()
            } else if (visible == false) {
                hideLoading()
            }
        }
        paymentViewModel.supportCoupon.distinctUntilChanged().observe(this@PickInProgressActivity) {
            paymentSetupVm.supportCoupon = it
        }
        paymentViewModel.showCouponPointApplyToast.observe(this) {
            // Codes 1, 2 and 3 pick the coupon-and-point, point-only and coupon-only toasts; any
            // other code shows nothing.
            val message = when (it.first) {
                1 -> R.string.parking_coupon_point_apply_toast
                2 -> R.string.parking_point_apply_toast
                3 -> R.string.parking_coupon_apply_toast
                else -> null
            }
            message?.let { msg ->
                toast(msg)
            }
        }
        paymentViewModel.updatePickCommand.observe(this) { presenter.onPickUpdated(it) }

        // A null command is ignored; otherwise the presenter gets the method id and the name of
        // its type.
        paymentViewModel.paymentChangeCommand.observe(this) {
            it?.let { presenter.changePayment(it.id, it.type.name) }
        }
        // zip waits until each relay has emitted at least once, and take(1) keeps only the first
        // triple. Later relay values never reconfigure paymentSetupVm through this chain;
        // setPaymentMethod with forceSetup does that directly.
        Observables.zip(couponSetupRelay, paymentSetupRelay, useTPointRelay)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { triple ->
                paymentSetupVm.update(CouponPaymentConfigurer(triple.first, triple.second, triple.third))
            }
            .bind()
        // Only the first component of the result is passed to the price view model.
        paymentSetupVm.result.observe(this) { (result) ->
            paymentViewModel.updatePaymentSetupResult(result)
        }
    }

    /**
     * For example, couponDiscount 1500 shows "- " before formatWon(1500), while null shows
     * formatWon(0) with no minus sign.
     */
    private fun updateDiscountViews(couponName: String?, couponDiscount: Int?, tpointDiscount: Int?, useTPoint: Boolean) {
        binding.tvCouponName.visible(couponName != null)
        if (couponName != null) {
            binding.tvCouponName.text = "($couponName)"
        }
        binding.tvCouponDiscount.text = couponDiscount?.let { "- ${formatWon(it)}" } ?: formatWon(0)

        // The point row changes only when the current result is MethodSelected; for any other
        // result, or none, it keeps its earlier visibility.
        when (val result = paymentSetupVm.result.value?.first) {
            is PaymentSetupResult.MethodSelected -> {
                when (result.paymentMethod) {
                    is PaymentMethod2.TPointMethod -> {
                        // 포인트 결제일 때는 포인트 영역 gone
                        binding.rlParkingPoint.gone()
                    }
                    else -> {
                        binding.rlParkingPoint.visible(useTPoint)
                    }
                }
            }
            else -> Unit
        }

        // The minus sign is added only for a positive amount, so 0 prints without one; a null
        // amount prints the same template with 0.
        binding.tvPointDiscount.text =
            tpointDiscount?.let { pd ->
                StringBuilder().apply {
                    if (pd > 0) append("- ")
                    append(getString(R.string.parking_amount_space_p).format("amount" to pd.toMoneyFormatString()))
                }
            } ?: getString(R.string.parking_amount_space_p).format("amount" to 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Cancel is handed to the presenter as is; its visibility is set in
            // onCreateOptionsMenu.
            R.id.menu_cancel -> {
                presenter.cancelPick()
                return true
            }
            R.id.menu_report -> {
                if (!checkDoubleTab()) {
                    presenter.sendTiaraLogForReport()
                    showReportDialog()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the positive button sends the report; cancel just closes the dialog.
     */
    private fun showReportDialog() {
        AlertDialogBuilder(this)
            .setTitle(R.string.parking_report_title.warn(this))
            .setMessage(getString(R.string.parking_report_desc).colorize(ContextCompat.getColor(this, R.color.b2)))
            .setPositiveButton(R.string.parking_report_send) {
                presenter.report()
            }
            .setNegativeButton(R.string.parking_report_cancel)
            .show()
    }

    /**
     * Barcode-related toasts go through showBarcodeToast, which attaches the long-delay listener;
     * entry toasts use showPickToast.
     */
    override fun showBarcodeRegisterToast() {
        binding.tvToast.text = getString(R.string.parking_meter_barcode_register_toast)
        showBarcodeToast()
    }

    override fun showAutoGuide(isParking: Boolean) {
        startActivity(ParkingPassFragment.newIntent(this))
    }

    override fun showPriceItemDetail(carNumber: String, reservationNumber: String, currentPriceItem: PriceItem, timePriceItem: PriceItem?) {
        ChangeDestinationDialog.showPriceItemDetail(this, carNumber, reservationNumber, currentPriceItem, timePriceItem)
    }

    override fun showQualDiscount(discountPolicy: DiscountPolicy) {
        ChangeDestinationDialog.showQualDiscountPopup(this, discountPolicy)
    }

    override fun showVisitDiscount(discountPolicy: DiscountPolicy) {
        ChangeDestinationDialog.showVisitDiscountPopup(this, discountPolicy)
    }

    override fun showSucceededDiscountToast(message: String) {
        binding.tvToast.text = message
        showBarcodeToast()
    }

    override fun showBlackListCouponToast(desc: String?) {
        binding.tvToast.text = desc
        showBarcodeToast()
    }

    override fun showVisitDiscountToast() {
        binding.tvToast.text = getString(R.string.parking_barcode_scan_toast)
        showBarcodeToast()
    }

    /**
     * Retry goes back through the presenter, which reopens the scanner with its current token.
     */
    override fun showErrorInvalidCode() {
        AlertDialogBuilder(this)
            .setTitle(getString(R.string.parking_barcode_scan_failed_title).warn(this))
            .setMessage(getString(R.string.parking_barcode_scan_failed_desc))
            .setPositiveButton(R.string.parking_barcode_scan_retry) {
                presenter.showBarcodeScan()
            }
            .setNegativeButton(R.string.parking_barcode_scan_close)
            .show()
    }

    /**
     * Auto is checked before on-site, so a pick flagged as both is tracked under the auto screen
     * name.
     */
    override val screenName: String get() = if (isAuto == true) {
        "주차_자동정산플러스주차중"
    } else if (isOnSite == true) {
        "주차_자동정산주차중"
    } else {
        "주차_주차중"
    }

    /**
     * Opens the parking home as a location search carrying only the lot id.
     */
    override fun gotoParkingLotDetail(parkingLotId: String) {
        startActivity(
            ParkingHomeActivity.newInstance(
                this, Destination.SearchByLocation(null, null, null, null, null, parkingLotId, null, null, null), null, null
            )
        )
    }

    /**
     * A missing lot id is sent as an empty string, and referer records whether the screen was
     * opened from an app scheme.
     */
    override val pageViewCustomProperties: Map<String, String> get() {
        return mapOf(
            "parking_lot_id" to (parkingLotId ?: ""),
            "referer" to if (isFromAppScheme == true) "scheme" else "mainApp"
        )
    }

    /**
     * Auto takes precedence over on-site. The plain entry toast shows only when the launching
     * intent set show_enter_toast; otherwise no toast shows.
     */
    override fun showEnterToast(carNumber: String, isOnSite: Boolean, isAuto: Boolean) {
        if (isAuto) {
            binding.tvToast.text = getString(R.string.parking_auto_pass_registered_message)
            showPickToast()
        } else if (isOnSite) {
            binding.tvToast.text = getString(R.string.parking_toast_on_site_pick_completion)
            showPickToast()
        } else if (intent.getBooleanExtra("show_enter_toast", false)) {
            binding.tvToast.text = getString(R.string.parking_toast_enter).format("license_plate" to carNumber)
            showPickToast()
        }
    }

    /**
     * Request code 2 is matched in onActivityResult, which tells the presenter that the pick was
     * cancelled.
     */
    override fun gotoOnSiteCancel(pickToken: String, carNumber: String, logPickCreate: Date) {
        startActivityForResult(PickCancelOnSiteActivity.getIntent(this, pickToken, carNumber, logPickCreate), 2)
    }

    override fun gotoCustomerCenter() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("kakaoplus://plusfriend/home/_channelid")
        )
        // The channel opens in the app when some activity can handle the deep link; otherwise it
        // falls back to a web page.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://pf.kakao.com/_channelid/chat")
                )
            )
        }
    }

    override fun gotoReceipt(pickToken: String) {
        startActivity(PickCompleteFragment.newIntent(this, pickToken))
        // Completion is recorded in preferences after the receipt starts; this screen stays open
        // when the plugin clears the task instead.
        PassSharedPreferences.completeParking()
        if (ParkingPlugin.isClearTask.not()) finish()
    }

    override fun gotoHome() {
        ParkingPlugin.pluginContext.navigationApi.home(true)
    }

    /**
     * Both admin-cancel paths replace this screen, so back does not return to the cancelled pick.
     */
    override fun showCancelledByAdmin(pickToken: String, enterCancel: Boolean) {
        startActivity(PickCanceledByAdminActivity.getIntent(this, pickToken, enterCancel))
        finish()
    }

    override fun showCancelledOnSitePickByAdmin(pickToken: String) {
        startActivity(PickCanceledOnSiteByAdminActivity.getIntent(this, pickToken))
        finish()
    }

    override fun showBarcodeScan(pickToken: String?) {
        // A null token opens nothing. CLEAR_TOP removes any scanner already stacked above, and
        // request code 1 brings back the register toast.
        pickToken?.let {
            val intent = BarcodeScanActivity.getIntent(this, pickToken)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityForResult(intent, 1)
        }
    }

    override fun setQualDiscount(isChecked: Boolean) {
        // This also fires the checkedChanges subscription in onCreate, so the presenter is told of
        // the change again.
        binding.clDiscountQualification.swDiscount.isChecked = isChecked
    }

    /**
     * Example: visit true, qual false, barcode true shows the scan row, the visit block and its
     * description and line, and vDiscountDivider (true && (false || true)). vBarcodeScanDivider
     * stays hidden, and the label becomes the visit title.
     */
    override fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean, barCodeDiscountSupported: Boolean) {
        binding.clBarcodeScan.container.visible(showVisitDiscount && barCodeDiscountSupported)
        binding.clDiscountVisit.container.visible(showVisitDiscount)
        binding.clDiscountVisit.tvVisitDiscountDescription.visible(showVisitDiscount && barCodeDiscountSupported)
        binding.clDiscountVisit.ivVisitDiscountLine.visible(showVisitDiscount && barCodeDiscountSupported)
        binding.vDiscountDivider.visible(showVisitDiscount && (showQualDiscount || barCodeDiscountSupported))
        binding.vBarcodeScanDivider.visible(showVisitDiscount && showQualDiscount && barCodeDiscountSupported)
        binding.clDiscountQualification.container.visible(showQualDiscount)

        binding.vDiscountShadow.visible(showVisitDiscount || showQualDiscount)
        binding.rlConditionalDiscount.visible(showVisitDiscount || showQualDiscount)
        // With neither discount shown, the label keeps its old text, but the whole section is
        // hidden.
        if (showVisitDiscount) {
            binding.tvConditionalDiscountLabel.text = if (showQualDiscount) {
                getString(R.string.parking_visit_qual_title)
            } else {
                getString(R.string.parking_visit_title)
            }
        } else if (showQualDiscount) {
            binding.tvConditionalDiscountLabel.text = getString(R.string.parking_qual_title)
        }
    }

    override fun setDiscountList(discountList: List<Discount>?, barCodeDiscountSupported: Boolean) {
        // An empty or null list sets the text to null rather than an empty spannable.
        binding.clDiscountVisit.tvVisitDiscountList.text = discountList?.takeIf { it.isNotEmpty() }
            ?.joinToSpannable(
                separator = "\n",
                transform = DiscountDescriptionFormatter
            )
        if (discountList.isNullOrEmpty()) {
            binding.clDiscountVisit.tvVisitDiscountList.gone()
        } else {
            binding.clDiscountVisit.tvVisitDiscountList.visible()
        }

        // This overrides the line visibility set in setDiscount: the line also needs a non-empty
        // list, not just barcode support.
        if (barCodeDiscountSupported && discountList.isNullOrEmpty().not()) {
            binding.clDiscountVisit.ivVisitDiscountLine.visible()
        } else {
            binding.clDiscountVisit.ivVisitDiscountLine.gone()
        }
    }

    /**
     * Each value view and its loading view swap through isInvisible, so both keep their layout
     * space and the rows don't shift. Each loading view's drawable is treated as an
     * AnimationDrawable and started or stopped to match.
     */
    override fun loadingPrice(showLoading: Boolean) {
        binding.tvPrice.isInvisible = showLoading
        binding.tvPriceLoading.isInvisible = showLoading.not()
        binding.tvConditionalDiscount.isInvisible = showLoading
        binding.tvConditionalDiscountLoading.isInvisible = showLoading.not()
        binding.tvExceedPrice.isInvisible = showLoading
        binding.tvExceedPriceLoading.isInvisible = showLoading.not()
        binding.tvCouponDiscount.isInvisible = showLoading
        binding.tvCouponDiscountLoading.isInvisible = showLoading.not()
        binding.tvPointDiscount.isInvisible = showLoading
        binding.tvPointDiscountLoading.isInvisible = showLoading.not()
        binding.tvTotalPrice.isInvisible = showLoading
        binding.tvTotalPriceLoading.isInvisible = showLoading.not()

        if (showLoading.not()) {
            (binding.tvPriceLoading.drawable as AnimationDrawable).stop()
            (binding.tvConditionalDiscountLoading.drawable as AnimationDrawable).stop()
            (binding.tvExceedPriceLoading.drawable as AnimationDrawable).stop()
            (binding.tvTotalPriceLoading.drawable as AnimationDrawable).stop()
            (binding.tvCouponDiscountLoading.drawable as AnimationDrawable).stop()
            (binding.tvPointDiscountLoading.drawable as AnimationDrawable).stop()
        } else {
            (binding.tvPriceLoading.drawable as AnimationDrawable).start()
            (binding.tvConditionalDiscountLoading.drawable as AnimationDrawable).start()
            (binding.tvExceedPriceLoading.drawable as AnimationDrawable).start()
            (binding.tvTotalPriceLoading.drawable as AnimationDrawable).start()
            (binding.tvCouponDiscountLoading.drawable as AnimationDrawable).start()
            (binding.tvPointDiscountLoading.drawable as AnimationDrawable).start()
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun setCurrentPrice(
        priceItemDisplay: String?,
        couponName: String?,
        couponDiscount: Int?,
        ticketPrice: Int?,
        conditionalDiscount: Int?,
        listPrice: Int,
        totalPrice: Int,
        durationMin: Int,
        priceUpdatedAt: Date?,
        tpointAmount: Int?,
        useTPoint: Boolean
    ) {
        // With a ticket price, the ticket is the base amount and anything the list price adds is
        // shown as an excess. For example, list 12000 and ticket 10000 give "+ " before
        // formatWon(2000), with the row visible; at 0 the text is set but the row is hidden.
        if (ticketPrice != null) {
            binding.tvPrice.text = formatWon(ticketPrice)
            paymentSetupVm.setOriginAmount(ticketPrice)
            // Non-breaking spaces keep the price-item label from wrapping in the middle.
            binding.tvPriceItemTypeDisplay.text = priceItemDisplay?.replace(' ', '\u00A0')

            binding.rlExceedPrice.visible(listPrice - ticketPrice > 0)
            binding.tvExceedPrice.text = "+ ${formatWon(listPrice - ticketPrice)}"
        } else {
            binding.tvPrice.text = formatWon(listPrice)
            paymentSetupVm.setOriginAmount(listPrice)
            binding.tvPriceItemTypeDisplay.text = "시간요금"
            if (conditionalDiscount != null) {
                binding.tvConditionalDiscount.text = "- ${formatWon(conditionalDiscount)}"
            } else {
                binding.tvConditionalDiscount.text = formatWon(0)
            }
        }

        // Minutes become HH:MM, so 135 gives "02:15"; from 6000 minutes on, the hour part grows
        // past two digits.
        binding.tvTime.text = getString(R.string.parking_time).format(
            "current_parking_duration" to
                "${String.format("%02d", durationMin / 60)}:${String.format("%02d", durationMin % 60)}"
        )
        updateDiscountViews(couponName, couponDiscount, tpointAmount, useTPoint)
        (totalPrice - (couponDiscount ?: 0)).let {
            if (it < 0) {
                binding.tvTotalPrice.text = formatWon(0)
            } else {
                binding.tvTotalPrice.text = formatWon(it)
            }
        }
        binding.tvPriceUpdatedAt.visible(priceUpdatedAt != null)
        if (priceUpdatedAt != null) {
            binding.tvPriceUpdatedAt.text = getString(R.string.parking_meter_reference_time).format(
                "date_format" to priceUpdatedAt.format("MM/dd HH:mm")
            )
        }
    }

    /**
     * A null amount formats as 0, and the number is comma-grouped before it fills the won
     * template.
     */
    private fun formatWon(won: Int?): CharSequence =
        R.string.parking_reservation_won.format(this, "rate_price" to (won ?: 0).toComma())

    override fun showErrorForCustomerCenter(message: String) {
        AlertDialogBuilder(this).setMessage(message)
            .setPositiveButton(R.string.base_pay_error_customer_center, ServiceInquiryClickListener)
            .setNegativeButton(R.string.base_confirm)
            .show()
    }

    override fun showErrorForReset(message: String) {
        AlertDialogBuilder(this).setMessage(message)
            .setPositiveButton(R.string.base_pay_error_regist_again, KakaoPayClickListener)
            .setNegativeButton(R.string.base_cancel)
            .show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK with request 1 (scanner) or 2 (on-site cancel) is handled here; every
        // other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                showBarcodeRegisterToast()
                return
            }

            if (requestCode == 2) {
                presenter.cancelled()
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        handleBackKey()
    }

    /**
     * With zero picks the screen just closes; one pick goes home with false and any other count
     * goes home with true. A null count also lands in the else branch.
     */
    override fun handleBackKey() {
        when (parkingPickViewModel.pickCount.value) {
            0 -> finish()
            1 -> {
                ParkingPlugin.pluginContext.navigationApi.home(false)
            }
            else -> {
                ParkingPlugin.pluginContext.navigationApi.home(true)
            }
        }
    }

    /**
     * A null method feeds nothing to the zip, but is still passed on to the price view model.
     * forceSetup configures paymentSetupVm at once, without waiting for the zip.
     */
    override fun setPaymentMethod(paymentMethod: PaymentMethod2?, forceSetup: Boolean) {
        paymentMethod?.let {
            paymentSetupRelay.accept(it.id)
            if (forceSetup) {
                paymentSetupVm.update(CouponPaymentMethodConfigurer(paymentMethod))
            }
        }

        paymentViewModel.updatePaymentMethod(paymentMethod)
    }

    @SuppressLint("CheckResult")
    override fun setPick(pick: Pick) {
        binding.tvOnSiteNotice.isVisible = pick.kind == PickKind.ON_SITE
        binding.tvParkingLotName.text = pick.parkingLot.name
        // The lot row is made unclickable when the pick is too far or isT() is false; nothing here
        // makes it clickable again.
        if (pick.condition == OnSitePickCondition.TOO_FAR || !appConfig.isT()) {
            binding.rlParkingLot.isClickable = false
            binding.ivParkingLotArrowRight.isVisible = false
        }

        // The descriptions are joined one per line with highlighting; an empty list hides the
        // whole exit-description block.
        DescriptionBuilder.getDescriptionList(
            DescriptionType.PARKING,
            pick.parkingLot,
            pick.priceItem.isTimePrice,
            pick.blockExit,
            pick.kind == PickKind.ON_SITE,
            pick.priceItem.type == PriceItem.TicketItemType.DAYS,
            pick.priceItem,
            pick.extraPriceItem
        ).takeIf {
            it.isNotEmpty()
        }?.joinToString("\n")?.let {
            binding.tvExitDesc.text = it.applyHighlight(this)
        } ?: run {
            binding.llExitDesc.gone()
        }
        binding.tvCarNumber.text = pick.car.number
        binding.tvFindMyCar.text = pick.location
        binding.llFindMyCar.visible(pick.location.isNullOrEmpty().not())
        binding.tvPickNumber.text = pick.pickNumber

        // The expiration label is only ever shown here; a later pick without one leaves the old
        // text visible.
        pick.priceItem.expirationTime?.let {
            binding.tvExpirationTime.text = "($it)"
            binding.tvExpirationTime.visible()
        }

        // Refresh shows only for exit versions v2_1 or v2_5 and only while the pick has no ticket
        // price.
        binding.ivRefresh.visible(
            (pick.parkingLot.exitVersion.equals("v2_1") ||
                pick.parkingLot.exitVersion.equals("v2_5")) &&
                pick.priceInfo?.ticketPrice == null,
            false
        )

        pick.createdAt
        pick.parkingLot.isConnected
    }

    override fun checkOnSitePickAvailable() {
        pickViewModel.checkOnSitePickAvailable(PickType.MULTI_PICK)
    }

    /**
     * The cancel item's visibility is read from isAvailableCancelPick each time the menu is
     * rebuilt.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_parking, menu)
        menu.findItem(R.id.menu_cancel).isVisible = isAvailableCancelPick
        return true
    }

    override fun setAvailableCancelPick(isAvailable: Boolean) {
        isAvailableCancelPick = isAvailable
        invalidateOptionsMenu()
    }

    /**
     * Hides the toast, cancels any pending hide and stops a running animation before sliding in
     * again. It differs from showBarcodeToast only in the listener class attached.
     */
    private fun showPickToast() {
        binding.tvToast.gone()
        binding.tvToast.removeCallbacks(hideToastRunnable)
        binding.tvToast.clearAnimation()
        binding.tvToast.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top).apply {
                setAnimationListener(
                    ShortDelayFadeInListener(binding.tvToast, this@PickInProgressActivity)
                )
            }
        )
    }
    private fun showBarcodeToast() {
        binding.tvToast.gone()
        binding.tvToast.removeCallbacks(hideToastRunnable)
        binding.tvToast.clearAnimation()
        binding.tvToast.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top).apply {
                setAnimationListener(
                    LongDelayFadeInListener(binding.tvToast, this@PickInProgressActivity)
                )
            }
        )
    }

    /**
     * Slides the toast out. The show methods remove this runnable first, so a hide scheduled for
     * an earlier toast doesn't cut a new one short.
     */
    val hideToastRunnable = Runnable {
        binding.tvToast.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top).apply {
                setAnimationListener(
                    FadeOutAnimationListener(binding.tvToast)
                )
            }
        )
    }

    /**
     * Sets the third zip input; only the first value counts toward configuring paymentSetupVm.
     */
    override fun useTPpoint(isUsePoint: Boolean) {
        useTPointRelay.accept(isUsePoint)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        // The presenter is detached before the superclass tears down, so it drops the view while
        // this view still exists.
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * The lot id goes to paymentSetupVm before the price view model reloads coupons.
     */
    override fun refreshCoupon(parkingLotId: String, needSetParkingLotCoupon: Boolean, couponUsable: Boolean) {
        paymentSetupVm.setParkingLotId(parkingLotId)
        paymentViewModel.refreshCoupons(true, needSetParkingLotCoupon, couponUsable)
    }

    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

    /**
     * The first callback turns the switch back off, which also sends false to the presenter
     * through checkedChanges; the trailing callback runs submit.
     */
    override fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit) {
        ChangeDestinationDialog.showQualDiscountPopup(this, discountPolicy, {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }) {
            submit()
        }
    }

    companion object {
        /**
         * The extra keys here are the ones onCreate and showEnterToast read.
         * FLAG_ACTIVITY_NEW_TASK is always added so the screen can start from any context, and
         * CLEAR_TASK is added only when the plugin flag is set.
         */
        fun getIntent(
            context: Context,
            pickToken: String,
            showEnterToast: Boolean = false,
            isOnSite: Boolean = false,
            isAuto: Boolean = false,
            parkingLotId: String? = null,
            isFromAppScheme: Boolean? = false
        ): Intent {
            return Intent(context, PickInProgressActivity::class.java)
                .putExtra("pick_token", pickToken)
                .putExtra("show_enter_toast", showEnterToast)
                .putExtra("is_on_site", isOnSite)
                .putExtra("is_auto", isAuto)
                .putExtra("is_from_app_scheme", isFromAppScheme)
                .putExtra("parking_lot_id", parkingLotId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply { if (ParkingPlugin.isClearTask) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }
        }
    }
}
