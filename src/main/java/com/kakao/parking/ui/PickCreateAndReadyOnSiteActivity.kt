/*
 * Runs the screen where a user applies for an on-site pick for a parked car. onCreate attaches
 * OnSitePickPresenter, wires the clicks, and hands the intent extras to the presenter through
 * loadParkingInOutLog. The presenter then calls the OnSitePickView overrides here to render the
 * lot, car, duration, price, discounts, guides and countdown, or to leave for another screen.
 * Payment state from paymentDelegate and vehicle picks from VehicleViewModel flow back into the
 * presenter. Agreement and PIN results come through activity-result launchers, and a successful
 * PIN makes the presenter create the pick.
 */
package com.kakao.parking.ui

import analytics2.ScreenType
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.airbnb.mvrx.MavericksView
import com.kakao.parking.AccountInfo
import com.kakao.parking.ParkingPlugin
import user.model.Car
import com.kakao.parking.data.model.Discount
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.presentation.pick.PickCompleteFragment
import com.kakao.parking.presentation.pick.canceled.PickCanceledFragment
import com.kakao.parking.push.PushDelegate
import com.kakao.t.library.vehicle.VehicleMediator
import app.identity.AgreementsContract
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import pageview.PageViewProxy
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.databinding.ParkingOnSiteApplyActivityBinding
import dialog.OnSiteTutorialDialog
import parking.dialog.ParkingDialogs
import parking.dialog.showQualDiscountPopup
import parking.dialog.showVisitDiscountPopup
import app.rx.divmod
import app.rx.gone
import app.rx.invisible
import app.rx.throttleSec
import app.rx.visible
import app.ui.util.format
import guide.GuideDescriptions
import guide.GuideType
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.kakao.taxi.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import onsite.OnSitePickPresenter
import onsite.OnSitePickView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.delegates.payment.v2.model.PaymentConfig
import paymentview.bind
import picker.SelectDialog
import picker.SelectItem
import preferences.PassSharedPreferences
import sound.SoundPlayer
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import com.kakao.parking.extension.createTextView
import com.kakao.parking.extension.joinToSpannable
import com.kakao.parking.util.pickDateTimeString
import com.kakao.parking.extension.toComma
import app.rx.visible
import app.vehicle.SelectVehicleResult
import app.vehicle.VehicleViewModel
import com.kakao.parking.ParkingProject
import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import app.ui.util.toast

/**
 * Acts as the passive view: every decision comes from the presenter, which is attached in onCreate
 * before any load and detached in onDestroy.
 */
