/*
 * Shows the prices, predicted occupancy and payment options for one parking lot on a today or
 * tomorrow tab, and starts a reservation of the chosen item. It acts as the view for
 * SelectPriceOnlyOnSitePresenter: the presenter loads the lot and calls back methods such as
 * setParkingLot, updatePriceItemsByDay and drawParkingLotPredictGraph. Button clicks and tab
 * changes go back to the presenter. ParkingPriceViewModel and ParkingPaymentSetupViewModel hold
 * the payment method, coupon and point state, and the selected ticket item sets the amount and
 * coupon support they use. Rx relays join coupon refreshes with the loaded lot to show a toast,
 * and join graph data with scroll visibility to draw the graph once it is fully on screen.
 */
package com.kakao.parking.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import base.ui.dialog.AlertDialogBuilder
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.LogPredict
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PriceItemType
import com.kakao.parking.common.AIDepartureTimeDialog
import com.kakao.parking.dialog.ChangeDestinationDialog
import dialog.OnSiteTutorialDialog
import com.kakao.parking.common.PriceItemDecoration
import sound.SoundPlayer
import app.ui.util.applyWarning
import com.kakao.parking.databinding.ActivityPriceOnlyOnSiteBinding
import com.kakao.parking.description.DescriptionProvider
import com.kakao.parking.description.DescriptionType
import com.kakao.parking.extension.createTextView
import com.kakao.parking.util.getToday
import com.kakao.parking.extension.getTodayDisplay
import com.kakao.parking.util.getTomorrow
import com.kakao.parking.extension.getTomorrowDisplay
import com.kakao.parking.extension.init
import com.kakao.parking.extension.isSameDay
import com.kakao.parking.extension.pickOnlyTimeString
import app.rx.visible
import com.kakao.parking.preference.ParkingPreferences
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.presentation.ParkingPaymentSetupViewModel
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.presenter.SelectPriceOnlyOnSitePresenter
import com.kakao.parking.presenter.SelectPriceOnlyOnSiteView
import com.kakao.parking.ui.adapter.TicketItemAdapter
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import com.kakao.parking.ui.view.ticket.TicketItem
import com.kakao.parking.util.analytics.PageViewDelegate
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.util2.dpToPx
import com.kakao.t.common.toast.showStandardToast
import app.ui.util.colorize
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.t.library.vehicle.VehicleMediator
import app.vehicle.VehicleViewModel
import app.vehicle.SelectVehicleResult as VehicleResult
import com.kakao.t.library.analytics.AnalyticsPage
import analytics2.ScreenType
import payment4.PaymentProviders.PaymentMethod2 as PaymentMethod
import payment4.getDefaultImageResId
import payment4.getDisplayText
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.library.paymentdialog.SupportType
import app.links.Vehicle
import app.rx.gone
import app.ui.util2.visible
import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import app.rx.throttleSec
import app.rx.visible
import io.reactivex.rxkotlin.Observables
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import timber.log.Timber
import java.util.Date

/**
 * The screen implements the presenter's view interface, reports page analytics through
 * AnalyticsPage, and owns a Koin activity scope that onDestroy closes.
 */
class SelectPriceOnlyOnSiteActivity : ParkingBaseActivity(), SelectPriceOnlyOnSiteView, AnalyticsPage, KoinScopeComponent {

    /**
     * Page-view logging is tagged with the SELECT_PRICE view name and is registered from
     * updatePriceItemsByDay.
     */
    private val pageViewDelegate: PageViewDelegate by inject { parametersOf(LogViewName.SELECT_PRICE) }

    private val paymentViewModel: ParkingPriceViewModel by viewModel()
    private val paymentSetupVm: ParkingPaymentSetupViewModel by viewModel()
    /**
     * The vehicle view model is created with the PARKING source, so the last-used vehicle comes
     * from the parking flow.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel { parametersOf(LastVehicleSource.PARKING) }

    /**
     * The presenter is injected rather than built as a ViewModel. onCreate attaches it to this
     * view and onDestroy detaches it, and it also stores the selected vehicle, payment method and
     * ticket item.
     */
    private val onSiteViewModel: SelectPriceOnlyOnSitePresenter by inject()

    /**
     * The adapter is created lazily because it needs the presenter; it first exists when onCreate
     * binds the price list.
     */
    private val ticketAdapter by lazy {
        TicketItemAdapter(this, onSiteViewModel)
    }

    /**
     * This value is reported as the analytics screen name for the page.
     */
    override val screenName: String = "주차_자동정산주차장"

    /**
     * Holds the lot name from setParkingLot, so the scroll listener can show it in the toolbar
     * title.
     */
    private var parkingLotName = ""

    /**
     * Holds the date read from the intent; null means no date extra was passed, and then no tab is
     * preselected here.
     */
    private var parkingDate: Date? = null

    private var paymentSetupFragment: PaymentSetupDialogFragment? = null

    /**
     * These flags are set once the today or tomorrow graph has been drawn from the visibility
     * stream. They stop that stream from drawing a second time, and the tomorrow flag also removes
     * the post delay in drawParkingLotPredictGraph.
     */
    var hasScrolledToTodayGraph = false
    var hasScrolledToTomorrowGraph = false

    /**
     * parkingLotId comes from the intent and goes to the presenter, coupons and analytics.
     * selectedParkingLotId is the id of the lot the presenter returned, and only
     * sendPriceAttributes reads it.
     */
    private var parkingLotId = ""
    private var selectedParkingLotId = ""
    /**
     * Decides the page-view referer: "scheme" only when this is true, "kakaoT" otherwise.
     */
    private var isFromAppScheme: Boolean? = false

    /**
     * Set when the payment sheet is opened from the reserve flow. The payment setup observer then
     * resumes the reservation once a method arrives, and clears the flag first.
     */
    private var showPaymentSetupFromReserve = false

    /**
     * Receives the vehicle screens' activity results through onActivityResult; it is created in
     * onCreate.
     */
    private var activityResultHandler: VehicleMediator? = null

    /**
     * onCreate assigns this field only as its last step. Until then, code inside onCreate uses its
     * local binding, while other members read this field.
     */
    lateinit var binding: ActivityPriceOnlyOnSiteBinding

    /**
     * priceItemCount counts every price item of the lot for all dates, not only the shown day.
     * detailClickCount counts detail screens opened. Both go into sendPriceAttributes.
     */
    private var priceItemCount = 0
    private var detailClickCount = 0

    /**
     * The Koin scope lives with this activity; closeScope in onDestroy ends it.
     */
    override val scope: Scope by activityScope()

    companion object {
        // Builds the launch intent. onCreate reads the same extra keys back, and a null
        // parkingDate leaves the date extra empty. The nullable Booleans are read with
        // getBooleanExtra and a default of false.
        fun getIntent(context: Context, parkingLotId: String, parkingDate: Date?, isFromAppScheme: Boolean? = false, isSupportPredictFull: Boolean? = false): Intent {
            return Intent(context, SelectPriceOnlyOnSiteActivity::class.java)
                .putExtra("parking_lot_id", parkingLotId)
                .putExtra("parking_date", parkingDate)
                .putExtra("parking_is_from_app_scheme", isFromAppScheme)
                .putExtra("is_support_predict_full", isSupportPredictFull)
        }
    }

