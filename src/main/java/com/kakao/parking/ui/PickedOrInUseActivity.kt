/*
 * Shows one parking pick that is reserved or in use: ticket title, car number, price terms, sale
 * hours, notices, lot details and a payment summary. The activity is the view side of
 * PickedOrInUsePresenter. onCreate attaches the presenter, gives it the pick token from the intent
 * and wires throttled clicks to presenter calls. The presenter then drives the screen back through
 * setPick, setDiscount and the goto methods. Payment state arrives from PaymentDelegate into
 * paymentData, which updatePaymentViews turns into the shown price. Lifecycle callbacks and push
 * messages are forwarded to the presenter.
 */
package com.kakao.parking.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import com.airbnb.mvrx.MavericksView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.kakao.parking.ParkingProject
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PriceItem
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import com.kakao.parking.domain.model.PickType
import com.kakao.parking.navigation.ParkingNavigator
import app.destination.Destination
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import com.kakao.parking.presentation.pick.PickCompleteFragment
import com.kakao.parking.presentation.pick.canceled.PickCanceledFragment
import com.kakao.parking.presentation.reservation.cancel.ReservationCancelFragment
import com.kakao.parking.push.PushDelegate
import com.kakao.parking.contract.PickedOrInUsePresenter
import com.kakao.parking.contract.PickedOrInUseView
import pageview.EventMetaKey
import pageview.PageViewProxy
import pageview.TiaraTracker
import app.result.activityResultDelegate
import pageview.getEventMetas
import com.kakao.parking.databinding.ActivityPickedOrInUseBinding
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.dialog.AlertDialog
import app.rx.gone
import app.rx.throttleSec
import app.rx.visible
import app.ui.util.colorize
import app.ui.util.format
import app.navi.text.toKoreanWonString
import app.ui.util.warn
import com.kakao.parking.description.DescriptionProvider
import com.kakao.parking.description.PickDescriptionKinds
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import org.koin.android.ext.android.inject
import androidx.activity.viewModels
import analytics2.ScreenType
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import paymentview.bind
import parking.dialog.ParkingDialogs
import parking.dialog.showQualDiscountPopup
import parking.dialog.showVisitDiscountPopup
import com.kakao.parking.price.GetPrice
import com.kakao.parking.price.PriceTier
import com.kakao.taxi.R
import timber.log.Timber
import preferences.PassSharedPreferences
import app.keyboard.noBreak
import com.kakao.parking.extension.joinToSpannable
import com.kakao.parking.extension.toMonthTimeString
import com.kakao.parking.extension.toComma as toNumberFormat
import app.rx.visible
import app.ui.util2.visible
import payment4.PaymentProviders.PaymentMethod2
import java.util.Date

/**
 * Implements the presenter's view contract and owns a page view proxy for analytics; as a
 * MavericksView it can observe PaymentDelegate state with onEach.
 */