class PickCreateAndReadyOnSiteActivity : ParkingBaseActivity(),
    OnSitePickView, PageViewProxyOwner, MavericksView {

    override val pageViewProxy: PageViewProxy = PageViewProxy { }

    /**
     * Every analytics event on this screen goes through this tracker, taken from the page view
     * proxy.
     */
    private val tiaraTracker = pageViewProxy.tiara

    private var menuItem: MenuItem? = null
    lateinit var binding: ParkingOnSiteApplyActivityBinding

    private var vehicleMediator: VehicleMediator? = null
    /**
     * Read from the intent in onCreate and reported in pageViewCustomProperties, where null
     * becomes an empty string.
     */
    private var parkingLotId: String? = null
    private var tutorialDialog: OnSiteTutorialDialog? = null
    /**
     * The only reference to the running countdown, so showOnSitePickApplying(false) can cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Guards showGuides so its text views are added to llGuide at most once, even when the log is
     * set again.
     */
    private var guideShown = false
    /**
     * Mirrors the last state passed to setApplyingState.
     */
    private var applying = false

    private val presenter: OnSitePickPresenter by lazy { OnSitePickPresenter() }
    private val vehicleViewModel: VehicleViewModel by viewModel { parametersOf(LastVehicleSource.PARKING) }

    private val paymentDelegate: PaymentDelegate by paymentDelegate(PaymentConfig()) { }
    private val pushDelegate: PushDelegate by inject()

    private val soundPlayer: SoundPlayer by lazy { SoundPlayer(this) }

    private val navigator: ParkingNavigator by lazy { ParkingNavigator(this) }
    private val parkingProject: ParkingProject by inject()
    private val accountInfo: AccountInfo by lazy { AccountInfo(parkingProject) }

    private val submitSubject = PublishSubject.create<Unit>()
    private val parkingLotSubject = PublishSubject.create<ParkingLot>()

    // Emits once both a submit event and a parking lot have arrived
    private val zippedSubject = Observables.zip(submitSubject, parkingLotSubject)
    /**
     * Picks the referer property: "scheme" only when this is exactly true, otherwise "kakaoT", so
     * null and false behave the same.
     */
    private var fromScheme: Boolean? = false

    /**
     * Launchers are registered as field initialisers because the Activity Result API rejects
     * registration once the activity has started. Agreement success reloads the log from the
     * intent, and any other result closes the screen.
     */
    private val agreementLauncher = registerForActivityResult(AgreementsContract()) { result ->
        if (result is AgreementsContract.AgreementResult.Success) loadParkingInOutLog() else finish()
    }

    /**
     * Only Success goes on to create the pick. Failed shows the common error toast, and any other
     * result is ignored, which leaves the screen as it was.
     */
    private val pinLauncher = registerForActivityResult(PinContract()) { result ->
        when (result) {
            is PrilaZaResult.Success -> presenter.createPick()
            is PrilaZaResult.Failed -> this@PickCreateAndReadyOnSiteActivity.toast(R.string.base_error_common)
            else -> Unit
        }
    }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Extra page-view properties. A missing lot id is sent as an empty string, not left out.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "parking_lot_id" to (parkingLotId ?: ""),
            "referer" to if (fromScheme == true) "scheme" else "kakaoT"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parking_on_site_apply_activity)

        binding = ParkingOnSiteApplyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come after the view model is available. onActivityResult forwards results to this
        // mediator.
        vehicleMediator = VehicleMediator(this, vehicleViewModel)
        setSupportActionBar(binding.toolbar)

        // Attached before any click or load can reach the presenter, because loadParkingInOutLog
        // below calls into it.
        presenter.onAttach(this)

        parkingLotId = intent.getStringExtra("parking_lot_id")

        binding.clDiscountVisit.apply {
            tvVisitDiscountTitle.text = getString(R.string.parking_on_site_pick_visit_title)
            // Clicks are throttled and must also pass checkDoubleTab before they reach the
            // presenter; this pattern repeats for each tappable area below.
            container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showVisitDiscount()
                }
            }
        }

        binding.clDiscountQualification.apply {
            container.clicks().throttleSec(500L).subscribe {
                if (!checkDoubleTab()) {
                    presenter.showQualDiscount()
                }
            }

            // RxBinding's checkedChanges emits the current state on subscribe and also fires on
            // programmatic changes. setQualDiscount and the cancel path of confirmQualDiscount
            // therefore report back to changeQualDiscount too.
            swDiscount.checkedChanges().subscribe {
                presenter.changeQualDiscount(it)
            }
        }

        binding.llOnsiteApplyBanner.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                presenter.showOnSiteTutorials()
                tiaraTracker.log("주차_자동정산신청_배너선택")
            }
        }

        binding.btApply.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab()) {
                tiaraTracker.log("주차_자동정산신청_신청하기버튼선택")
                presenter.apply()
            }
        }

        binding.paymentLayout.root
            .clicks().throttleSec(500L).subscribe {
                // Opens the payment picker. The chosen data returns through the paymentData
                // subscription in observeViewModel.
                paymentDelegate.show { }
            }

        // Subscribed before the first load so that payment and vehicle results are never missed.
        observeViewModel()

        // zip pairs the nth submit with the nth parking lot, so the coupon toast only appears when
        // both sides have emitted once more.
        zippedSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showCouponToast(it.second?.name)
            }
            .bind()

        binding.toolbar.setNavigationOnClickListener {
            tiaraTracker.log("주차_자동정산신청_닫기선택")
            finish()
        }

        // Starts the first load from the intent extras. agreementLauncher calls it again after the
        // agreements succeed.
        loadParkingInOutLog()

        // Incoming pushes go straight to the presenter, which decides whether to navigate or
        // refresh.
        pushDelegate.register(this) {
            presenter.receivePush(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The vehicle flow still uses classic request codes, so results are handed to the mediator
        // after the default handling.
        vehicleMediator?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tutorial dialog is dismissed on a configuration change and not reshown.
        tutorialDialog?.dismiss()
    }

    override fun onDestroy() {
        // Detached before super so that no presenter callback reaches a view that is being torn
        // down.
        presenter.onDetach()
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Nothing is rendered for null payment data. When it arrives, it is given to the
        // presenter, bound into the payment layout, and the apply button is enabled only if a
        // payment method is set.
        paymentDelegate
            .onEach(PaymentState::paymentData, {
                // No payment data is loaded yet: nothing to show.
                it ?: return@onEach
                presenter.setPaymentData(it)
                bind(binding.paymentLayout, it)
                binding.btApply.isEnabled = it.method != null
            })

        // Only results tagged "loadParkingInOutLogList" are handled; other tags are logged and
        // ignored. Dismiss and Cancel both pass null, so the presenter is told that no vehicle was
        // chosen.
        vehicleViewModel.selectedVehicle.observe(this) { (tag, state) ->
            Timber.i("selectedVehicle:$tag $state")
            when (state) {
                is SelectVehicleResult.Select -> {
                    if (tag == "loadParkingInOutLogList") {
                        presenter.setSelectedVehicle(state.vehicle)
                    }
                }
                is SelectVehicleResult.Dismiss, is SelectVehicleResult.Cancel -> {
                    if (tag == "loadParkingInOutLogList") {
                        presenter.setSelectedVehicle(null)
                    }
                }
            }
        }

        // Cancelling a vehicle change closes the whole screen.
        vehicleViewModel.cancelChangeVehicleEvent.observe(this) {
            finish()
        }
    }

    /**
     * Each getIntent overload sets only some of these extras, so the others arrive here as null,
     * or as false for from_push. The array comes back through a safe cast, so a missing or
     * differently typed extra gives a null list rather than a crash.
     */
    private fun loadParkingInOutLog() {
        val pickToken = intent.getStringExtra("pick_token")
        val vehicleId = intent.getStringExtra("vehicle_id")
        val logs =
            (intent.getSerializableExtra("parking_in_out_log_array") as? Array<ParkingInOutLog>)
                ?.asList()
        presenter.loadParkingInOutLog(
            pickToken,
            vehicleId,
            logs,
            intent.getBooleanExtra("from_push", false)
        )
    }

    override fun gotoReceipt(pickToken: String) {
        // Opens the receipt, marks parking as completed in preferences, then closes this screen.
        startActivity(PickCompleteFragment.newIntent(this, pickToken))
        PassSharedPreferences.completeParking()

        finish()
    }

    override fun gotoCanceledOnSitePickByAdmin(pickToken: String) {
        // Unlike showCancelledByAdmin, this passes true as the third argument to the canceled
        // screen.
        startActivity(PickCanceledFragment.newIntent(this, pickToken, true))

        finish()
    }

    override fun gotoCollectDebt() {
        ParkingPlugin.pluginContext.userApi.collectDebts()
    }

    override fun gotoParking(pickToken: String, licensePlate: String?, parkingLotId: String) {
        navigator.navigateInProgress(pickToken, licensePlate)
        finish()
    }

    override fun createdPick() {
        soundPlayer.playTBrandSound()
    }

    override fun goParkingHome() {
        // Goes to the parking home only when accountInfo.isT() holds. Otherwise it just closes,
        // returning to whatever screen came before.
        if (accountInfo.isT()) {
            navigator.navigateParkingHome()
        } else {
            finish()
        }
    }

    override fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit) {
        // The first callback turns the qualification switch back off, which also reports false
        // through checkedChanges. The second runs submit.
        ParkingDialogs.showQualDiscountPopup(this, discountPolicy, {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }, { submit() })
    }

    override fun setTimer(until: Long?) {
        // until is counted against a window of one minute plus one second (61,000 ms). The label
        // is shown only when until is at or under that window. The countdown then runs for the
        // rest of the window: with until = 21,000 it lasts 40,000 ms, and the first tick shows
        // 00:40.
        binding.tvExpireAfter.visible(until != null && until <= TimeUnit.MINUTES.toMillis(1) + 1_000, true)
        until?.let {
            timer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(1) + 1_000 - it, 1_000) {
                override fun onFinish() {
                    binding.tvExpireAfter.gone()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // millisUntilFinished is truncated to whole seconds before formatting, so
                    // 39,500 ms shows as 00:39.
                    binding.tvExpireAfter.text = formatMinuteSeconds(millisUntilFinished / 1_000)
                }
            }.start()
        }
    }

    /**
     * Each row shows the plate number and a two-line description. Picking a row reports its index,
     * while cancelling closes the screen.
     */
    override fun showSelectCarDialog(toSelect: Int, vehicles: List<Car>, ok: (index: Int) -> Unit) {
        SelectDialog
            .Builder<Car>(this)
            .setTitle(R.string.base_car_select_title)
            .setData(
                vehicles.map { vehicle ->
                    SelectItem(vehicle, vehicle.number, getCarDescription(vehicle), null, null)
                }
            )
            .setOnItemSelectListener { _, index ->
                ok(index)
            }
            .setOnCancelListener {
                finish()
            }
            .show()
    }

    override fun showOnSitePickApplying(applying: Boolean, until: Long?) {
        setApplyingState(applying)
        if (applying) {
            setTimer(until)

            // Spaces become non-breaking spaces (U+00A0) so the title never wraps between words.
            binding.tvTitle.text =
                getString(R.string.parking_pass_call_onsite_pick_apply_title)
                    .replace(' ', '\u00A0')
            // While applying, the screen is dimmed, the guide is shown and the apply button is
            // removed.
            binding.viewDimedBg.visible()
            binding.llGuide.visible()
            binding.btApply.gone()
        } else {
            // Stops the countdown so it cannot bring the label back. The label is made invisible,
            // which keeps its layout space, and the toast is hidden.
            timer?.cancel()

            binding.tvExpireAfter.invisible()
            showApplyToast(false)

            binding.tvTitle.text =
                getString(R.string.parking_pass_call_onsite_pick_title)
                    .replace(' ', '\u00A0')
            binding.viewDimedBg.gone()
            binding.btApply.visible()
        }
    }

    private fun setApplyingState(applying: Boolean) {
        // The menu item is hidden while applying. It stays untouched while menuItem is null.
        menuItem?.setVisible(!applying)
        this.applying = applying
    }

    @SuppressLint("SetTextI18n")
    override fun setParkingInOutLog(parkingInOutLog: ParkingInOutLog) {
        // Passes the lot into the payment state, so payment data is tied to this lot.
        paymentDelegate.update { copy(parkingLot = parkingInOutLog.parkingLot) }

        binding.apply {
            tvParkingLotName.text = parkingInOutLog.parkingLot.name
            tvCarNumber.text = parkingInOutLog.car.number
            tvFindMyCar.text = parkingInOutLog.location
            llFindMyCar.visible(!parkingInOutLog.location.isNullOrEmpty(), true)
            tvEnteredTime.text = pickDateTimeString(parkingInOutLog.enteredAt)
            // Duration is split as minutes: 135 gives 2 h 15 min, 120 gives the hour-only text,
            // and 45 or 0 give the minute-only text. A missing priceInfo or duration leaves the
            // label empty.
            tvUsageTime.text = parkingInOutLog.priceInfo?.duration?.let {
                val minutes = it % 60
                val hours = it / 60
                when {
                    hours > 0 && minutes > 0 -> {
                        format(
                            R.string.parking_receipt_duration_hour_min,
                            this@PickCreateAndReadyOnSiteActivity,
                            "hour" to hours,
                            "min" to minutes
                        )
                    }
                    hours > 0 && minutes == 0 -> {
                        format(
                            R.string.parking_receipt_duration_hour,
                            this@PickCreateAndReadyOnSiteActivity,
                            "hour" to hours,
                        )
                    }
                    else -> {
                        format(
                            R.string.parking_receipt_duration_min,
                            this@PickCreateAndReadyOnSiteActivity,
                            "min" to minutes
                        )
                    }
                }
            } ?: ""
            // A missing total price leaves the amount in the price text blank.
            tvCurrentPrice.text = format(
                R.string.parking_receipt_parking_price,
                this@PickCreateAndReadyOnSiteActivity,
                "parking_price" to (parkingInOutLog.priceInfo?.totalPrice?.toComma().orEmpty())
            )
        }
        showGuides(parkingInOutLog)

        // Emits the lot into the zip, where it is paired with a submit event for the coupon toast.
        parkingLotSubject.onNext(parkingInOutLog.parkingLot)
    }

    private fun showGuides(parkingInOutLog: ParkingInOutLog) {
        if (guideShown.not()) {
            guideShown = true
            // Adds one text view per guide description, followed by the lot's on-site info in a
            // different colour when that info is not blank.
            GuideDescriptions.getDescriptionList(GuideType.ON_SITE_PICK, parkingInOutLog.parkingLot, null, null)
                .forEach { description ->
                    binding.llGuide.addView(
                        createTextView(
                            this,
                            description,
                            R.color.b4,
                            14f,
                            4,
                            4
                        )
                    )
                }

            parkingInOutLog.parkingLot.onSiteInfo?.takeIf { it.isNotBlank() }?.run {
                binding.llGuide.addView(
                    createTextView(
                        this@PickCreateAndReadyOnSiteActivity,
                        this,
                        R.color.p2,
                        14f,
                        4,
                        4
                    )
                )
            }
        }
    }

    /**
     * A null lot name is turned into text with toString before formatting.
     */
    private fun showCouponToast(parkingLotName: String?) {
        binding.tvToast.apply {
            text = format(
                R.string.parking_toast_coupon_parking_lot,
                this@PickCreateAndReadyOnSiteActivity,
                "parking_lot_name" to parkingLotName.toString()
            )
        }
        // The toast slides in, becomes visible when the animation starts, stays for 3 s after it
        // ends, then slides out and is set to gone.
        binding.tvToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.tvToast.visible()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.tvToast.postDelayed({ binding.tvToast.slideOutToast() }, 3_000)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        })
    }

    override fun showApplyToast(visible: Boolean) {
        // Hiding sets GONE right away with no animation. Showing plays the one-minute notice.
        binding.tvToast.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            showMaxOneMinuteToast()
        }
    }

    override fun setDiscount(visit: Boolean, qual: Boolean) {
        // The divider appears only when both discount rows show, and the shadow when at least one
        // does.
        binding.clDiscountVisit.root.visible(visit, true)
        binding.clDiscountQualification.root.visible(qual, true)

        binding.vDiscountDivider.visible(visit && qual, true)
        binding.vDiscountShadow.visible(visit || qual, true)
    }

    override fun setDiscountList(discounts: List<Discount>?, discountDescription: String?) {
        with(binding.clDiscountVisit.tvVisitDiscountList) {
            // A null list leaves visibility unchanged, while an empty list hides the view. Either
            // way the text becomes null; otherwise it is one bullet line per discount.
            discounts?.run {
                visible(isNotEmpty(), true)
            }

            text =
                discounts?.takeIf { it.isNotEmpty() }?.joinToSpannable("\n") {
                    "\u2022 ${it}"
                }
        }
    }

    override fun setQualDiscount(used: Boolean) {
        // Setting the switch fires checkedChanges, so the presenter also receives this value
        // through changeQualDiscount.
        binding.clDiscountQualification.swDiscount.isChecked = used
    }

    /**
     * Same slide-in sequence as the coupon toast, but it stays for 2 s instead of 3 s.
     */
    private fun showMaxOneMinuteToast() {
        binding.tvToast.apply {
            text = getString(R.string.parking_toast_on_site_pick_max_1minute)
        }
        binding.tvToast.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.slide_in_from_top
            ).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.tvToast.visible()
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.tvToast.postDelayed({ binding.tvToast.slideOutToast() }, 2_000)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            })
    }

    /**
     * Animates the receiver, but when the animation ends it hides binding.tvToast. Both callers
     * pass tvToast, so these are the same view.
     */
    private fun View.slideOutToast() {
        startAnimation(
            AnimationUtils.loadAnimation(
                this@PickCreateAndReadyOnSiteActivity,
                R.anim.slide_out_to_top
            ).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.tvToast.gone()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        )
    }

    /**
     * Builds, for example, the manufacturer name, a newline, then the transmission and seat count.
     * A missing manufacturer gives an empty first line, and a missing seater count is shown as 0.
     */
    private fun getCarDescription(car: Car): String {
        return buildString {
            append(car.model?.manufacturer?.name.orEmpty())
            append('\n')
            append(getTransmissionText(car))
            append(' ')
            append(
                format(
                    R.string.base_car_seater,
                    this@PickCreateAndReadyOnSiteActivity,
                    "seat" to (car.seater ?: 0)
                )
            )
        }
    }

    private fun getTransmissionText(car: Car): String {
        // Only automatic and manual have text. A null or any other transmission type gives an
        // empty string, which leaves a leading space before the seat text.
        return car.transmission_type?.let { transmissionType ->
            when (transmissionType) {
                Car.TransmissionType.AUTOMATIC -> {
                    getString(R.string.transmission_type_automatic)
                }
                Car.TransmissionType.MANUAL -> {
                    getString(R.string.transmission_type_manual)
                }
                else -> {
                    ""
                }
            }
        }.orEmpty()
    }

    internal fun formatMinuteSeconds(until: Long): CharSequence {
        // until is in seconds and is split by 60 into minutes and seconds, so 75 gives 01:15.
        // Locale.US keeps ASCII digits on every device.
        val (min, sec) = until.divmod(TimeUnit.MINUTES.toSeconds(1))
        return String.format(Locale.US, "%02d:%02d", min, sec)
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle changes are forwarded so the presenter can pause and resume its own work.
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun refreshCoupon() {
        // Refreshes payment info so that coupons are loaded again.
        paymentDelegate.refreshPaymentInfo()
    }

    override fun requestPin(pinType: PinAction) {
        // The result is handled by pinLauncher, where only success creates the pick.
        pinLauncher.launch(pinType)
    }

    override fun showAgreements() {
        // The result is handled by agreementLauncher, where success reloads the log and anything
        // else closes the screen.
        agreementLauncher.launch(
            AgreementsContract.AgreementsArgs(
                AgreementsContract.AgreementsArgs.AgreementType.Vertical("PARKING")
            )
        )
    }

    override fun showVisitDiscount(discountPolicy: DiscountPolicy) {
        ParkingDialogs.showVisitDiscountPopup(this, discountPolicy)
    }

    override fun showQualDiscount(discountPolicy: DiscountPolicy) {
        ParkingDialogs.showQualDiscountPopup(this, discountPolicy)
    }

    override fun showOnSiteTutorials() {
        // Kept in tutorialDialog so that a configuration change can dismiss it.
        OnSiteTutorialDialog(this).also {
            it.show()
            tutorialDialog = it
        }
    }

    override fun showCouponBlackListParkingLotDialog(ok: () -> Unit) {
        ParkingDialogs.showCouponBlackListParkingLotDialog(this, ok)
    }

    override fun showFailedOnSitePick(pickToken: String) {
        startActivity(PickCanceledFragment.newIntent(this, pickToken, true))
        finish()
    }

    override fun showCancelledByAdmin(pickToken: String) {
        startActivity(PickCanceledFragment.newIntent(this, pickToken))
        finish()
    }

    override fun showErrorForCustomerCenter() {
        // Errors that send the user to customer service are shown as the PIN-locked dialog.
        ParkingDialogs.showPinLockedDialog(this)
    }

    override fun onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish()
    }

    override fun changeVehicle(
        requestCode: String,
        inOutLogList: List<ParkingInOutLog>
    ) {
        // Sends only the car id of each log, in list order, along with the request code used as
        // the result tag.
        vehicleViewModel.changeVehicle(
            requestCode,
            false,
            inOutLogList.map {
                it.car.id
            }
        )
    }

    /**
     * Required by MavericksView but left empty; payment state is rendered through the onEach
     * subscription instead.
     */
    override fun invalidate() {}

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets every overload be started from a context that is not an
         * activity.
         */
        fun getIntent(context: Context, pickToken: String) =
            Intent(context, PickCreateAndReadyOnSiteActivity::class.java).apply {
                putExtra("pick_token", pickToken)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        fun getIntent(context: Context, parkingInOutLogList: List<ParkingInOutLog>, vehicleId: String? = null) =
            Intent(context, PickCreateAndReadyOnSiteActivity::class.java).apply {
                // The list is sent as a typed array cast to Serializable. loadParkingInOutLog
                // reads it back with getSerializableExtra and a safe cast to
                // Array<ParkingInOutLog>.
                putExtra("parking_in_out_log_array", parkingInOutLogList.toTypedArray() as Serializable)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // vehicle_id is added only when given, so loadParkingInOutLog otherwise reads
                // null.
                if (vehicleId != null) {
                    putExtra("vehicle_id", vehicleId)
                }
            }

        fun getIntent(context: Context, fromPush: Boolean) =
            Intent(context, PickCreateAndReadyOnSiteActivity::class.java).apply {
                // This overload carries only from_push, so the token, vehicle id and log list
                // arrive as null.
                putExtra("from_push", fromPush)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