    /**
     * Sets up the toolbar, price list and day tabs, hands the intent values to the presenter, and
     * wires the clicks and Rx streams. The binding field is assigned last, after every
     * subscription is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A local binding is used through all of onCreate; the subscriptions below capture this
        // local value.
        val binding = ActivityPriceOnlyOnSiteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The mediator needs the vehicle view model, so it is built before any result can arrive.
        activityResultHandler = VehicleMediator(this, vehicleViewModel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        title = ""
        // The recycler view is wired to the lazily created adapter and gets the price item spacing
        // decoration.
        binding.rcvOnsitePrice.init(this, ticketAdapter)
        binding.rcvOnsitePrice.addItemDecoration(PriceItemDecoration(this))

        parkingLotId = intent.getStringExtra("parking_lot_id").orEmpty()
        // The date travels as a Serializable extra and is cast back to Date; an absent extra gives
        // null.
        parkingDate = intent.getSerializableExtra("parking_date") as Date?
        isFromAppScheme = intent.getBooleanExtra("parking_is_from_app_scheme", false)
        // The presenter is attached before it gets its settings and the lot id, so callbacks
        // caused by setParkingLot reach this view.
        onSiteViewModel.onAttach(this)
        onSiteViewModel.setSupportPredictFull(intent.getBooleanExtra("is_support_predict_full", false))
        onSiteViewModel.setParkingLot(parkingLotId, parkingDate)

        // Index 0 is always today and index 1 tomorrow, and every tab handler below depends on
        // that order.
        val tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        tabLayout.addTab(tabLayout.newTab().setText(getTodayDisplay(this)))
        tabLayout.addTab(tabLayout.newTab().setText(getTomorrowDisplay(this)))

        // The intent date is copied into a local val so it can be smart-cast after the null check.
        val date = parkingDate

        // The initial tab is chosen before the selection listener is added, so the listener does
        // not fire for it. That is why the bold and normal styles and the presenter call are
        // applied by hand here. For example, a date on tomorrow selects tab 1 and passes tomorrow
        // first to the presenter.
        if (date != null) {
            if (date.isSameDay(getToday())) {
                val tab = tabLayout.getTabAt(0)
                tab?.select()

                setSelectedTabBold(tabLayout, 0)
                setTabNormal(tabLayout, 1)

                // The presenter gets the selected day first, the other day second, and the tab
                // index.
                onSiteViewModel.onClickTabByDay(getToday(), getTomorrow(), 0)
            } else {
                val tab = tabLayout.getTabAt(1)
                tab?.select()

                setTabNormal(tabLayout, 0)
                setSelectedTabBold(tabLayout, 1)

                onSiteViewModel.onClickTabByDay(getTomorrow(), getToday(), 1)
            }
        }

        // Changing the tab clears the drawn graph before asking the presenter for the new day, so
        // the old day's curve is not shown while the new data loads.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setSelectedTabBold(tabLayout, tab.position)
                // Clearing only empties the graph view; the visibility stream's once-only flags
                // stay set.
                clearGraph()
                if (tab.position == 0) {
                    onSiteViewModel.onClickTabByDay(getToday(), getTomorrow(), 0)
                } else {
                    onSiteViewModel.onClickTabByDay(getTomorrow(), getToday(), 1)
                }
            }

            // Only the tab that loses selection goes back to normal style; onTabSelected styles
            // the new one.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabNormal(tabLayout, tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The title shows the lot name only after the content has scrolled past 100 pixels; at 100
        // or less it is blank. Each scroll also rechecks whether the graph is fully on screen,
        // which feeds the graph visibility relay.
        binding.svScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 100) {
                title = parkingLotName
            } else {
                title = ""
            }
            updateGraphVisibility()
        }

        // The tutorial is shown automatically only once. The preference is set right after the
        // presenter is asked to show it, so later launches skip it, and the banner click at
        // llOnsiteApplyBanner can still open it.
        if (ParkingPreferences.onSiteTutorialExposed.not()) {
            onSiteViewModel.showOnSiteTutorials()
            ParkingPreferences.onSiteTutorialExposed = true
            ParkingAnalyticsLogger.parkingOnSiteSelectPriceClickTutorial()
        }

        // Each button below is throttled with throttleSec(500L) and, except the AI departure
        // button, also guarded by checkDoubleTab. Either check drops a repeated tap.
        binding.reserveButton.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe

            // An additional product needs the privacy policy dialog accepted before reserving. Any
            // other item, or no selection, reserves directly.
            val selectedTicketItem = getSelectedTicketItem()
            when (selectedTicketItem?.type) {
                TicketItem.Type.ADDITIONAL_ITEM -> {
                    ChangeDestinationDialog.showPrivacyPolicyDialog(this) {
                        onSiteViewModel.reserve()
                    }
                    return@subscribe
                }
                else -> {
                    // no ops
                }
            }

            // The direct reserve is reached only when the selected item is not an additional
            // product.
            onSiteViewModel.reserve()
        }

        binding.btParkingLotDetail.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe

            onSiteViewModel.showParkingLotDetail()
        }
        binding.btParkingLotNaviGuide.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe
            ParkingAnalyticsLogger.parkingOnSiteSelectPriceClickNavi()
            // The shared flag on the base activity is set before the presenter starts navigation.
            ParkingBaseActivity.isNaviShow = true
            onSiteViewModel.gotoNavi()
        }
        binding.llOnsiteApplyBanner.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe

            onSiteViewModel.showOnSiteTutorials()
        }
        // The banner's guide text comes from the plugin config, the same source
        // showOnSiteTutorials uses for its pages.
        binding.tvOnsitePriceOnsiteDesc.text = ParkingPlugin.config.onSitePickGuideButtonText
        // A tap on the vehicle row always opens the vehicle change with the "changeVehicle" tag.
        binding.parkingVehicleSelectView.container.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe

            changeVehicle()
        }

        // The AI departure button has only the throttle; it asks the presenter for the prediction
        // and logs the click.
        binding.flAiDepartureTime.clicks().throttleSec(500L).subscribe {
            onSiteViewModel.showAIDepartureTime()
            ParkingAnalyticsLogger.parkingSelectPriceClickAIDepartureTime()
        }

        // Opening the payment sheet from this row passes false, so a later method selection does
        // not start a reservation.
        binding.parkingPaymentSelectView.viewPaymentSelect.clicks().throttleSec(500L)
            .subscribe {
                if (checkDoubleTab()) return@subscribe

                showPaymentSetupFragment(false)
            }

        // LiveData observers are registered here, and they first deliver once the activity is
        // started.
        observeViewModels()

        // The toast fires for each pair the zip builds from a coupon refresh signal and a lot
        // emission, and it shows the name of the paired lot.
        couponToastSource.subscribe { (_, parkingLot) ->
            showCouponAppliedToast(parkingLot?.name)
        }.bind()

        // Re-check whether the graph is fully on screen once new graph data arrives
        graphDataRelay
            .subscribe {
                // The visibility check is posted so it runs after the new data has been laid out,
                // when the graph's on-screen rect is current.
                binding.svScrollView.post {
                    updateGraphVisibility()
                }
            }
            .bind()

        // The today graph is drawn only when the graph is fully visible, has not been drawn this
        // way before, and the data's flag is true, meaning it came with a current time index.
        // take(1) limits it to one draw even if the flag were reset.
        todayGraphSource
            .filter { (scrollToGraph, graph) ->
                scrollToGraph && !hasScrolledToTodayGraph && graph.second
            }
            .map { (_, graph) -> graph.first }
            .take(1)
            .subscribe { items ->
                with(binding.cvParkingLotStateGraph) {
                    setParkingLotStateItemList(items)
                    drawGraph()
                }
                // The flag is set after drawing, so the filter above rejects later emissions.
                hasScrolledToTodayGraph = true
            }
            .bind()

        // Works like the today stream, but accepts only data whose flag is false, meaning the
        // prediction had no current time index.
        tomorrowGraphSource
            .filter { (scrollToGraph, graph) ->
                scrollToGraph && !hasScrolledToTomorrowGraph && !graph.second
            }
            .map { (_, graph) -> graph.first }
            .take(1)
            .subscribe { items ->
                with(binding.cvParkingLotStateGraph) {
                    setParkingLotStateItemList(items)
                    drawGraph()
                }
                // Besides blocking later draws, this flag makes drawParkingLotPredictGraph post
                // its data without the 100 ms delay.
                hasScrolledToTomorrowGraph = true
            }
            .bind()

        // Members outside onCreate read the field from here on.
        this.binding = binding
    }

    /**
     * The Koin scope is closed and the presenter detached before the base class tears down.
     */
    override fun onDestroy() {
        closeScope()
        onSiteViewModel.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        onSiteViewModel.onResume()
    }