class PickedOrInUseActivity :
    ParkingBaseActivity(),
    PickedOrInUseView,
    PageViewProxyOwner,
    MavericksView {
    /**
     * Holds the latest non-null payment state from the delegate; until the first emission
     * updatePaymentViews treats it as price 0 with no coupon.
     */
    var paymentData: PaymentData? = null
    /**
     * Assigned only at the end of the inflate block in onCreate, so the click handlers inside that
     * block use the local binding instead of this property.
     */
    lateinit var binding: ActivityPickedOrInUseBinding

    /**
     * Built with an empty configuration; the tracker below comes from this proxy, so logged events
     * share the proxy's page metas.
     */
    override val pageViewProxy: PageViewProxy = PageViewProxy { }
    private val tiaraLogger: TiaraTracker = pageViewProxy.tiara

    /**
     * Created on first access; attached in onCreate and detached in onDestroy, so presenter
     * callbacks outside that window should not touch the views.
     */
    internal val presenter: PickedOrInUsePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PickedOrInUsePresenter() }

    private val pushDelegate: PushDelegate by inject()
    private val navigator: ParkingNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ParkingNavigator(this) }
    private val appConfig: ParkingProject by inject()
    private val descriptionProvider: DescriptionProvider by inject()
    private val priceFormatter: GetPrice by inject()

    /**
     * Registered as a property initializer because AndroidX result launchers must be registered
     * before the activity reaches STARTED; gotoCancel and gotoParkingLotPage both launch through
     * it.
     */
    private val activityResultLauncher =
        activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    private val paymentDelegate: PaymentDelegate by paymentDelegate { }

    private val pickViewModel: SiteInfoViewModel by viewModels()

    /**
     * Read from the intent in onCreate and reported in pageViewCustomProperties, as an empty
     * string when absent.
     */
    private var parkingLotId: String? = null
    /**
     * Both values are recorded from each pick passed to setPick.
     */
    private var pickCreatedAt: Date? = null
    private var parkingLotConnected: Boolean = false
    /**
     * Filled from the pick's parking lot in setPick; payment events logged before that carry an
     * empty map.
     */
    var eventMetas: Map<EventMetaKey, String> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityPickedOrInUseBinding.inflate(layoutInflater).let {
            setContentView(it.root)

            it.toolbar.title = ""
            setSupportActionBar(it.toolbar)

            // Attached before the token is assigned and before any click can reach the presenter.
            presenter.onAttach(this)

            // The token is only overwritten when the extra exists; otherwise the presenter keeps
            // its own default.
            intent.getStringExtra("pick_token")?.let {
                presenter.pickToken = it
            }

            parkingLotId = intent.getStringExtra("parking_lot_id")

            // multi pick
            it.multiPickButton.root.clicks().throttleSec(500L).subscribe {
                ParkingNavigator(this).navigateParkingHome()
                finish()
            }

            // Only in the isT configuration does the lot row open the lot page; otherwise its
            // arrow is hidden and the row gets no click handler.
            if (appConfig.isT()) {
                it.rlParkingLot.clicks().throttleSec(500L).subscribe {
                    // checkDoubleTab is a second guard on top of the throttle; the action runs
                    // only when it returns false.
                    if (!checkDoubleTab()) {
                        tiaraLogger.log(
                            "주차_예약완료_주차장정보보기선택",
                            pageViewProxy,
                        )
                        presenter.gotoParkingLotPage()
                    }
                }
            } else {
                it.parkingLotArrow.isGone = true
            }

            it.btNavi.clicks().throttleSec(500L).subscribe {
                if (checkDoubleTab()) {
                    return@subscribe
                }

                tiaraLogger.log(
                    "주차_예약완료_길안내받기선택",
                    pageViewProxy,
                )
                presenter.gotoNavi()
            }

            it.clDiscountVisit.container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showVisitDiscount()
                }
            }

            it.clDiscountQualification.container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showQualDiscount()
                }
            }

            // RxBinding's checkedChanges emits the current state on subscribe and then every
            // change, including programmatic ones from setQualDiscount and confirmQualDiscount, so
            // the presenter hears all of them.
            it.clDiscountQualification.swDiscount
                .checkedChanges()
                .subscribe { checked ->
                    presenter.changeQualDiscount(checked)
                }

            binding = it
        }

        // Opens the payment method sheet; the selection event is logged only once payment data has
        // arrived.
        binding.paymentLayout.root.clicks().throttleSec(500L).subscribe {
            paymentDelegate.show { onUpdatePayment() }
            paymentData?.let { payment ->
                tiaraLogger.logPaymentData(
                    "주차_예약완료_결제수단선택",
                    payment,
                    eventMetas,
                )
            }
        }

        setupToolbar()

        // observeViewModel must run after binding is set, because its observers write straight
        // into the views.
        isPossibleAddPick()

        observeViewModel()

        checkOnSitePickAvailable()

        // The creation toast plays only when the launcher passed pick_created = true; getIntent
        // defaults it to false.
        if (intent.getBooleanExtra("pick_created", false)) {
            showPickCreatedToast()
        }

        // Each push received while registered is passed unchanged to the presenter.
        pushDelegate.register(this) { presenter.receivePush(it) }
    }

    private fun observeViewModel() {
        // Null emissions are skipped so the last shown payment stays on screen. The
        // unsupported-coupon notice appears only when the method explicitly reports supportCoupon
        // == false; a null method or null flag hides it. The tooltip event is logged on every
        // non-null emission.
        paymentDelegate.onEach(PaymentState::paymentData) {
            if (it == null) return@onEach
            paymentData = it
            bind(binding.paymentLayout, it)
            binding.tvNonSupportCoupon.isVisible = it.method?.supportCoupon == false
            updatePaymentViews()
            tiaraLogger.logPaymentData(
                "주차_예약완료_쿠폰툴팁노출",
                it,
                eventMetas,
            )
        }

        // These observers are tied to this activity's lifecycle, so the confirmations and popups
        // only run while it is at least started.
        pickViewModel.run {
            confirmAutoCommand.observe(this@PickedOrInUseActivity) { log ->
                this@PickedOrInUseActivity.confirmAuto {
                    ShowOnSitePlusApplyAction(this@PickedOrInUseActivity, log).invoke()
                }
            }
            confirmOnSitePickCommand.observe(this@PickedOrInUseActivity) {
                // The command value is destructured into the on-site pick flag and its info list,
                // which go to the confirmation and to the apply action.
                val (hasOnSitePick, onSiteInfos) = it
                this@PickedOrInUseActivity.confirmOnSitePick(hasOnSitePick) {
                    ShowOnSiteApplyAction(this@PickedOrInUseActivity, onSiteInfos).invoke()
                }
            }
            // distinctUntilChanged lets the first value through and then drops consecutive equal
            // values, so the popup is not reopened for a repeated identical info.
            onSiteInfo.distinctUntilChanged()
                .observe(this@PickedOrInUseActivity, pickViewModel::showOnSiteInfoPopup)
        }

        // The multi pick button shows only when another pick can be added and the app is in the
        // isT configuration; otherwise it is hidden.
        parkingPickViewModel.multipick.observe(this) { multipick ->
            if (multipick.canAddPick && appConfig.isT()) {
                binding.multiPickButton.root.visible()
            } else {
                binding.multiPickButton.root.gone()
            }
        }
    }

    override fun onUpdatePayment() {}

    private fun setupToolbar() {
        with(binding) {
            // The icon differs by configuration, but both cases run navigateBackOrHome on click.
            @DrawableRes
            val iconResId = if (appConfig.isT()) R.drawable.icon_home else R.drawable.ic_back
            toolbar.setNavigationIcon(iconResId)
            toolbar.setNavigationOnClickListener { view ->
                tiaraLogger.log(
                    "주차_예약완료_홈버튼선택",
                    pageViewProxy,
                )
                navigateBackOrHome()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_move_guide, menu)
        return true
    }

    // Handle item selection
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_cancel -> {
                presenter.cancelPick()
                tiaraLogger.log(
                    "주차_예약완료_예약취소선택",
                    pageViewProxy,
                )
                return true
            }

            R.id.menu_report -> {
                if (!checkDoubleTab()) {
                    showReportDialog()
                    tiaraLogger.log(
                        "주차_예약완료_신고하기선택",
                        pageViewProxy,
                    )
                }
                return true
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK reports a cancellation to the presenter.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            presenter.cancelled()
        }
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
        // The presenter is detached before super.onDestroy, while the views still exist.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun showQualDiscount(discountPolicy: DiscountPolicy) {
        ParkingDialogs.showQualDiscountPopup(this, discountPolicy)
    }

    override fun showVisitDiscount(discountPolicy: DiscountPolicy) {
        ParkingDialogs.showVisitDiscountPopup(this, discountPolicy)
    }

    override fun showErrorForReset(message: String) {
        AlertDialog.AlertDialogBuilder(this).apply {
            setMessage(message)

            setPositiveButton(R.string.base_pay_error_regist_again) { }
            setNegativeButton(R.string.base_cancel)
        }.show()
    }

    override fun showErrorForCustomerCenter() {
        ParkingDialogs.showPinLockedDialog(this)
    }

    override fun gotoCustomerCenter() {
        navigator.navigateCustomerService()
    }

    /**
     * Opens the completion screen and records completion in preferences; this activity is not
     * finished here.
     */
    override fun gotoReceipt(pickToken: String) {
        startActivity(PickCompleteFragment.newIntent(this, pickToken))
        PassSharedPreferences.completeParking()
    }

    override fun refreshCoupon() {
        paymentDelegate.refreshPaymentInfo()
    }

    /**
     * CompoundButton notifies listeners only when the state actually changes, so a differing value
     * travels back through checkedChanges to presenter.changeQualDiscount.
     */
    override fun setQualDiscount(shouldChecked: Boolean) {
        binding.clDiscountQualification.swDiscount.isChecked = shouldChecked
    }

    /**
     * The divider needs both rows and the shadow needs either. For example visit = true and
     * qualification = false hides the divider but shows the shadow.
     */
    override fun setDiscount(isVisitVisible: Boolean, isQualificationVisible: Boolean) {
        binding.clDiscountVisit.container.visible(isVisitVisible)
        binding.clDiscountQualification.container.visible(isQualificationVisible)
        binding.vDiscountDivider.visible(isVisitVisible && isQualificationVisible)
        binding.vDiscountShadow.visible(isVisitVisible || isQualificationVisible)
    }

    @SuppressLint("SetTextI18n")
    override fun setPick(pick: Pick) {
        startPageView(pick)
        eventMetas = getEventMetas(pick.parkingLot)

        Timber.d("pick: [카드=${pick.paymentMethod.card?.displayName}], [쿠폰=${pick.paymentMethod.coupon?.name}], [포인트=${pick.tPointUseFlag}]")

        paymentDelegate.update { copy(parkingLot = pick.parkingLot, tPointUseFlag = pick.tPointUseFlag) }

        with(binding) {
            // time price 인 경우 다른 ui보여줌
            if (pick.priceItem.isTimePrice()) {
                title.text = getString(R.string.parking_picked_title_time_price).noBreak()
            } else {
                title.text = getString(R.string.parking_picked_display_title)
                    .noBreak()
                    .format("ticket_name" to pick.priceItem.displayName.toString())
            }

            carNumber.text = pick.car.number

            reservationName.text = formatPriceItem(pick.priceItem)

            period.text = formatBusinessHours(pick.priceItem)

            // show description
            val spannableList: Spannable? = descriptionProvider
                .get(PickDescriptionKinds.Screen.PICKED_OR_IN_USE, pick.parkingLot, pick, pick.priceItem)
                .takeIf { it.isNotEmpty() }
                ?.joinToSpannable("\n")

            descriptions.text = spannableList
            descriptions.isVisible = spannableList != null

            description.text = pick.parkingLot.description
            description.isVisible = !pick.parkingLot.description.isBlank()

            tvParkingLotName.text = pick.parkingLot.name
            tvAddress.text = pick.parkingLot.address.orEmpty()
        }

        pickCreatedAt = pick.createdAt
        parkingLotConnected = pick.parkingLot.isConnected()

        updatePaymentViews()
    }

    /**
     * TYPE meta is set before start so the started page view carries it; each setPick call starts
     * the page view again.
     */
    private fun startPageView(pick: Pick) {
        pageViewProxy.setPageViewMetas(EventMetaKey.TYPE to pick.pageViewEventMeta)
        pageViewProxy.start()
    }

    /**
     * The shown price is total minus coupon discount. For example price 12000 and useCoupon 2000
     * display 10000 as a won string. The coupon name and its label appear together only when
     * useCouponName is non-null.
     */
    private fun updatePaymentViews() {
        with(binding) {
            val totalPrice = paymentData?.price ?: 0L
            val couponDiscount = paymentData?.useCoupon ?: 0L
            price.text = (totalPrice - couponDiscount).toKoreanWonString(this@PickedOrInUseActivity)
            coupon.text = paymentData?.useCouponName
            coupon.isVisible = paymentData?.useCouponName != null
            couponLabel.isVisible = paymentData?.useCouponName != null
        }
    }

    /**
     * Falls back to the generic available-hours text when either bound is missing; otherwise it
     * fills the start and end placeholders with month-time strings.
     */
    private fun formatBusinessHours(item: PriceItem): CharSequence {
        val availableHours = getString(R.string.parking_select_available_business_hours)
        val start = item.saleStartAt ?: return availableHours
        val end = item.saleEndAt ?: return availableHours
        return R.string.parking_select_operation_hours.format(
            this,
            "start" to start.toMonthTimeString(),
            "end" to end.toMonthTimeString(),
        )
    }

    /**
     * Time-priced items get the multi-line breakdown; other items fill the ticket name and
     * extraPrice, formatted by toNumberFormat, into a single line.
     */
    private fun formatPriceItem(priceItem: PriceItem): String = if (priceItem.isTimePrice()) {
        formatTimePrice(priceItem)
    } else {
        getString(R.string.parking_picked_display_ticket_price)
            .format(
                "ticket_name" to priceItem.displayName.toString(),
                "ticket_price" to priceItem.extraPrice.toNumberFormat(),
            ).toString()
    }

    /**
     * The basic and extra lines are dropped when the formatter returns null. The maximum-price
     * line is kept only when both maxPrice and maxPriceType are set, although getPriceOrFree is
     * called in every case. For example a basic line, a null extra line, and maxPrice set without
     * a type yield only the basic line.
     */
    private fun formatTimePrice(priceItem: PriceItem): String {
        val basic = priceFormatter(
            priceItem.basicDuration,
            priceItem.basicPrice,
            PriceTier.BASIC,
        )?.toString()
        val extra = priceFormatter(
            priceItem.extraDuration,
            priceItem.extraPrice,
            PriceTier.EXTRA,
        )?.toString()
        val maxPrice = priceFormatter.getPriceOrFree(priceItem.maxPrice)

        return listOfNotNull(
            basic,
            extra,
            if (priceItem.maxPrice != null && priceItem.maxPriceType != null) maxPrice else null,
        ).joinToString("\n")
    }

    /**
     * Opens the in-progress screen without a licence plate and finishes, so Back does not return
     * to this pick.
     */
    override fun gotoParking(pickToken: String) {
        navigator.navigateInProgress(
            pickToken = pickToken,
            licensePlate = null,
        )

        finish()
    }

    /**
     * Opens the canceled-pick screen for the token and finishes this one.
     */
    override fun showCancelledByAdmin(pickToken: String) {
        startActivity(
            PickCanceledFragment.newIntent(this, pickToken),
        )

        finish()
    }

    /**
     * The presenter is told about the cancellation only when the cancel screen returns RESULT_OK;
     * the preference update on the next statement runs right after launch, whatever the result.
     */
    override fun gotoCancel(pick: Pick) {
        // 예약 취소
        activityResultLauncher.launch(ReservationCancelFragment.newIntent(this, pick)) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.cancelled()
            }
        }

        PassSharedPreferences.cancelledParking()
    }

    /**
     * The message is written into the toast view and also handed to the slide-out listener used by
     * showToast.
     */
    override fun showBlackListCouponToast(message: String?) {
        binding.tvToast.text = message
        showToast(message)
    }

    /**
     * Only the send button calls presenter.report; the cancel button just closes the dialog.
     */
    private fun showReportDialog() {
        AlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.parking_picked_report_title.warn(this))
            .setMessage(
                getString(R.string.parking_picked_report_description)
                    .colorize(ContextCompat.getColor(this, R.color.b2)),
            )
            .setPositiveButton(R.string.parking_picked_report_send) { presenter.report() }
            .setNegativeButton(R.string.parking_picked_report_cancel)
            .show()
    }

    override fun gotoHome() {
        navigateBackOrHome()
    }

    /**
     * Back follows the same rule as the toolbar icon, through navigateBackOrHome.
     */
    override fun onBackPressed() {
        navigateBackOrHome()
    }

    /**
     * A null or non-zero pick count goes to the parking home, and only an exactly zero count
     * finishes the activity. For example a count of 2 navigates home, while 0 calls finish.
     */
    private fun navigateBackOrHome() {
        val pickCount = parkingPickViewModel.pickCount.value

        if (pickCount == null || pickCount.toInt() != 0) {
            navigator.navigateHome()
        } else {
            finish()
        }
    }

    override fun invalidate() {}

    /**
     * Opens parking home with a SearchByLocation destination in which only the lot id is filled;
     * no result callback is given.
     */
    override fun gotoParkingLotPage(parkingLot: ParkingLot) {
        activityResultLauncher.launch(
            ParkingHomeActivity.newInstance(
                baseContext, Destination.SearchByLocation(null, null, null, null, null, parkingLot.id, null, null, null), null, null
            )
        )
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "parking_lot_id" to parkingLotId.orEmpty(),
            "referer" to PageViewProxy.referer,
        )

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    companion object {
        // The extra keys match the ones onCreate reads. FLAG_ACTIVITY_NEW_TASK lets callers start
        // the activity from a non-activity context.
        fun getIntent(context: Context, pickToken: String, parkingLotId: String? = null, pickCreated: Boolean = false): Intent = android.content.Intent(context, PickedOrInUseActivity::class.java).apply {
            putExtra("pick_token", pickToken)
            putExtra("parking_lot_id", parkingLotId)
            putExtra("pick_created", pickCreated)
            addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Runs a toast timeline. When the slide-in starts, the first text is set and shown. After it
     * ends, the text switches at 1500 ms and the slide-out starts at 3000 ms. HideOnAnimationEnd
     * then receives the toast view for the end of the slide-out. Both delays are measured from the
     * end of the slide-in.
     */
    private fun showPickCreatedToast() {
        with(binding) {
            val toastView = tvToast
            val toastInAnimation = AnimationUtils.loadAnimation(this@PickedOrInUseActivity, R.anim.slide_in_from_top).apply {
                setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        toastView.text = getString(R.string.parking_toast_picked_1)
                        toastView.visible()
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        tvToast.postDelayed({
                            toastView.text = getString(R.string.parking_toast_onsite_pick_start)
                        }, 1500L)
                        toastView.postDelayed({
                            AnimationUtils.loadAnimation(this@PickedOrInUseActivity, R.anim.slide_out_to_top).apply {
                                setAnimationListener(HideOnAnimationEnd(toastView))
                            }.let(toastView::startAnimation)
                        }, 3000L)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
            toastView.startAnimation(toastInAnimation)
        }
    }

    /**
     * Only the slide-in is started here; what happens after it is left to
     * TextSlideOutAnimationListener, which receives the view, this activity and the message.
     */
    private fun showToast(message: String?) {
        with(binding) {
            val toastView = tvToast
            val toastInAnimation = AnimationUtils.loadAnimation(this@PickedOrInUseActivity, R.anim.slide_in_from_top).apply {
                setAnimationListener(TextSlideOutAnimationListener(toastView, this@PickedOrInUseActivity, message))
            }
            toastView.startAnimation(toastInAnimation)
        }
    }

    /**
     * The delegate is updated with the method id only when this is a change and a method is
     * present; every other call does nothing.
     */
    override fun setPaymentMethod(paymentMethod: PaymentMethod2?, isOnChange: Boolean) {
        if (isOnChange && paymentMethod != null) {
            paymentDelegate.update { copy(paymentMethod = paymentMethod.id) }
        }
    }

    override fun checkOnSitePickAvailable() {
        // The availability check is always made for the MULTI_PICK type.
        pickViewModel.checkOnSitePickAvailable(PickType.MULTI_PICK)
    }

    override fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit) {
        // The first lambda unchecks the switch, which checkedChanges reports to the presenter as
        // false, and the second runs submit.
        ParkingDialogs.showQualDiscountPopup(this, discountPolicy, {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }, { submit() })
    }
}