    /**
     * RESULT_FIRST_USER tells the caller that the user chose to leave this lot; every
     * cannot-reserve dialog and the recommend errors use it.
     */
    private fun finishWithResult() {
        setResult(RESULT_FIRST_USER)
        finish()
    }

    /**
     * Results are forwarded to the vehicle mediator, which handles the vehicle selection screens
     * it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        activityResultHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Binds the vehicle and payment LiveData to the presenter and the payment row. The one-shot
     * default setup observer removes itself after its first value.
     */
    private fun observeViewModels() {
        // Select stores the chosen vehicle on the presenter; Cancel and Dismiss both clear it to
        // null.
        vehicleViewModel.selectedVehicle.observe(this, Observer { (result, vehicle) ->
            Timber.i("selectedVehicle:$result $vehicle")
            when (vehicle) {
                is VehicleResult.Select -> onSiteViewModel.selectedVehicle = vehicle.vehicle
                is VehicleResult.Cancel -> onSiteViewModel.selectedVehicle = null
                is VehicleResult.Dismiss -> onSiteViewModel.selectedVehicle = null
            }
        })
        // An anonymous Observer is used instead of a lambda so it can remove itself with
        // removeObserver(this).
        paymentViewModel.defaultPaymentSetup.observe(this, object : Observer<Triple<Boolean, CommonCoupon?, Boolean?>> {
            override fun onChanged(t: Triple<Boolean, CommonCoupon?, Boolean?>) {
                // The names are kept from the Triple's order: the second value is a CommonCoupon?
                // and the third a Boolean?.
                val (isDefault, defaultPayment, defaultCoupon) = t
                // The calculator result is turned off before the default is applied;
                // selectTicketItem then sets it again for the current item type.
                paymentSetupVm.setShowCalculatorResult(false)
                // When both the second and third values are null, the payment setup is fetched
                // from the server. Otherwise these defaults are written into its state.
                if (defaultPayment == null && defaultCoupon == null) {
                    paymentSetupVm.fetchResult()
                } else {
                    paymentSetupVm.update { state -> state.applyDefault(defaultPayment, isDefault, defaultCoupon) }
                }
                // The current adapter selection is applied again so the amount and coupon support
                // match it after the default setup.
                selectTicketItem()
                // The default setup is applied only once
                paymentViewModel.defaultPaymentSetup.removeObserver(this)
            }
        })
        // distinctUntilChanged keeps repeated equal values from resetting coupon support in the
        // setup view model.
        paymentViewModel.supportCoupon.distinctUntilChanged().observe(this, Observer {
            paymentSetupVm.setSupportCoupon(it)
        })
        // Rebuilds the payment row for each setup value. A null setup only hides the loading
        // group. A setup with a method shows the method, its icon and a point line, and one
        // without a method shows the register prompt.
        paymentViewModel.paymentSetup.observe(this, Observer { paymentSetup ->
            binding.parkingPaymentSelectView.groupPaymentLoading.isVisible = false
            paymentSetup?.let {
                binding.parkingPaymentSelectView.tvCoupon.text = if (it.isSupportCoupon == true) getString(R.string.parking_coupon_label)
                else getString(R.string.parking_coupon_unavailable)
                // The coupon label is enabled only when coupons are supported and a coupon is set;
                // the notice below it shows whenever support is not exactly true.
                binding.parkingPaymentSelectView.tvCoupon.isEnabled = it.isSupportCoupon == true && paymentSetup.coupon != null
                binding.tvNonSupportCoupon.isVisible = it.isSupportCoupon != true
                // The presenter gets the method even when it is null, so reserve can see that none
                // is set.
                onSiteViewModel.setPaymentMethod(paymentSetup.paymentMethod)
                paymentSetup.paymentMethod?.let { paymentMethod ->
                    binding.parkingPaymentSelectView.groupPaymentSelect.isVisible = true
                    binding.parkingPaymentSelectView.groupPaymentAdd.isVisible = false
                    binding.parkingPaymentSelectView.groupCouponPoint.isVisible = true
                    binding.parkingPaymentSelectView.tvRegist.isVisible = false
                    binding.parkingPaymentSelectView.tvPayment.text = paymentMethod.getDisplayText(this@SelectPriceOnlyOnSiteActivity)
                    when (paymentSetup.paymentMethod) {
                        is PaymentMethod.TPointMethod -> {
                            // For T point the point line shows only a positive auto-refill amount.
                            // For example, 10000 is shown in the format string, while null or 0
                            // hides the dot and the line.
                            if ((paymentSetup.tPointAutoRefillAmt ?: 0L) > 0L) {
                                binding.parkingPaymentSelectView.tvPoint.text = R.string.lib_pay_point_auto_refill_format.format(this@SelectPriceOnlyOnSiteActivity, "n" to (paymentSetup.tPointAutoRefillAmt ?: 0L))
                                binding.parkingPaymentSelectView.tvDot.visible()
                                binding.parkingPaymentSelectView.tvPoint.visible()
                                binding.parkingPaymentSelectView.tvPoint.setTextColor(ContextCompat.getColor(applicationContext, R.color.neutral2))
                            } else {
                                binding.parkingPaymentSelectView.tvDot.gone()
                                binding.parkingPaymentSelectView.tvPoint.gone()
                            }
                        }
                        else -> {
                            binding.parkingPaymentSelectView.tvDot.visible()
                            binding.parkingPaymentSelectView.tvPoint.visible()
                            // For other methods, usePoint true shows the point label in neutral2.
                            // Otherwise it is shown in neutral4: an additional product gets the
                            // plain label, and a price item gets the label with the point amount,
                            // or 0 when that amount is null.
                            if (paymentSetup.usePoint == true) {
                                binding.parkingPaymentSelectView.tvPoint.setTextColor(ContextCompat.getColor(applicationContext, R.color.neutral2))
                                binding.parkingPaymentSelectView.tvPoint.text = getString(R.string.parking_point)
                            } else {
                                val item = onSiteViewModel.selectTicketItem
                                if (item?.type == TicketItem.Type.ADDITIONAL_ITEM) {
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(ContextCompat.getColor(applicationContext, R.color.neutral4))
                                    binding.parkingPaymentSelectView.tvPoint.text = getString(R.string.parking_point)
                                } else {
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(ContextCompat.getColor(applicationContext, R.color.neutral4))
                                    binding.parkingPaymentSelectView.tvPoint.text = R.string.parking_amount_point.format(this@SelectPriceOnlyOnSiteActivity, "amount" to (paymentSetup.pointAmount?.toInt()?.toMoneyFormatString() ?: 0))
                                }
                            }
                        }
                    }

                    // Card methods load their image URL with the type's default image as
                    // placeholder. Phone and T point load only the default image, and any other
                    // method hides the icon.
                    val ivPayment = binding.parkingPaymentSelectView.ivPayment
                    when (paymentMethod) {
                        is PaymentMethod.KakaoPayCardMethod, is PaymentMethod.TCardMethod, is PaymentMethod.GlobalCardMethod -> {
                            Glide.with(this)
                                .load(paymentMethod.imgUrl)
                                .placeholder(paymentMethod.type.getDefaultImageResId())
                                .dontAnimate()
                                .into(ivPayment)
                            ivPayment.visible()
                        }
                        is PaymentMethod.PhoneMethod, is PaymentMethod.TPointMethod -> {
                            Glide.with(this)
                                .load(paymentMethod.type.getDefaultImageResId())
                                .dontAnimate()
                                .into(ivPayment)
                            ivPayment.visible()
                        }
                        else -> ivPayment.gone()
                    }

                    // The flag is cleared before reserve is called, so a later setup emission does
                    // not start the reservation again.
                    if (showPaymentSetupFromReserve) {
                        showPaymentSetupFromReserve = false
                        onSiteViewModel.reserve()
                    }
                } ?: run {
                    // With no payment method, the row shows the add or register state and hides
                    // coupon and point.
                    binding.parkingPaymentSelectView.groupPaymentSelect.isVisible = false
                    binding.parkingPaymentSelectView.groupPaymentAdd.isVisible = true
                    binding.parkingPaymentSelectView.groupCouponPoint.isVisible = false
                    binding.parkingPaymentSelectView.tvRegist.isVisible = true
                }
            }
        })
        // The first value picks the message: 1 for coupon and point, 2 for point only, 3 for
        // coupon only. Any other type shows no toast.
        paymentViewModel.showCouponPointApplyToast.observe(this, Observer {
            val (type, amount) = it
            val message: CharSequence? = when (type) {
                1 -> R.string.parking_coupon_point_apply_toast_with_amount.format(this, "amount" to amount)
                2 -> R.string.parking_point_apply_toast_with_amount.format(this, "amount" to amount)
                3 -> R.string.parking_coupon_apply_toast_with_amount.format(this, "amount" to amount)
                else -> null
            }
            message?.let {
                showStandardToast(this, it)
            }
        })
        // Each sheet result is handed to the price view model first, then the point line is
        // updated for the chosen method.
        paymentSetupVm.result.observe(this, Observer { (paymentSetupResult) ->
            paymentViewModel.updatePaymentSetupResult(paymentSetupResult)
            when (paymentSetupResult) {
                is PaymentSetupResult.MethodSelected -> {
                    paymentViewModel.updatePaymentMethodStatusLog(LogViewName.SELECT_PRICE, paymentSetupResult.paymentMethod)
                    // Choosing T point hides the dot and point line, and any other method shows
                    // them. The paymentSetup observer later fills in their text.
                    when (paymentSetupResult.paymentMethod) {
                        is PaymentMethod.TPointMethod -> {
                            binding.parkingPaymentSelectView.tvDot.gone()
                            binding.parkingPaymentSelectView.tvPoint.gone()
                        }
                        else -> {
                            binding.parkingPaymentSelectView.tvDot.visible()
                            binding.parkingPaymentSelectView.tvPoint.visible()
                        }
                    }
                }
                PaymentSetupResult.Empty -> Unit
            }
        })
        // Any failed setup fetch shows the common error toast.
        paymentSetupVm.fetchFailed.observe(this, Observer {
            showStandardToast(this, getString(R.string.base_error_common))
        })
    }

    /**
     * Stores the lot's name and id, marks the lot as loaded, renders the discount notes and that
     * day's items, and pushes the lot into the coupon toast pairing.
     */
    @SuppressLint("SimpleDateFormat")
    override fun setParkingLot(parkingLot: ParkingLot, parkingDate: Date?) {
        parkingLotName = parkingLot.name
        hasParkingLots = true
        binding.tvParkingLotName.text = parkingLot.name
        showDiscountInfo(parkingLot)
        updatePriceItemsByDay(parkingLot, parkingDate)
        // Each lot pushed here can be paired by the zip with one coupon refresh signal.
        parkingLotRelay.accept(parkingLot)
        selectedParkingLotId = parkingLot.id
    }

    /**
     * The tutorial pages come from the plugin config, converting title and description to strings,
     * and the dialog opens at page 0.
     */
    override fun showOnSiteTutorials() {
        val items = ParkingPlugin.config.onSitePickGuide.map {
            OnSiteTutorialDialog.Page(it.title.toString(), "${it.description}", it.image)
        }
        OnSiteTutorialDialog(this, items, 0).show()
    }

    /**
     * Builds the ticket list: the lot's price items sold on the given day, then every additional
     * product. A null date adds no price items at all.
     */
    override fun updatePriceItemsByDay(parkingLot: ParkingLot, date: Date?) {
        val priceItems = parkingLot.priceItems
        val ticketItems = mutableListOf<TicketItem>()
        priceItems.forEach {
            // A ticket price type becomes PRICE_TICKET_ITEM, and any other price type becomes
            // PRICE_TIME_ITEM.
            if (date != null && it.saleDate.isSameDay(date)) {
                val type = when (it.priceType) {
                    PriceItemType.TICKET_ITEM -> TicketItem.Type.PRICE_TICKET_ITEM
                    else -> TicketItem.Type.PRICE_TIME_ITEM
                }
                ticketItems.add(TicketItem(type, priceItem = it))
            }
        }
        // Only the first additional product shows the header text and the divider line, so the
        // group gets one heading.
        parkingLot.additionalProducts?.forEachIndexed { index, it ->
            ticketItems.add(TicketItem(TicketItem.Type.ADDITIONAL_ITEM, it, showHeaderText = index == 0, showHr = index == 0))
            // The page-view delegate is registered once for each additional product in the list.
            pageViewDelegate.register(this)
        }
        // The reserve button shows only when the lot has additional products; selectTicketItem
        // below then sets it from the actual selection.
        if (!parkingLot.additionalProducts.isNullOrEmpty()) {
            binding.reserveButton.visible()
        } else {
            binding.reserveButton.gone()
        }
        // The list is handed over together with the lot before selectTicketItem reads the
        // adapter's selection.
        ticketAdapter.setData(ticketItems, parkingLot)
        // hasPrices counts additional products too, so it is true when only products exist for the
        // day.
        hasPrices = ticketItems.isNotEmpty()

        selectTicketItem()

        // The empty view shows when the day has no price item and the lot has no additional
        // product.
        if (ticketItems.isEmpty()) {
            binding.emptyView.visible()
        } else {
            binding.emptyView.gone()
        }

        // The count covers all of the lot's price items, not just the ones listed for this day.
        priceItemCount = priceItems.size
    }

    /**
     * Relies on the TabLayout's first child being the tab strip, each tab being a LinearLayout,
     * and the tab's child 1 being its TextView; any other layout makes the casts throw. The
     * selected tab gets zero margins.
     */
    private fun setSelectedTabBold(tabLayout: TabLayout, index: Int) {
        val tabItem = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index) as LinearLayout
        // Get custom tab item layout and get its TextView
        val textView = tabItem.getChildAt(1) as TextView
        // Set bold Typeface to textView
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        (tabItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        // requestLayout is needed because changing the margin params alone does not lay the tab
        // out again.
        tabItem.requestLayout()
    }

    /**
     * Resets the typeface to normal and gives the tab a 1 dp bottom margin, the inverse of
     * setSelectedTabBold.
     */
    private fun setTabNormal(tabLayout: TabLayout, index: Int) {
        val tabItem = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index) as LinearLayout
        // Get custom tab item layout and get its TextView
        val textView = tabItem.getChildAt(1) as TextView
        // Set normal Typeface to textView
        textView.setTypeface(null, Typeface.NORMAL)
        (tabItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, dpToPx(1))
        tabItem.requestLayout()
    }

    /**
     * Both the frame and its text are toggled, so the label looks disabled along with the button.
     */
    override fun setAIDepartureButtonEnable(enable: Boolean) {
        binding.flAiDepartureTime.isEnabled = enable
        binding.tvAiDepartureTime.isEnabled = enable
    }

    /**
     * Plays the dispatch sound with vibration, then opens the completion screen for the pick and
     * product.
     */
    override fun gotoPaymentComplete(pick: Pick, additionalProduct: AdditionalProduct) {
        SoundPlayer.playSoundWithVibrate(R.raw.sound_driver_dispatched)
        startActivity(ParkingCompletePaymentActivity.getIntent(this, pick, additionalProduct))
    }

    /**
     * The tag passed to changeVehicle tells a reserve-button request apart from a plain change.
     */
    override fun showChangeCar(isFromReserveBtn: Boolean) {
        if (isFromReserveBtn) {
            vehicleViewModel.changeVehicle("changeVehicleFromReserveBtn")
        } else {
            vehicleViewModel.changeVehicle("changeVehicle")
        }
    }

    private fun changeVehicle() {
        vehicleViewModel.changeVehicle("changeVehicle")
    }

    /**
     * A null text shows the add-vehicle group and the register label. Otherwise it shows the
     * vehicle text with the change label.
     */
    override fun setCarText(text: String?) {
        binding.parkingVehicleSelectView.groupVehicle.isVisible = text != null
        binding.parkingVehicleSelectView.groupVehicleAdd.isVisible = text == null
        if (text != null) {
            binding.parkingVehicleSelectView.tvVehicle.text = text
            binding.parkingVehicleSelectView.tvVehicleChange.text = getString(R.string.base_main_change)
        } else {
            binding.parkingVehicleSelectView.tvVehicleChange.text = getString(R.string.lib_pay_set_register)
        }
    }

    /**
     * Fills the toast text with the lot name and slides it in from the top. The view becomes
     * visible only when the animation starts, so it does not appear before sliding in.
     */
    private fun showCouponAppliedToast(parkingLotName: String?) {
        with(binding) {
            tvToast.text = R.string.parking_toast_coupon_parking_lot.format(this@SelectPriceOnlyOnSiteActivity, "parking_lot_name" to parkingLotName.toString())
            val slideIn = AnimationUtils.loadAnimation(this@SelectPriceOnlyOnSiteActivity, R.anim.slide_in_from_top).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        tvToast.visible()
                    }

                    override fun onAnimationEnd(animation: Animation?) = Unit

                    override fun onAnimationRepeat(animation: Animation?) = Unit
                })
            }

            tvToast.startAnimation(slideIn)
        }
    }

    /**
     * Only an additional product shows and enables the reserve button, labelled with the product's
     * display name or, when that is null, the picked-pay label. Any other or no selection hides
     * it.
     */
    fun setReserveBtnText(selectedTicketItem: TicketItem?) {
        when (selectedTicketItem?.type) {
            TicketItem.Type.ADDITIONAL_ITEM -> {
                binding.reserveButton.visible(true)
                binding.reserveButton.isEnabled = true
                binding.reserveButton.text = R.string.parking_receipt_card.format(
                    applicationContext,
                    "paid_card" to (
                        selectedTicketItem.additionalProduct?.displayName
                            ?: getString(
                                R.string.parking_picked_pay_label
                            )
                        )
                )
            }
            else -> {
                binding.reserveButton.visible(false)
            }
        }
    }

    /**
     * Forwards to the base overload with a null second argument.
     */
    override fun confirmOnSitePick(findMyCar: Boolean?, ok: () -> Unit) {
        confirmOnSitePick(findMyCar, null, ok)
    }

    override fun confirmAuto(ok: () -> Unit) {
        confirmAuto(null, ok)
    }

    /**
     * An additional product opens the estimate sheet, but only when the lot is known, and returns
     * either way. Other items need a lot and open the reserve dialog with the item's price item.
     * ok is passed on for the dialog to run.
     */
    override fun confirmReserve(selectedCar: Vehicle, selectedTicketItem: TicketItem?, parkingLot: ParkingLot?, ok: () -> Unit) {
        when (selectedTicketItem?.type) {
            TicketItem.Type.ADDITIONAL_ITEM -> {
                parkingLot?.let {
                    ChangeDestinationDialog.showEstimateSheet(this, selectedCar, selectedTicketItem.additionalProduct, it, ok)
                }
                return
            }
            else -> {
                // no ops
            }
        }
        // Without a lot nothing is shown and ok is never called.
        parkingLot ?: return
        ChangeDestinationDialog.showReserveDialog(this, selectedCar, selectedTicketItem?.priceItem, parkingLot, ok)
    }

    /**
     * The first callback turns the qualification switch back off; the second runs submit.
     */
    override fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: () -> Unit) {
        ChangeDestinationDialog.showQualDiscountPopup(this, discountPolicy, {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }, { submit() })
    }

    /**
     * After opening the move guide for the pick token, the price attributes are gathered with
     * isReserve true.
     */
    override fun gotoMoveGuide(pickToken: String) {
        SoundPlayer.playSoundWithVibrate(R.raw.sound_driver_dispatched)
        startActivity(PickedOrInUseActivity.getIntent(this, pickToken, parkingLotId))
        sendPriceAttributes(true)
    }

    /**
     * Collects the selected lot id, the total price item count, the presenter's logPriceChange and
     * the detail click count, keyed by attribute-name string resources.
     */
    private fun sendPriceAttributes(isReserve: Boolean) {
        val attrs = mutableMapOf<String, Any>()
        val attr = getString(R.string.parking_kin_attr_parking_lot)
        attrs[attr] = selectedParkingLotId

        val attr2 = getString(R.string.parking_kin_attr_price_count)
        attrs[attr2] = priceItemCount
        val attr3 = getString(R.string.parking_kin_attr_price_change)
        attrs[attr3] = onSiteViewModel.logPriceChange
        val attr4 = getString(R.string.parking_kin_attr_parking_lot_detail)
        attrs[attr4] = detailClickCount
    }

    /**
     * Opens the auto-apply screen with the in/out log from the presenter.
     */
    override fun gotoAutoApply(parkingInOutLog: ParkingInOutLog) {
        startActivity(PickCreateAndReadyOnSitePlusActivity.getIntent(this, parkingInOutLog))
    }

    /**
     * The debt returned by collectDebts is written into the payment setup state.
     */
    override fun gotoCollectDebt() {
        ParkingPlugin.pluginContext.userApi.collectDebts({ debt ->
            paymentSetupVm.update { state -> state.applyDebt(debt) }
        })
    }

    /**
     * These properties are added to the page view; the referer is "scheme" only when the
     * app-scheme flag is exactly true.
     */
    override fun getPageViewCustomProperties(): Map<String, String> {
        return mapOf(
            "parking_lot_id" to parkingLotId,
            "referer" to if (isFromAppScheme == true) {
                "scheme"
            } else {
                "kakaoT"
            }
        )
    }

    /**
     * Page views for this screen are reported to the TIARA screen type only.
     */
    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return setOf(ScreenType.TIARA)
    }

    /**
     * The base class handles back first, then the click is logged; the toolbar's up button also
     * goes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ParkingAnalyticsLogger.parkingOnSiteSelectPriceClickBackButton()
    }

    /**
     * Each cannot-reserve dialog below closes the screen with RESULT_FIRST_USER from its callback;
     * the lot id argument is not read.
     */
    override fun showCannotReserveParkingLotAsKakaoOffDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsKakaoOffDialog(this) {
            finishWithResult()
        }
    }

    override fun showCannotReserveParkingLotAsMechanicalDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsMechanicalDialog(this) {
            finishWithResult()
        }
    }

    override fun showCannotReserveParkingLotAsStopOrFullDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsStopOrFullDialog(this) {
            finishWithResult()
        }
    }

    override fun showCannotReserveParkingLotAsParkingLotOffDialogForRefind(parkingLotId: String?) {
        ChangeDestinationDialog.showCannotReserveParkingLotAsParkingLotOffDialog(this) {
            finishWithResult()
        }
    }

    /**
     * Copies the adapter's selection into the presenter, then updates the reserve button, the
     * original amount and the coupon and point support from the item type. It runs after new items
     * are set and after the default payment setup is applied.
     */
    override fun selectTicketItem() {
        onSiteViewModel.selectTicketItem = ticketAdapter.getSelectedTicketItem()
        val selectedTicketItem: TicketItem? = onSiteViewModel.selectTicketItem
        setReserveBtnText(selectedTicketItem)
        when (selectedTicketItem?.type) {
            TicketItem.Type.ADDITIONAL_ITEM -> {
                // An additional product's price, or a price item's extraPrice, becomes the
                // original amount; a null price gives 0.
                val amount = selectedTicketItem.additionalProduct?.price
                paymentSetupVm.setOriginAmount(amount ?: 0L)
            }
            TicketItem.Type.PRICE_TICKET_ITEM, TicketItem.Type.PRICE_TIME_ITEM -> {
                val amount = selectedTicketItem.priceItem?.extraPrice
                paymentSetupVm.setOriginAmount(amount ?: 0L)
            }
            null -> Unit
        }
        // Ticket items support coupons and points, while time items and additional products do
        // not. Only price items show the calculator result. With no selection, the support
        // settings are left as they were.
        when (onSiteViewModel.selectTicketItem?.type) {
            TicketItem.Type.PRICE_TICKET_ITEM -> {
                paymentSetupVm.setSupportCoupon(SupportType.Supported())
                paymentSetupVm.setSupportPoint(SupportType.Supported())
                paymentSetupVm.setShowCalculatorResult(true)
            }
            TicketItem.Type.PRICE_TIME_ITEM -> {
                paymentSetupVm.setSupportCoupon(SupportType.Unsupported)
                paymentSetupVm.setSupportPoint(SupportType.Unsupported)
                paymentSetupVm.setShowCalculatorResult(true)
            }
            TicketItem.Type.ADDITIONAL_ITEM -> {
                paymentSetupVm.setSupportCoupon(SupportType.Unsupported)
                paymentSetupVm.setSupportPoint(SupportType.Unsupported)
                paymentSetupVm.setShowCalculatorResult(false)
            }
            else -> { // no ops
            }
        }
        // The predict graph line and all discount sections are hidden on every selection, whatever
        // the type.
        binding.linePredictFullGraph.gone()
        binding.clDiscountVisit.root.gone()
        binding.vDiscountDivider.gone()
        binding.clDiscountQualification.root.gone()
        binding.vDiscountShadow.gone()
    }

    /**
     * Reads the presenter's copy, which selectTicketItem keeps in sync with the adapter.
     */
    private fun getSelectedTicketItem(): TicketItem? {
        return onSiteViewModel.selectTicketItem
    }

    /**
     * The lot id is set on the setup view model before refreshing, so the refreshed coupons apply
     * to this lot.
     */
    override fun refreshCoupon(needSetParkingLotCoupon: Boolean, couponUsable: Boolean, isNeedWaitRefreshComplete: Boolean) {
        paymentSetupVm.setParkingLotId(parkingLotId)
        paymentViewModel.refreshCoupons(
            true,
            needSetParkingLotCoupon,
            couponUsable
        ) {
            // Only refreshes that ask to wait emit on the relay, so only they can produce the
            // coupon-applied toast.
            if (isNeedWaitRefreshComplete) {
                couponRefreshRelay.accept(Unit)
            }
        }
    }

    /**
     * The flag records whether the sheet came from reserve; the paymentSetup observer reads it
     * once a method is set.
     */
    override fun showPaymentSetupFragment(isFromReserveBtn: Boolean) {
        showPaymentSetupFromReserve = isFromReserveBtn
        // The fragment is kept in a field and shown with the "payment setup" tag.
        ParkingPaymentSetupDialogFragment().also {
            paymentSetupFragment = it
            it.show(supportFragmentManager, "payment setup")
        }
    }

    override fun showCouponBlackListParkingLotDialog(ok: () -> Unit) {
        ChangeDestinationDialog.showCouponBlackListParkingLotDialog(this, ok)
    }

    /**
     * Each opened detail screen increments the count that sendPriceAttributes reports.
     */
    override fun gotoParkingLotDetail(parkingLotId: String) {
        startActivity(ParkingLotDetailActivity.getIntent(this, parkingLotId))
        detailClickCount++
    }

    override fun showAIDepartureTime(lotDepartureTime: LotDepartureTime) {
        AIDepartureTimeDialog(this, lotDepartureTime).show()
    }

    /**
     * The positive button only dismisses the dialog; the negative is a plain cancel.
     */
    override fun showErrorForReset(message: String) {
        AlertDialogBuilder(this).apply {
            setMessage(message)
            setPositiveButton(R.string.base_pay_error_regist_again) { it.dismiss() }
            setNegativeButton(R.string.base_cancel)
        }.show()
    }

    /**
     * Non-cancelable: the user must choose between cancel and finding another lot, and the latter
     * finishes with RESULT_FIRST_USER.
     */
    override fun showErrorForRecommend(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.parking_select_price_cannot_reserve).colorize(ContextCompat.getColor(this@SelectPriceOnlyOnSiteActivity, R.color.r1)))
            setMessage(message)
            setNegativeButton(R.string.base_cancel)
            setPositiveButton(R.string.parking_select_price_find_another_parkinglot) {
                finishWithResult()
            }
            setCancelable(false)
        }.show()
    }

    /**
     * Behaves the same as showErrorForRecommend, with the same title and buttons.
     */
    override fun showErrorForRecommendMechanical(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.parking_select_price_cannot_reserve).colorize(ContextCompat.getColor(this@SelectPriceOnlyOnSiteActivity, R.color.r1)))
            setMessage(message)
            setNegativeButton(R.string.base_cancel)
            setPositiveButton(R.string.parking_select_price_find_another_parkinglot) {
                finishWithResult()
            }
            setCancelable(false)
        }.show()
    }

    /**
     * Shows the lot's discount text only when present, then rebuilds the description list from
     * scratch.
     */
    private fun showDiscountInfo(parkingLot: ParkingLot) {

        // When discountInfo is null, the guide view is left in whatever state it already had.
        parkingLot.discountInfo?.let {
            with(binding.tvOnsitePriceCouponGuide) {
                text = it
                visible()
            }
        }
        // All rows are removed first, so calling this again for a reloaded lot does not duplicate
        // them.
        binding.llOnsitePriceDesc.removeAllViews()
        // Each description gets its warning styling and becomes a 14 sp text row with 4 dp top and
        // 8 dp bottom margins.
        DescriptionProvider.getDescriptionList(DescriptionType.ON_SITE_SELECT, parkingLot = parkingLot, isOnlyOnSiteParkingLot = parkingLot.onlyOnSite).forEach {
            binding.llOnsitePriceDesc.addView(
                createTextView(
                    this,
                    it.applyWarning(applicationContext),
                    colorRes = R.color.b4,
                    textSizeSp = 14f,
                    topMarginDp = 4,
                    bottomMarginDp = 8
                )
            )
        }
    }

    /**
     * Both buttons only close the dialog: the positive one dismisses it and the negative is a
     * plain confirm.
     */
    override fun showErrorForCustomerCenter(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.parking_select_price_cannot_reserve).colorize(ContextCompat.getColor(this@SelectPriceOnlyOnSiteActivity, R.color.r1)))
            setMessage(message)
            setPositiveButton(R.string.base_pay_error_customer_center) { it.dismiss() }
            setNegativeButton(R.string.base_confirm)
        }.show()
    }

    /**
     * Non-cancelable, with a single button that dismisses the dialog.
     */
    override fun showErrorForHome(message: String) {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.parking_select_price_cannot_reserve).colorize(ContextCompat.getColor(this@SelectPriceOnlyOnSiteActivity, R.color.r1)))
            setMessage(message)
            setPositiveButton(R.string.parking_select_price_warning_home) { it.dismiss() }
            setCancelable(false)
        }.show()
    }

    /**
     * Cancelable, with one confirm button that dismisses it.
     */
    override fun showErrorForMultiCall(message: String) {
        AlertDialogBuilder(this).apply {
            setMessage(message)
            setPositiveButton(R.string.base_confirm) { it.dismiss() }
            setCancelable(true)
        }.show()
    }

    /**
     * Shows the popup without callbacks, unlike confirmQualDiscount.
     */
    override fun showQualDiscount(discountPolicy: DiscountPolicy) {
        ChangeDestinationDialog.showQualDiscountPopup(this, discountPolicy)
    }

    /**
     * Shows each discount section as requested. The divider appears only with the qualification
     * section, and the shadow with either one.
     */
    override fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean) {
        binding.clDiscountVisit.container.visible(showVisitDiscount)
        binding.clDiscountQualification.container.visible(showQualDiscount)
        // Hiding the qualification section also turns its switch off, so the setting is not
        // applied while it is out of sight.
        if (showQualDiscount.not()) {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }
        binding.vDiscountDivider.visible(showQualDiscount)
        binding.vDiscountShadow.visible(showVisitDiscount || showQualDiscount)
    }

    /**
     * Guarded by checkDoubleTab, so a repeated tap does not open two detail screens.
     */
    override fun startAdditionalItemDetail(additionalProduct: AdditionalProduct, parkingLot: ParkingLot?) {
        if (checkDoubleTab()) return
        startActivity(AdditionalProductDetailActivity.getIntent(this, additionalProduct, parkingLot))
    }

    /**
     * These relays are property initializers, so they exist at construction, before onCreate
     * subscribes to them.
     */
    private val couponRefreshRelay = BehaviorRelay.create<Unit>()
    private val parkingLotRelay = BehaviorRelay.create<ParkingLot?>()
    /**
     * zip pairs the nth refresh signal with the nth lot, in order. For example, two lots and one
     * refresh give one toast, naming the first lot pushed.
     */
    private val couponToastSource = Observables.zip(
        couponRefreshRelay,
        parkingLotRelay
    )

    /**
     * Holds whether the graph view is fully on screen, as updateGraphVisibility reports.
     */
    private val graphVisibleRelay = BehaviorRelay.create<Boolean>()
    /**
     * Each value is the graph items plus a flag that is true when the prediction had a current
     * time index.
     */
    val graphDataRelay = BehaviorRelay.create<Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>()
    /**
     * combineLatest emits on every change of either relay, pairing visibility with the latest
     * data. The today and tomorrow streams tell their data apart by the flag.
     */
    private val todayGraphSource = Observables.combineLatest(
        graphVisibleRelay,
        graphDataRelay
    )

    private val tomorrowGraphSource = Observables.combineLatest(
        graphVisibleRelay,
        graphDataRelay
    )

    /**
     * The graph counts as visible only when its whole height is on screen. For example, a 300 px
     * graph with 120 px clipped has a 180 px visible rect, so false is pushed.
     */
    internal fun updateGraphVisibility() {
        val windowRect = Rect()
        when {
            // getGlobalVisibleRect returns false when no part of the view is visible, and that
            // also pushes false.
            binding.cvParkingLotStateGraph.getGlobalVisibleRect(windowRect) && binding.cvParkingLotStateGraph.height == windowRect.height() -> {
                graphVisibleRelay.accept(true)
            }
            else -> graphVisibleRelay.accept(false)
        }
    }

    /** The presenter, as the day tab listener reaches it. */
    internal val priceViewModel: SelectPriceOnlyOnSitePresenter
        get() = onSiteViewModel

    /** Whether the lot has been loaded, and whether the chosen day lists any ticket or product. */
    internal var hasParkingLots = false
    internal var hasPrices = false

    /** Draws each graph emission while the lot and its prices are there, else hides the graph. */
    internal val graphUpdateConsumer by lazy { GraphUpdateConsumer(binding, this) }

    /**
     * Hides both the graph container and its line.
     */
    internal fun hideGraph() {
        binding.rlPredictFullGraph.gone()
        binding.linePredictFullGraph.gone()
    }

    /** Loads the lot (with its prices and prediction) again. */
    internal fun fetchRequiredData() {
        // Calls the presenter's onResume, the same call the activity's onResume makes.
        onSiteViewModel.onResume()
    }

    /**
     * Wrappers that let other code reuse the tab styling without reaching the private methods.
     */
    internal fun selectTab(tabLayout: TabLayout, index: Int) = setSelectedTabBold(tabLayout, index)

    internal fun unselectTab(tabLayout: TabLayout, index: Int) = setTabNormal(tabLayout, index)

    /**
     * Draws an empty list, so the graph shows no curve until new data arrives.
     */
    internal fun clearGraph() {
        with(binding.cvParkingLotStateGraph) {
            setParkingLotStateItemList(emptyList())
            drawGraph()
        }
    }

    /**
     * Makes the graph visible, sets three guide lines (the last one emphasized), and turns each
     * prediction into an occupancy ratio. It posts the points to the graph relay and fills in the
     * full-time text and the current status.
     */
    override fun drawParkingLotPredictGraph(logPredict: LogPredict, currentTimeIndex: Int?) {
        with(binding) {
            rlPredictFullGraph.visible()
            linePredictFullGraph.visible()
            cvParkingLotStateGraph.setGraphGuideLineList(
                listOf(
                    ParkingLotStateGraphView.GuideLine.RegularGuideLine(
                        getString(R.string.parking_graph_enough_point)
                    ),
                    ParkingLotStateGraphView.GuideLine.RegularGuideLine(
                        getString(R.string.parking_graph_congestion_point)
                    ),
                    ParkingLotStateGraphView.GuideLine.EmphasizedGuideLine(
                        getString(R.string.parking_graph_full_point)
                    )
                )
            )

            // indexOf gives the position of the first element equal to this one, and that position
            // is used for both the label and the current time check.
            val predictPoint = logPredict.predictList.map {
                val index = logPredict.predictList.indexOf(it)
                // Only every fourth position gets a label, its index as text; for example 0, 4 and
                // 8 are labelled and 1 to 3 are not.
                val label = if ((index % 4 == 0)) {
                    index.toString()
                } else null
                // The ratio is occupied spaces over total lots in float. For example, 45 of 60
                // gives 0.75. A totalLots of 0 gives Infinity or NaN instead of throwing.
                val point = it.totalOccupancy / it.totalLots.toFloat()
                // Marks only the point whose position equals currentTimeIndex; a null index marks
                // none.
                val isCurrentTime = if (currentTimeIndex != null && currentTimeIndex == index) {
                    true
                } else false

                ParkingLotStateGraphView.ParkingLotStateItem(
                    ratio = point,
                    label = label,
                    isCurrentTime = isCurrentTime
                )
            }

            // The data is posted at once after the tomorrow graph has been drawn, and 100 ms later
            // otherwise.
            val graphDelay = if (hasScrolledToTomorrowGraph) {
                0L
            } else {
                100L
            }

            // The Handler uses the looper of the thread that calls this method. The flag sent with
            // the points is true only when there is a current time index.
            Handler().postDelayed(
                {
                    graphDataRelay.accept(predictPoint to (currentTimeIndex != null))
                },
                graphDelay
            )

            // With no full times, the message says not full today when there is a current time
            // index, and not full tomorrow otherwise.
            tvFullTime.text = if (logPredict.predictFullList.isEmpty()) {
                getString(
                    if (currentTimeIndex != null) {
                        R.string.parking_graph_not_full_today
                    } else {
                        R.string.parking_graph_not_full_tomorrow
                    }
                )
            } else {
                // Joins the full times with " / " and drops the trailing separator. For example,
                // two times give "13:00 / 15:30".
                buildString {
                    logPredict.predictFullList.map {
                        append(it.pickOnlyTimeString())
                        append(" / ")
                    }
                }.removeSuffix(" / ")
            }

            // The current time line and labels show only when there is a current time index.
            line.visible(currentTimeIndex != null)
            tvCurrentLabel.visible(currentTimeIndex != null)
            tvCurrent.visible(currentTimeIndex != null)
            if (currentTimeIndex != null) {
                // currentTimeIndex must be a valid position in predictList, or this lookup throws.
                val currentPoint = logPredict.predictList[currentTimeIndex]
                // The same occupied-over-total ratio as the graph points, for the current time.
                val occupancyRate = (currentPoint.totalOccupancy / currentPoint.totalLots.toFloat())
                tvCurrent.text = when {
                    // Below two thirds reads as enough, below 1 as congestion, and 1 or above as
                    // full. For example, 30 of 60 (0.5) is enough, 50 of 60 (0.83) is congestion,
                    // and 60 of 60 is full.
                    occupancyRate < 0.6666667f -> {
                        getString(R.string.parking_graph_enough)
                    }
                    occupancyRate < 1f -> {
                        getString(R.string.parking_graph_congestion)
                    }
                    else -> {
                        getString(R.string.parking_graph_full)
                    }
                }
            }
        }
    }
}
