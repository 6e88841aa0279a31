/*
 * Drives the screen where a driver picks a parking ticket for one lot on today or tomorrow, then a
 * vehicle and a payment method, and reserves it. SelectPriceViewModel is the presenter: it calls
 * this activity through the SelectPriceView overrides, and the activity forwards clicks, tab
 * changes and vehicle or payment results back to it. Payment state flows from
 * ParkingPriceViewModel and ParkingPaymentSetupViewModel through LiveData observers that update
 * the payment row and can trigger a reservation. RxJava relays decide when the coupon toast
 * appears and when the occupancy graph is drawn. The lateinit binding must be assigned before any
 * callback that reads it runs.
 */
package com.kakao.parking.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import base.ui.dialog.AlertDialogBuilder as CommonDialog
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.kakao.taxi.R.anim as AnimResources
import com.kakao.taxi.R.color as ColorIds
import com.kakao.taxi.R.attr as AttrResources
import com.kakao.taxi.R.id as IdRes
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R.raw as SoundResources
import com.kakao.taxi.R.string as StringResources
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.LogPredict
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.api.model.LotDepartureTime
import com.kakao.parking.api.model.ParkingInOutLog
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.Pick
import com.kakao.parking.api.model.PickKind
import com.kakao.parking.api.model.PriceItem
import com.kakao.parking.api.model.PriceItemType
import com.kakao.parking.api.model.UsableState
import com.kakao.parking.common.AiDepartureTimeDialog
import com.kakao.parking.dialog.ChangeDestinationDialog as DialogFactory
import com.kakao.parking.common.ListDividerDecoration
import sound.SoundPlayer
import com.kakao.parking.core.DescriptionScreen
import com.kakao.parking.core.ParkingConfig
import com.kakao.parking.core.ParkingDescriptionBuilder
import com.kakao.parking.databinding.ParkingSelectPriceBinding
import com.kakao.parking.extension.createTextView
import com.kakao.parking.util.getToday
import com.kakao.parking.extension.getTodayDisplay
import com.kakao.parking.util.getTomorrow
import com.kakao.parking.extension.getTomorrowDisplay
import com.kakao.parking.extension.init
import com.kakao.parking.extension.isSameDay
import com.kakao.parking.extension.pickOnlyTimeString
import app.rx.visible
import com.kakao.parking.presentation.ParkingPaymentSetupDialogFragment
import com.kakao.parking.presentation.ParkingPaymentSetupViewModel
import com.kakao.parking.presentation.home.ParkingHomeFragment
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import com.kakao.parking.selectprice.SelectPriceView
import com.kakao.parking.selectprice.SelectPriceViewModel
import com.kakao.parking.ui.adapter.TicketAdapter
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import com.kakao.parking.ui.view.ticket.SelectTicketItem
import com.kakao.parking.ui.view.ticket.SelectTicketItem.ItemType
import com.kakao.parking.util.analytics.PageViewDelegate
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import app.util2.dpToPx
import com.kakao.t.common.toast.showStandardToast
import app.ui.util.colorize
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.t.library.vehicle.VehicleMediator
import app.vehicle.VehicleViewModel
import app.vehicle.SelectVehicleResult as VehicleState
import com.kakao.t.library.analytics.AnalyticsPage
import analytics2.ScreenType
import payment4.PaymentProviders as Payment
import payment4.getDefaultImageResId
import payment4.getDisplayText
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.library.paymentdialog.PaymentSupport
import app.links.Vehicle
import app.rx.gone
import app.ui.util2.visible
import app.rx.invisible
import app.rx.throttleSec
import app.rx.visible
import io.reactivex.Observable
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
 * Also a Koin scope component, so the scope field below ties activity-scoped injections to this
 * instance's lifetime, and onDestroy closes that scope.
 */
class SelectPriceActivity : ParkingBaseActivity(), SelectPriceView, AnalyticsPage, KoinScopeComponent {
    companion object {
        /**
         * Builds the launch intent; onCreate reads back these same extra keys, and parking_lot_id
         * and parking_date must be present because onCreate casts both to non-null.
         */
        fun getIntent(
                context: Context,
                parkingLotId: String,
                date: Date?,
                fromParkingHome: Boolean?,
                isFromAppScheme: Boolean? = false, // 앱스킴 유입여부
                isSupportPredictFull: Boolean? = false,
                searchHistoryName: String?,
                searchHistoryCoord: String?
        ): Intent =
                Intent(context, SelectPriceActivity::class.java)
                        .putExtra("parking_lot_id", parkingLotId)
                        .putExtra("parking_date", date)
                        .putExtra(
                                "parking_from_parking_home",
                                fromParkingHome
                        )
                        .putExtra("is_from_parking_app_scheme", isFromAppScheme)
                        .putExtra("is_support_predict_full", isSupportPredictFull)
                        .putExtra(
                                "parking_search_history_name",
                                searchHistoryName
                        )
                        .putExtra(
                                "parking_search_history_coord",
                                searchHistoryCoord
                        )

        /**
         * Result code sent to the caller by finishWithRetry when the user chooses to look for
         * another lot.
         */
        const val RESULT_CODE_RETRY = 1
    }

    /**
     * Counts taps that open the lot detail screen during this visit; it is only read when building
     * analytics attributes.
     */
    private var parkingLotDetailClickCount = 0
    private var parkingLotId: String? = null
    private var parkingDate: Date? = null
    private var fromParkingHome: Boolean? = false
    private var isFromAppScheme: Boolean? = false
    private var paymentSetupFragment: PaymentSetupDialogFragment? = null
    /**
     * Set when the payment setup sheet was opened from the reserve button; the paymentSetup
     * observer then reserves once a method arrives and clears it, and a cancel or an empty result
     * also clears it.
     */
    private var reserveAfterPaymentSetup: Boolean = false
    private var activityResultHandler: VehicleMediator? = null
    /**
     * Taken when the activity object is created; onResume compares elapsed seconds from this
     * moment against the configured limit to decide whether to send the user home.
     */
    private var startTimeMillis = System.currentTimeMillis()

    /**
     * Filled from the last lot passed to setParkingLot; empty until then.
     */
    private var selectedParkingLotId = ""
    /**
     * Total price items of the lot across both days, not only those for the selected date.
     */
    private var priceItemCount = 0

    override val screenName: String = "주차_사전예약주차장"
    private val pageViewDelegate: PageViewDelegate by inject { parametersOf() }

    val selectPriceViewModel: SelectPriceViewModel by inject()
    private val paymentViewModel: ParkingPriceViewModel by viewModel()
    private val paymentSetupVm: ParkingPaymentSetupViewModel by viewModel()

    private val vehicleViewModel: VehicleViewModel by viewModel { parametersOf() }
    private val ticketAdapter by lazy { TicketAdapter(this@SelectPriceActivity, selectPriceViewModel) }
    /**
     * Despite the names, these flags record whether today's and tomorrow's graphs have already
     * been drawn; each one blocks a second draw for that day.
     */
    private var todayGraphScrolled = false
    private var tomorrowGraphScrolled = false
    private var parkingLotName: String = ""
    lateinit var binding: ParkingSelectPriceBinding

    override val scope: Scope by activityScope()

    /**
     * Emits once per coupon refresh that asked for the lot name; zipped below with lot emissions
     * to show the coupon toast.
     */
    private val couponRefreshRelay: BehaviorRelay<Unit> = BehaviorRelay.create()

    // 현재 주차장 정보
    private val parkingLotRelay: BehaviorRelay<ParkingLot> = BehaviorRelay.create()
    /**
     * zip pairs the n-th refresh with the n-th lot, so each toast needs one of each; for example,
     * two setParkingLot calls and one refresh give one toast, and the second lot waits for a
     * further refresh.
     */
    private val showParkingLotCouponObservable: Observable<Pair<Unit, ParkingLot>> =
            Observables.zip(couponRefreshRelay, parkingLotRelay)

    // 주차장 그래프 동기화 처리
    private val graphVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    /**
     * Latest graph points plus a flag that is true for today's prediction (a current-time index
     * was given) and false for tomorrow's.
     */
    private val readyPredictGraphRelay: BehaviorRelay<Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>> =
            BehaviorRelay.create()
    /**
     * combineLatest re-emits whenever either the visibility or the graph data changes; the today
     * and tomorrow pipelines in onCreate filter this same stream by the day flag.
     */
    private val initTodayGraphObservable: Observable<Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>> =
            Observables.combineLatest(graphVisibleRelay, readyPredictGraphRelay)
    /**
     * Built the same way as the today stream; the filter in onCreate keeps only emissions whose
     * day flag is false.
     */
    private val initTomorrowGraphObservable: Observable<Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>> =
            Observables.combineLatest(graphVisibleRelay, readyPredictGraphRelay)

    /**
     * Reports whether the graph is fully on screen: getGlobalVisibleRect is true when any part is
     * visible, so the height check requires the whole view height to be visible; a half-visible
     * graph reports false.
     */
    fun updateGraphVisibility() {
        val scrollBounds = Rect()
        val visible = binding.cvParkingLotStateGraph.getGlobalVisibleRect(scrollBounds)

        // For example, a 300 px graph with only 120 px inside the scroll viewport gives a 120 px
        // rect and sends false.
        if (visible && binding.cvParkingLotStateGraph.height == scrollBounds.height())
            graphVisibleRelay.accept(true)
        else
            graphVisibleRelay.accept(false)
    }

    /** Whether today's (first) and tomorrow's (second) graphs have been drawn. */
    internal var isFirstGraphDrawn: Boolean
        get() = todayGraphScrolled
        set(value) {
            todayGraphScrolled = value
        }
    internal var isSecondGraphDrawn: Boolean
        get() = tomorrowGraphScrolled
        set(value) {
            tomorrowGraphScrolled = value
        }

    /** The lot's name, shown in the toolbar once the screen is scrolled. */
    internal val toolbarTitleText: String
        get() = parkingLotName

    /** Whether the lot, and the prices of the chosen day, have been loaded. */
    internal var isParkingLotLoaded = false
    internal var isPriceLoaded = false

    /**
     * Alias that lets other code in the module trigger a visibility check without touching the
     * binding.
     */
    internal fun updateGraphs() = updateGraphVisibility()

    /** Hides the prediction graph while the lot or its prices are missing. */
    internal fun showEmptyState() {
        binding.rlPredictFullGraph.gone()
        binding.linePredictFullGraph.gone()
    }

    /**
     * Delegates to the private tab styling so module code can style tabs the same way as this
     * screen's listener.
     */
    internal fun handleTabSelected(tabs: TabLayout, position: Int) = boldTab(tabs, position)

    internal fun handleTabUnselected(tabs: TabLayout, position: Int) = unboldTab(tabs, position)

    /** Takes graph points of a prediction (with whether they are today's) to draw. */
    internal val stateItemsRelay: io.reactivex.functions.Consumer<Pair<List<Any>, Boolean>> =
        io.reactivex.functions.Consumer { (items, isToday) ->
            readyPredictGraphRelay.accept(items.filterIsInstance<ParkingLotStateGraphView.ParkingLotStateItem>() to isToday)
        }

    /** Keeps [disposable] until the screen is destroyed. */
    private fun bind(disposable: io.reactivex.disposables.Disposable) {
        disposable.bind()
    }

    /**
     * Replaces the graph data with an empty list and redraws, leaving a blank chart.
     */
    fun clearGraph() {
        binding.cvParkingLotStateGraph.setParkingLotStateItemList(emptyList())
        binding.cvParkingLotStateGraph.drawGraph()
    }

    /**
     * Resolves a theme attribute to its resource id, following references, and loads that
     * drawable; used for the close icon when the screen was opened from parking home.
     */
    private fun getThemeDrawable(context: Context, @AttrRes attributeId: Int): Drawable? {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attributeId, typedValue, true)
        return ContextCompat.getDrawable(context, typedValue.resourceId)
    }

    // 선택된 입차권(티켓/시간권)이 하나도 없는가
    private fun noTicketSelected(selectTicketItems: List<SelectTicketItem>): Boolean {
        // True when no PRICE_TICKET_ITEM or PRICE_TIME_ITEM entry is selected; additional products
        // and wash items do not count. An empty list gives true.
        return selectTicketItems.none {
            (it.type == ItemType.PRICE_TICKET_ITEM || it.type == ItemType.PRICE_TIME_ITEM) && it.selected
        }
    }

    /**
     * Wires all LiveData observers to this activity's lifecycle; they only deliver while the
     * activity is at least started, so they run after onCreate has assigned the binding.
     */
    private fun observeViewModels() {
        // Each emission pairs a source tag with the vehicle picker result; the tag is the string
        // passed by showChangeCar.
        vehicleViewModel.selectedVehicle.observe(
                this,
                Observer {
                    Timber.i("selectedVehicle:${it.first} ${it.second}")
                    val source = it.first
                    val state = it.second
                    if (state is VehicleState.Select) {
                        selectPriceViewModel.setSelectedVehicle(state.vehicle)
                        // Only a selection made after the reserve button asked for a car continues
                        // straight into reserving; a selection from the vehicle row only updates
                        // the car.
                        if (source == "changeVehicleFromReserveBtn") selectPriceViewModel.reserve()
                    } else if (state is VehicleState.Cancel || state is VehicleState.Dismiss) {
                        selectPriceViewModel.setSelectedVehicle(null)
                    }
                }
        )
        // One-shot observer: it applies the first default payment setup and then removes itself at
        // the end of onChanged, so later emissions are ignored.
        paymentViewModel.defaultPaymentSetup.observe(
            this,
            object : Observer<Triple<Boolean, CommonCoupon?, Boolean?>> {
                override fun onChanged(it: Triple<Boolean, CommonCoupon?, Boolean?>) {
                    val supportPoint = it.first
                    val coupon = it.second
                    val usePoint = it.third
                    paymentSetupVm.setShowCalculatorResult(true)
                    // With neither a default coupon nor a point setting, the setup view model
                    // fetches its own result; otherwise the given values are copied into its
                    // current state.
                    if (coupon == null && usePoint == null) {
                        paymentSetupVm.fetchResult()
                    } else {
                        paymentSetupVm.update { current ->
                            current.copy(
                                supportCoupon = coupon != null,
                                coupon = coupon,
                                supportPoint = supportPoint,
                                usePoint = usePoint
                            )
                        }
                    }
                    paymentViewModel.defaultPaymentSetup.removeObserver(this)
                }
            }
        )
        // distinctUntilChanged keeps repeated equal values from resetting the setup view model's
        // coupon support.
        paymentViewModel.supportCoupon.distinctUntilChanged().observe(this) {
            paymentSetupVm.setSupportCoupon(it)
        }
        // Renders the payment row from each payment setup; a null setup only hides the loading
        // indicator, and checkAvailable still runs at the end in every case.
        paymentViewModel.paymentSetup.observe(
                this,
                Observer {
                    // Loading is hidden first so that it disappears even when the setup is null.
                    binding.parkingPaymentSelectView.groupPaymentLoading.visibility =
                            View.GONE
                    if (it != null) {
                        binding.parkingPaymentSelectView.tvCoupon.text =
                                if (it.isSupportCoupon == true) {
                                    getString(StringResources.parking_coupon_label)
                                } else {
                                    getString(StringResources.parking_coupon_unavailable)
                                }
                        // The coupon row is tappable only when coupons are supported and a coupon
                        // is present; supported with no coupon shows the label but disables it.
                        binding.parkingPaymentSelectView.tvCoupon.isEnabled =
                                it.isSupportCoupon == true && it.coupon != null
                        // The separate unsupported notice is the inverse of the coupon support
                        // flag.
                        binding.tvNonSupportCoupon.visibility = if (it.isSupportCoupon == true) View.GONE else View.VISIBLE
                        binding.parkingPaymentSelectView.tvPoint.isEnabled = it.usePoint == true
                        Timber.i("it.paymentMethod:${it.paymentMethod}")
                        // The presenter gets the method, possibly null, before any branch, so its
                        // availability check sees the current method.
                        selectPriceViewModel.setPaymentMethod(it.paymentMethod)
                        val method = it.paymentMethod
                        // A present method shows the selected-method group; a null method switches
                        // the row to the add-method state further down.
                        if (method != null) {
                            binding.parkingPaymentSelectView.groupPaymentSelect.visibility =
                                    View.VISIBLE
                            binding.parkingPaymentSelectView.groupPaymentAdd.visibility =
                                    View.GONE
                            binding.parkingPaymentSelectView.groupCouponPoint.visibility =
                                    View.VISIBLE
                            binding.parkingPaymentSelectView.tvRegist.visibility = View.GONE

                            binding.parkingPaymentSelectView.tvPayment.text =
                                    method.getDisplayText(this)

                            // For the point payment method, the point text shows the auto-refill
                            // amount when it is above zero; a null amount counts as zero and hides
                            // both the dot and the point text.
                            if (method is Payment.PaymentMethod2.TPointMethod) {
                                if ((it.tPointAutoRefillAmt?.toLong() ?: 0L) > 0) {
                                    binding.parkingPaymentSelectView.tvPoint.text =
                                            StringResources.lib_pay_point_auto_refill_format.format(
                                                    this,
                                                    "n" to (it.tPointAutoRefillAmt?.toLong() ?: 0L)
                                            )
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                            ContextCompat.getColor(
                                                    applicationContext,
                                                    ColorIds.neutral2
                                            )
                                    )
                                    binding.parkingPaymentSelectView.tvDot.visible()
                                    binding.parkingPaymentSelectView.tvPoint.visible()
                                } else {
                                    binding.parkingPaymentSelectView.tvDot.gone()
                                    binding.parkingPaymentSelectView.tvPoint.gone()
                                }
                            } else {
                                binding.parkingPaymentSelectView.tvDot.visible()
                                binding.parkingPaymentSelectView.tvPoint.visible()
                                // For other methods the point text is always shown: the plain
                                // point label in neutral2 when points are in use, otherwise a
                                // neutral4 text chosen by the selected ticket type.
                                if (it.usePoint == true) {
                                    binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                            ContextCompat.getColor(
                                                    applicationContext,
                                                    ColorIds.neutral2
                                            )
                                    )
                                    binding.parkingPaymentSelectView.tvPoint.text =
                                            getString(StringResources.parking_point)
                                } else {
                                    // Additional products show only the point label, without an
                                    // amount.
                                    val selectItem = selectPriceViewModel.getSelectTicketItem()
                                    if (selectItem?.type == ItemType.ADDITIONAL_ITEM) {
                                        binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                                ContextCompat.getColor(
                                                        applicationContext,
                                                        ColorIds.neutral4
                                                )
                                        )
                                        binding.parkingPaymentSelectView.tvPoint.text =
                                                getString(StringResources.parking_point)
                                    } else {
                                        binding.parkingPaymentSelectView.tvPoint.setTextColor(
                                                ContextCompat.getColor(
                                                        applicationContext,
                                                        ColorIds.neutral4
                                                )
                                        )
                                        // Otherwise the available point amount is formatted as
                                        // money; a null amount passes 0.
                                        binding.parkingPaymentSelectView.tvPoint.text =
                                                StringResources.parking_amount_point.format(
                                                        this,
                                                        "amount" to
                                                                (it.pointAmount?.toInt()?.toMoneyFormatString()
                                                                        ?: 0)
                                                )
                                    }
                                }
                            }

                            // Three card method types load their image URL with the type's default
                            // icon as placeholder; phone and point methods load only the default
                            // icon; any other method hides the image.
                            binding.parkingPaymentSelectView.ivPayment.let { iv ->
                                if (method is Payment.PaymentMethod2.KakaoPayCardMethod || method is Payment.PaymentMethod2.TCardMethod || method is Payment.PaymentMethod2.GlobalCardMethod) {
                                    Glide.with(this)
                                            .load(method.imgUrl)
                                            .placeholder(
                                                    method.type.getDefaultImageResId()
                                            )
                                            .dontAnimate()
                                            .into(iv)
                                    iv.visible()
                                } else if (method is Payment.PaymentMethod2.PhoneMethod ||
                                        method is Payment.PaymentMethod2.TPointMethod
                                ) {
                                    Glide.with(this)
                                            .load(
                                                    method.type.getDefaultImageResId(
                                                    )
                                            )
                                            .dontAnimate()
                                            .into(iv)
                                    iv.visible()
                                } else {
                                    iv.gone()
                                }
                            }

                            // Consumes the reserve-after-setup flag, so a later setup update
                            // cannot reserve a second time.
                            if (reserveAfterPaymentSetup) {
                                reserveAfterPaymentSetup = false
                                selectPriceViewModel.reserve()
                            }
                        } else {
                            // No payment method: show the add-method state and drop any pending
                            // reserve, since reserving needs a method.
                            binding.parkingPaymentSelectView.groupPaymentSelect.visibility = View.GONE
                            binding.parkingPaymentSelectView.groupPaymentAdd.visibility = View.VISIBLE
                            binding.parkingPaymentSelectView.groupCouponPoint.visibility = View.GONE
                            binding.parkingPaymentSelectView.tvRegist.visibility = View.VISIBLE
                            reserveAfterPaymentSetup = false
                        }
                    }
                    // Runs for every emission, including null, so reserve availability always
                    // follows the latest payment state.
                    selectPriceViewModel.checkAvailable()
                }
        )
        // The first value picks the message: 1, 2 and 3 choose the coupon-and-point, point and
        // coupon string resources with the amount filled in; any other number shows no toast.
        paymentViewModel.showCouponPointApplyToast.observe(
            this,
            Observer {
                val type = it.first
                val amtStr = it.second
                val message = when (type) {
                    1 -> StringResources.parking_coupon_point_apply_toast_with_amount.format(
                            this,
                            "amount" to amtStr
                    )
                    2 -> StringResources.parking_point_apply_toast_with_amount.format(
                            this,
                            "amount" to amtStr
                    )
                    3 -> StringResources.parking_coupon_apply_toast_with_amount.format(
                            this,
                            "amount" to amtStr
                    )
                    else -> null
                }
                if (message != null) {
                    showStandardToast(message)
                }
            }
        )

        paymentSetupVm.result.observe(
            this,
            Observer {
                // Only the first component of the emitted value is used.
                val (result) = it
                paymentViewModel.updatePaymentSetupResult(result)
                // Only a newly selected method is logged, tagged with this screen's view name.
                if (result is PaymentSetupResult.MethodSelected) {
                    paymentViewModel.updatePaymentMethodStatusLog(
                            LogViewName.SELECT_PRICE,
                            result.paymentMethod
                    )
                }
            }
        )

        // A cancelled payment setup drops a pending reserve, so closing the sheet never reserves
        // later.
        paymentSetupVm.setupCanceled.observe(
            this,
            Observer {
                Timber.i("paymentSetupVm.setupCanceled")
                reserveAfterPaymentSetup = false
            }
        )
        // Any failed fetch of the payment setup shows the common error toast; nothing else is
        // reset.
        paymentSetupVm.fetchFailed.observe(this, Observer {
            showStandardToast(getString(StringResources.base_error_common))
        })
    }

    /**
     * True when at least one price item is available, on any date; an empty list gives false.
     */
    private fun hasAvailablePriceItem(priceItems: List<PriceItem>): Boolean {
        var availiableItem = false
        priceItems.forEach {
            if (it.available) {
                availiableItem = it.available
                return@forEach
            }
        }
        return availiableItem
    }

    private fun finishWithRetry() {
        setResult(RESULT_CODE_RETRY)
        finish()
    }

    /**
     * Checks only items sold on saleDate's day; a null saleDate always gives false.
     */
    private fun hasAvailableItemOn(parkingLot: ParkingLot, saleDate: Date?) =
            parkingLot.priceItems.any {
                saleDate != null && it.saleDate.isSameDay(saleDate) && it.available
            }

    private fun sendAnalyticsLog(isReserve: Boolean) {
        val kinAttributes = mutableMapOf<String, Any>(
                getString(StringResources.parking_kin_attr_parking_lot) to selectedParkingLotId,
                getString(StringResources.parking_kin_attr_price_count) to priceItemCount,
                getString(StringResources.parking_kin_attr_price_change) to selectPriceViewModel.getLogPriceChange(),
                getString(StringResources.parking_kin_attr_parking_lot_detail) to parkingLotDetailClickCount
        )
    }

    /**
     * Fills the coupon guide and the description list; the list is cleared first so repeated lot
     * updates do not stack rows.
     */
    private fun bindDescriptions(parkingLot: ParkingLot) {
        binding.run {
            // When discountInfo is null the guide's text and visibility are left as they were.
            parkingLot.discountInfo?.let {
                tvSelectPriceCouponGuide.text = it
                tvSelectPriceCouponGuide.visibility = View.VISIBLE
            }
            // Each description line becomes a TextView in neutral4 at 14 sp; the last two numbers
            // are passed to createTextView as they stand.
            llSelectPriceDesc.removeAllViews()
            ParkingDescriptionBuilder.getDescriptionList(
                    DescriptionScreen.SELECT_PRICE,
                    parkingLot,
                    null,
                    parkingLot.qualDiscountSupported
            ).forEach {
                llSelectPriceDesc.addView(
                    createTextView(this@SelectPriceActivity,
                            it,
                            ColorIds.neutral4,
                            14f,
                            4,
                            8
                    )
                )
            }
        }
    }

    /**
     * Reaches into TabLayout's internal view tree: child 0 is the tab strip, its child at position
     * is the tab view, and that view's child 1 is the label; any other structure fails the casts
     * at runtime.
     */
    private fun boldTab(tabs: TabLayout, position: Int) {
        ((tabs.getChildAt(0) as ViewGroup).getChildAt(position) as LinearLayout).apply {
            (getChildAt(1) as TextView).let { it.setTypeface(it.typeface, Typeface.BOLD) }
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            requestLayout()
        }
    }

    /**
     * Undoes boldTab: normal typeface and a 1 dp bottom margin, while the selected tab has none.
     */
    private fun unboldTab(tabs: TabLayout, position: Int) {
        ((tabs.getChildAt(0) as ViewGroup).getChildAt(position) as LinearLayout).apply {
            (getChildAt(1) as TextView).setTypeface(null, Typeface.NORMAL)
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, this@SelectPriceActivity.dpToPx(1))
            requestLayout()
        }
    }

    /**
     * Integer seconds since the activity was created; for example, 90,500 ms elapsed gives 90 s,
     * which counts as exceeded only when it is strictly above the configured limit.
     */
    private fun isGoHomeTimeExceeded(): Boolean {
        val goHomeTimeSec = (System.currentTimeMillis() - startTimeMillis) / 1000
        return goHomeTimeSec > ParkingConfig.PARKING_GO_HOME_TIME_LIMIT
    }

    /**
     * Shows the lot-coupon banner by sliding it in from the top; the banner is made visible when
     * the animation starts and is not hidden again here.
     */
    private fun showCouponToast(parkingLotName: String?) {
        binding.tvToast.text = StringResources.parking_toast_coupon_parking_lot.format(
                this,
                "parking_lot_name" to parkingLotName.toString()
        )
        val animation = AnimationUtils.loadAnimation(this, AnimResources.slide_in_from_top)
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.tvToast.visible()
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            }
        )
        binding.tvToast.startAnimation(animation)
    }

    /**
     * A RESERVED pick gets the reservation-completed message and any other kind gets the on-site
     * message; the plugin's active-call API is then updated with that message.
     */
    private fun updatePickStatus(pickToken: String, pickKind: PickKind) {
        val message = if (pickKind == PickKind.RESERVED) {
            getString(StringResources.picked_multi_call_reservation_completed)
        } else {
            getString(StringResources.parking_toast_on_site_pick_applying)
        }
        ParkingPlugin.pluginContext.activeCallApi.update(
                pickToken,
                message
        )
    }

    /**
     * Delegates to the two-argument overload, passing null as the first argument.
     */
    override fun confirmAuto(ok: () -> Unit) {
        confirmAuto(null, ok)
    }

    /**
     * Delegates to the three-argument overload with null in the middle.
     */
    override fun confirmOnSitePick(
            findMyCar: Boolean?,
            ok: (() -> Unit)
    ) {
        confirmOnSitePick(findMyCar, null, ok)
    }

    /**
     * The first callback unchecks the qualification switch, and the second runs submit.
     */
    override fun confirmQualDiscount(discountPolicy: DiscountPolicy, submit: (() -> Unit)) {
        DialogFactory.showQualDiscountPopup(this, discountPolicy, {
            binding.clDiscountQualification.swDiscount.isChecked = false
        }, { submit() })
    }

    /**
     * Additional products get an estimate sheet built from the product, and every other type gets
     * the reserve dialog built from the price item; with a null lot neither is shown and ok never
     * runs.
     */
    override fun confirmReserve(
            selectedCar: Vehicle,
            selectedTicketItem: SelectTicketItem?,
            parkingLot: ParkingLot?,
            ok: (() -> Unit)
    ) {
        // A null ticket item takes the else branch, so the reserve dialog gets a null price item.
        when (selectedTicketItem?.type) {
            ItemType.ADDITIONAL_ITEM -> {
                DialogFactory.showEstimateSheet(
                        this,
                        selectedCar,
                        selectedTicketItem?.additionalProduct,
                        parkingLot ?: return,
                        ok
                )
                return
            }
            else -> {
                DialogFactory.showReserveDialog(
                        this,
                        selectedCar,
                        selectedTicketItem?.priceItem,
                        parkingLot ?: return,
                        ok
                )
            }
        }
    }

    /**
     * Shows the car name in color; confirming runs ok and choosing change runs change, and each
     * button dismisses the dialog after its callback.
     */
    override fun confirmVehicle(selectedCar: Vehicle, ok: () -> Unit, change: () -> Unit) {
        CommonDialog(this).apply {
            setTitle(selectedCar.name.colorize(ContextCompat.getColor(this@SelectPriceActivity, ColorIds.p2)))
            setMessage(StringResources.parking_select_price_car_confirm_content)
            setPositiveButton(StringResources.parking_select_price_car_confirm_yes) { dialog ->
                ok.invoke()
                dialog.dismiss()
            }
            setNegativeButton(StringResources.parking_select_price_car_confirm_change) { dialog ->
                change.invoke()
                dialog.dismiss()
            }
        }.show()
    }

    /**
     * A non-null currentTimeIndex marks today's prediction: it highlights that hour, shows the
     * current-status label and chooses the today wording; null means tomorrow.
     */
    override fun drawParkingLotPredictGraph(logPredict: LogPredict, currentTimeIndex: Int?) {
        binding.rlPredictFullGraph.visible()
        binding.linePredictFullGraph.visible()
        binding.cvParkingLotStateGraph.setGraphGuideLineList(
                listOf(
                        ParkingLotStateGraphView.GuideLine.RegularGuideLine(getString(StringResources.parking_graph_enough_point)),
                        ParkingLotStateGraphView.GuideLine.RegularGuideLine(getString(StringResources.parking_graph_congestion_point)),
                        ParkingLotStateGraphView.GuideLine.EmphasizedGuideLine(getString(StringResources.parking_graph_full_point))
                )
        )
        // Each point's y value is occupancy divided by total lots; for example, 30 of 60 gives
        // 0.5. Every fourth hour (0, 4, 8, ...) gets a text label, and the hour is the point's
        // position found with indexOf.
        val parkingGraphPoint = logPredict.predictList.map { point ->
            val hour = logPredict.predictList.indexOf(point)
            // A point with zero totalLots yields Infinity or NaN through float division.
            ParkingLotStateGraphView.ParkingLotStateItem(
                    point.totalOccupancy.toFloat() / point.totalLots,
                    if (hour % 4 == 0) hour.toString() else null,
                    (currentTimeIndex != null) && (currentTimeIndex == hour)
            )
        }

        // 그래프 데이터 준비 완료 알림 (오늘 그래프 여부 포함)
        val delay: Long = if (!tomorrowGraphScrolled) 100 else 0
        // The data is posted to the relay rather than pushed at once; the delay is 100 ms until
        // tomorrow's graph has been drawn, then 0. The graph pipelines in onCreate draw only when
        // the graph is fully visible.
        Handler().postDelayed(
                {
                    readyPredictGraphRelay.accept(parkingGraphPoint to (currentTimeIndex != null))
                },
                delay
        )

        binding.run {
            // An empty full-time list shows the not-full text for the day; otherwise the times are
            // joined, for example "13:00 / 18:00".
            tvFullTime.text =
                    if (logPredict.predictFullList.isEmpty()) {
                        getString(
                                if (currentTimeIndex != null)
                                    StringResources.parking_graph_not_full_today
                                else
                                    StringResources.parking_graph_not_full_tomorrow
                        )
                    } else {
                        logPredict.predictFullList.joinToString(" / ") {
                            it.pickOnlyTimeString()
                        }
                    }
            // The current-time marker and labels appear only for today's graph.
            line.visible(currentTimeIndex != null)
            tvCurrentLabel.visible(currentTimeIndex != null)
            tvCurrent.visible(currentTimeIndex != null || false)
            // The status uses the ratio at the current hour: below 0.6666667 gives the enough text
            // and below 1 the congestion text; for example, 40 of 60 (about 0.6667) gives
            // congestion, and 60 of 60 or a NaN ratio gives full.
            currentTimeIndex?.let {
                tvCurrent.text =
                        logPredict.predictList[it].run {
                            totalOccupancy.toFloat() / totalLots
                        }.run {
                            when {
                                this < 0.6666667f -> getString(
                                        StringResources.parking_graph_enough
                                )
                                this < 1f -> getString(
                                        StringResources.parking_graph_congestion
                                )
                                else -> getString(StringResources.parking_graph_full)
                            }
                        }
            }
        }
    }

    /**
     * Opens the on-site pick flow with the in/out log passed in.
     */
    override fun gotoAutoApply(
            parkingInOutLog: ParkingInOutLog
    ) {
        startActivity(
            PickCreateAndReadyOnSitePlusActivity.getIntent(
                    this,
                    parkingInOutLog
            )
        )
    }

    /**
     * After debts are collected, the result is stored in the payment setup state through its
     * update function.
     */
    override fun gotoCollectDebt() {
        ParkingPlugin.pluginContext.userApi.collectDebts({
            paymentSetupVm.update { current -> current.copy(debtResult = it) }
        })
    }

    /**
     * Plays the dispatch sound and opens the picked screen with the pick token and this lot's id,
     * then records the analytics attributes as a reservation.
     */
    override fun gotoMoveGuide(pickToken: String) {
        SoundPlayer.playSoundWithVibrate(SoundResources.sound_driver_dispatched)
        startActivity(
                PickedOrInUseActivity.getIntent(
                        this,
                        pickToken,
                        parkingLotId
                )
        )
        sendAnalyticsLog(isReserve = true)
    }

    /**
     * Navigates home, then updates the active call's status text for the pick.
     */
    override fun gotoMultiList(pickToken: String, pickKind: PickKind) {
        ParkingPlugin.pluginContext.navigationApi.home(true)
        updatePickStatus(pickToken, pickKind)
    }

    /**
     * The counter goes up after the detail screen is launched and is only used in analytics
     * attributes.
     */
    override fun gotoParkingLotDetail(parkingLotId: String) {
        startActivity(ParkingLotDetailActivity.getIntent(this, parkingLotId))
        parkingLotDetailClickCount++
    }

    override fun gotoPaymentComplete(pick: Pick, additionalProduct: AdditionalProduct) {
        SoundPlayer.playSoundWithVibrate(SoundResources.sound_driver_dispatched)
        startActivity(ParkingCompletePaymentActivity.getIntent(this, pick, additionalProduct))
    }

    /**
     * Results are forwarded to VehicleMediator, which feeds the vehicle picker outcome into
     * vehicleViewModel and so into the selectedVehicle observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back logs a click event and records analytics attributes with isReserve false before the
     * default back handling.
     */
    override fun onBackPressed() {
        ParkingAnalyticsLogger.parkingSelectPriceClickBackButton()
        sendAnalyticsLog(isReserve = false)
        super.onBackPressed()
    }

    /**
     * Order matters here: the presenter is attached and the lot is requested before observers and
     * streams are set up, and the binding field is assigned only near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A local binding shadows the field; code in this method uses the local, while methods
        // called later read the field assigned below.
        val binding = ParkingSelectPriceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created here because it needs the vehicle view model, and onActivityResult forwards to
        // it.
        activityResultHandler = VehicleMediator(this, vehicleViewModel)

        /*
            ActionBar
         */
        setSupportActionBar(binding.toolbar)
        // The title is cleared so the toolbar shows no default activity title.
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        title = ""

        /*
            Parking Ticket List
         */
        with(binding.rcvSelectPrice) {
            // The list shares the presenter with its adapter, so taps on tickets reach the same
            // view model that drives this screen.
            init(this@SelectPriceActivity, ticketAdapter)
            addItemDecoration(
                    ListDividerDecoration(this@SelectPriceActivity)
            )
        }
        // Attaching first lets the presenter call the SelectPriceView methods while the calls
        // below run.
        selectPriceViewModel.onAttach(this)
        // The date extra is required; the non-null cast throws if it is missing.
        parkingDate = intent.getSerializableExtra("parking_date") as Date
        fromParkingHome = intent.getBooleanExtra("parking_from_parking_home", false)
        isFromAppScheme = intent.getBooleanExtra("is_from_parking_app_scheme", false)
        // Search-history values may be null and are passed on as given.
        selectPriceViewModel.setSearchHistoryCoord(intent.getStringExtra("parking_search_history_coord"))
        selectPriceViewModel.setSearchHistoryName(intent.getStringExtra("parking_search_history_name"))
        selectPriceViewModel.setSupportPredictFull(intent.getBooleanExtra("is_support_predict_full", false))

        // The lot id extra must be present; the !! throws otherwise.
        selectPriceViewModel.setParkingLot(
                intent.getStringExtra("parking_lot_id")!!,
                parkingDate
        )
        // Opened from parking home, the up arrow becomes the theme's close icon; it still goes
        // through onBackPressed.
        if (fromParkingHome == true) {
            binding.toolbar.navigationIcon =
                    getThemeDrawable(this, AttrResources.closeIndicator)
        }

        // 주차장 상세정보
        binding.btParkingLotDetail.clicks().throttleSec(500L).subscribe {
            // Each click handler is throttled by the library extension and also skipped by
            // checkDoubleTab.
            if (checkDoubleTab()) return@subscribe
            selectPriceViewModel.showParkingLotDetail()
        }

        // Pagers Implement
        requireViewById<TabLayout>(IdRes.tabs).let { tabLayout ->
            run {
                // Tab 0 is today and tab 1 is tomorrow; the presenter gets the same 0 and 1
                // indices.
                tabLayout.addTab(
                    tabLayout.newTab().setText(getTodayDisplay(this))
                )
                tabLayout.addTab(
                    tabLayout.newTab().setText(getTomorrowDisplay(this))
                )
            }
            // The initial tab is selected before the listener is added, so styling and the
            // presenter call are done by hand here; any date other than today opens tomorrow's
            // tab.
            parkingDate?.let {
                when {
                    // onClickTabByDay takes the chosen day, the other day and the tab index, in
                    // that order.
                    it.isSameDay(getToday()) -> {
                        tabLayout.getTabAt(0)?.select()
                        boldTab(tabLayout, 0)
                        unboldTab(tabLayout, 1)
                        selectPriceViewModel.onClickTabByDay(
                                getToday(),
                                getTomorrow(),
                                0
                        )
                    }
                    else -> {
                        tabLayout.getTabAt(1)?.select()
                        unboldTab(tabLayout, 0)
                        boldTab(tabLayout, 1)
                        selectPriceViewModel.onClickTabByDay(
                                getTomorrow(),
                                getToday(),
                                1
                        )
                    }
                }
            }

            // Every scroll re-checks whether the graph is fully visible, which can release a
            // pending first draw.
            binding.svScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                updateGraphVisibility()
            }
            // Fires only for user or later programmatic tab changes, since it is registered after
            // the initial selection.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    boldTab(tabLayout, tab.position)
                    // Same argument order as the initial call: chosen day, other day, index.
                    if (tab.position == 0) {
                        selectPriceViewModel.onClickTabByDay(getToday(), getTomorrow(), 0)
                    } else {
                        selectPriceViewModel.onClickTabByDay(getTomorrow(), getToday(), 1)
                    }
                }

                // Reselecting a tab does nothing.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    unboldTab(tabLayout, tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        // 티켓 예약
        binding.btReserve.clicks().throttleSec(500L).subscribe {
            // Wash-time price tickets need the privacy policy dialog first and reserve only from
            // its callback; every other type, or no selection, reserves directly.
            if (checkDoubleTab()) return@subscribe
            // The else branch yields null and falls through to the direct reserve below.
            selectPriceViewModel.getSelectTicketItem()?.type?.let { ticketType ->
                when (ticketType) {
                    ItemType.PRICE_WASH_TIME_ITEM -> {
                        DialogFactory.showPrivacyPolicyDialog(this) {
                            selectPriceViewModel.reserve()
                        }
                        return@subscribe
                    }
                    else -> null
                }
            }
            selectPriceViewModel.reserve()
        }

        /*
            Vehicle List
         */
        binding.parkingVehicleSelectView.container.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe
            // false marks a change from the vehicle row, so a chosen car is only stored and no
            // reservation starts.
            showChangeCar(false)
        }

        /*
            Discount : Visit
         */
        binding.clDiscountVisit.container.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe
            selectPriceViewModel.showVisitDiscount()
        }

        /*
            Discount : QUal
         */
        binding.clDiscountQualification.container.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe
            selectPriceViewModel.showQualDiscount()
        }

        // RxBinding's checkedChanges also emits the current state on subscribe, and programmatic
        // isChecked changes, such as setQualDiscount or setDiscount, emit as well and reach the
        // presenter.
        binding.clDiscountQualification.swDiscount.checkedChanges().subscribe {
            selectPriceViewModel.changeQualDiscount(it)
        }

        // AI 출차시간 조회
        binding.flAiDepartureTime.clicks().throttleSec(500L).subscribe {
            // This handler is only throttled; it has no double-tap check.
            selectPriceViewModel.showAIDepartureTime()
            ParkingAnalyticsLogger.parkingSelectPriceClickAIDepartureTime()
        }

        observeViewModels()

        // Read again here for the payment setup lot id, page view properties and screen launches.
        parkingLotId = intent?.getStringExtra(
                "parking_lot_id"
        )

        // Fires once for each zipped pair of coupon refresh and lot.
        bind(showParkingLotCouponObservable.subscribe {
            showCouponToast(it.second?.name)
        })

        // New graph data triggers a visibility check, so a graph already fully on screen draws
        // without waiting for a scroll.
        bind(readyPredictGraphRelay.subscribe {
            updateGraphVisibility()
        })

        // Draws today's graph at most once: the graph must be fully visible, today's data present
        // and today not yet drawn; take(1) then ends this subscription.
        bind(initTodayGraphObservable
            .filter {
                // The first component is visibility, and the second holds the points and the today
                // flag.
                it.first && todayGraphScrolled.not() && it.second.second
            }
            .map { it.second.first }
            .take(1)
            .subscribe { items ->
                binding.cvParkingLotStateGraph.run {
                    setParkingLotStateItemList(items)
                    drawGraph()
                }
                // Set after drawing so that later today emissions are filtered out.
                todayGraphScrolled = true
            })

        // Same as today's pipeline, but it accepts only data whose today flag is false.
        bind(initTomorrowGraphObservable
            .filter {
                it.first && tomorrowGraphScrolled.not() && it.second.second.not()
            }
            .map { it.second.first }
            .take(1)
            .subscribe { items ->
                binding.cvParkingLotStateGraph.run {
                    setParkingLotStateItemList(items)
                    drawGraph()
                }
                tomorrowGraphScrolled = true
            })

        // From here on the field holds the inflated layout; any path that reaches methods reading
        // the field before this line fails on the uninitialized lateinit.
        this.binding = binding

        // false means the sheet was opened from the payment row, so picking a method does not
        // reserve.
        binding.parkingPaymentSelectView.container.clicks().throttleSec(500L).subscribe {
            if (checkDoubleTab()) return@subscribe
            showPaymentSetupFragment(false)
        }
    }

    /**
     * The Koin scope is closed before the presenter is detached.
     */
    override fun onDestroy() {
        closeScope()
        selectPriceViewModel.onDetach()
        super.onDestroy()
    }

    /**
     * After the configured time limit on screen, resuming sends the user to parking home and
     * closes this screen instead of refreshing.
     */
    override fun onResume() {
        super.onResume()
        if (isGoHomeTimeExceeded()) {
            startActivity(ParkingHomeFragment.newIntent(this))
            finish()
        } else {
            selectPriceViewModel.onResume()
        }
    }

    /**
     * Points the payment setup at this lot before refreshing coupons; only refreshes that need the
     * lot name emit into the coupon-toast zip.
     */
    override fun refreshCoupon(
            needSetParkingLotCoupon: Boolean,
            couponUsable: Boolean,
            needTheNameOfTheParkingLot: Boolean
    ) {
        paymentSetupVm.setParkingLotId(parkingLotId)
        paymentViewModel.refreshCoupons(true, needSetParkingLotCoupon, couponUsable) {
            // The relay is fed inside the refresh callback, so the toast follows the finished
            // refresh.
            if (needTheNameOfTheParkingLot) couponRefreshRelay.accept(Unit)
        }
    }

    /**
     * Both the container and its label are toggled so that they look and act disabled together.
     */
    override fun setAIDepartureButtonEnable(enable: Boolean) {
        binding.flAiDepartureTime.isEnabled = enable
        binding.tvAiDepartureTime.isEnabled = enable
    }

    /**
     * A null text shows the add-vehicle state with the register label; a text shows the car and
     * the change label.
     */
    override fun setCarText(text: String?) {
        binding.parkingVehicleSelectView.groupVehicle.visibility = if (text != null) View.VISIBLE else View.GONE
        binding.parkingVehicleSelectView.groupVehicleAdd.visibility =
                if (text != null) View.GONE else View.VISIBLE
        if (text != null) {
            binding.parkingVehicleSelectView.tvVehicle.text = text
            binding.parkingVehicleSelectView.tvVehicleChange.text =
                    getString(StringResources.base_main_change)
        } else {
            binding.parkingVehicleSelectView.tvVehicleChange.text =
                    getString(StringResources.lib_pay_set_register)
        }
    }

    /**
     * Hiding the qualification section also unchecks its switch, which the checkedChanges stream
     * then reports to the presenter.
     */
    override fun setDiscount(showVisitDiscount: Boolean, showQualDiscount: Boolean) {
        binding.clDiscountVisit.container.visible(showVisitDiscount)
        binding.clDiscountQualification.container.visible(showQualDiscount)
        // The divider depends on the qualification row alone, and the shadow shows when either
        // discount row is visible.
        if (!showQualDiscount) binding.clDiscountQualification.swDiscount.isChecked = false

        binding.vDiscountDivider.visible(showQualDiscount)
        binding.vDiscountShadow.visible(showVisitDiscount || showQualDiscount)
    }

    /**
     * Marks the lot as loaded, renders its name and state, rebuilds the ticket list for date, and
     * feeds the lot to the coupon-toast zip.
     */
    override fun setParkingLot(parkingLot: ParkingLot, date: Date?) {
        parkingLotName = parkingLot.name
        isParkingLotLoaded = true
        with(binding) {
            // Each ordinary space becomes character 160, the no-break space, so the name does not
            // wrap at its spaces.
            tvParkingLotName.text = parkingLotName.replace(' ', 160.toChar())
            // Only FULL and NO_PRICE_ITEM show the unavailable notice; this method never hides it
            // again.
            when (parkingLot.usableState) {
                UsableState.FULL -> {
                    tvParkingLotNoAvaliable.visible()
                    tvParkingLotNoAvaliable.text = getString(
                            StringResources.parking_select_fully_booked
                    )
                }
                UsableState.NO_PRICE_ITEM -> {
                    // The no-ticket notice appears only when no item on any date is available.
                    if (!hasAvailablePriceItem(parkingLot.priceItems)) {
                        tvParkingLotNoAvaliable.visible()
                        tvParkingLotNoAvaliable.text = getString(
                                StringResources.parking_select_no_parking_tiecket_available
                        )
                    }
                }
                else -> {
                }
            }

            // Any state other than NORMAL disables reserving with the no-ticket label, including
            // states with no notice.
            if (parkingLot.usableState != UsableState.NORMAL) {
                btReserve.isEnabled = false
                btReserve.text = getString(
                        StringResources.parking_select_price_reserve_no_ticket_btn
                )
            }
        }
        // The list is rebuilt before the lot is emitted, so any toast triggered by the relay
        // follows the list update.
        updatePriceItemsByDay(parkingLot, date)
        bindDescriptions(parkingLot)
        // The lot id is stored last and is only read for analytics.
        parkingLotRelay.accept(parkingLot)
        selectedParkingLotId = parkingLot.id
    }

    override fun setQualDiscount(isChecked: Boolean) {
        binding.clDiscountQualification.swDiscount.isChecked = isChecked
    }

    /**
     * Only additional products and wash items change the button here: the first two types depend
     * on an available item on the date, and WASH_TIME_ITEM is always enabled. Other types keep
     * whatever state they had.
     */
    override fun setReserveAvailable(
            isSelectedVehicle: Boolean,
            parkingLot: ParkingLot,
            date: Date
    ) {
        // Uses the adapter's selection, not the presenter's.
        when (ticketAdapter.getSelectedItem()?.type) {
            ItemType.ADDITIONAL_ITEM,
            ItemType.PRICE_WASH_TIME_ITEM -> {
                binding.btReserve.isEnabled = hasAvailableItemOn(parkingLot, date)
            }
            ItemType.WASH_TIME_ITEM -> {
                binding.btReserve.isEnabled = true
            }
            else -> null
        }
    }

    /**
     * For additional products the name is the product name plus the pay label, or null without a
     * product; for every other type it is the price item's name or an empty string.
     */
    @SuppressLint("SetTextI18n")
    override fun setReserveBtnText(parkingLot: ParkingLot, selectedTicketItem: SelectTicketItem?) {
        val itemName = when (selectedTicketItem?.type) {
            ItemType.ADDITIONAL_ITEM -> {
                selectedTicketItem?.additionalProduct?.let { "${it.displayName} ${getString(StringResources.parking_pay_label)}" }
            }
            else -> {
                selectedTicketItem?.priceItem?.displayName ?: ""
            }
        }
        // Wash-time items enable the button and hide the graph line and all discount rows, then
        // stop; these views are not shown again in this method.
        when (selectedTicketItem?.type) {
            ItemType.WASH_TIME_ITEM -> {
                binding.btReserve.isEnabled = true
                binding.btReserve.text = itemName ?: getString(StringResources.parking_wash_ticket_reserve_button)
                binding.linePredictFullGraph.gone()
                binding.clDiscountVisit.root.gone()
                binding.vDiscountDivider.gone()
                binding.clDiscountQualification.root.gone()
                binding.vDiscountShadow.gone()
                return
            }
            else -> null
        }
        // Past this point a missing price item, or a price type that is neither ticket nor time,
        // disables the button with the no-ticket label.
        val priceItem = selectedTicketItem?.priceItem
        if (priceItem == null) {
            binding.btReserve.isEnabled = false
            binding.btReserve.text = getString(
                    StringResources.parking_select_price_reserve_no_ticket_btn
            )
        } else if (priceItem.priceType == PriceItemType.TICKET_ITEM) {
            // A ticket's button text is the ticket string with the name put in place of
            // ticket_name.
            binding.btReserve.isEnabled = true
            itemName?.let {
                binding.btReserve.text = getString(
                        StringResources.parking_select_price_reserve_ticket_btn
                ).format("ticket_name" to it)
            }
        } else if (priceItem.priceType == PriceItemType.TIME_ITEM) {
            // Time items get a fixed label with no item name.
            binding.btReserve.isEnabled = true
            binding.btReserve.text =
                    getString(
                            StringResources.parking_select_price_reserve_time_price_btn
                    )
        } else {
            binding.btReserve.isEnabled = false
            binding.btReserve.text = getString(StringResources.parking_select_price_reserve_no_ticket_btn)
        }
    }

    /**
     * Shows the dialog built from the lot departure time passed in.
     */
    override fun showAIDepartureTime(lotDepartureTime: LotDepartureTime) {
        AiDepartureTimeDialog(this, lotDepartureTime).show()
    }

    /**
     * Each cannot-reserve dialog ends the screen with the retry result when confirmed; the lot id
     * argument is not used.
     */
    override fun showCannotReserveParkingLotAsKakaoOffDialogForRefind(parkingLotId: String?) {
        DialogFactory.showCannotReserveParkingLotAsKakaoOffDialog(this) {
            finishWithRetry()
        }
    }

    override fun showCannotReserveParkingLotAsMechanicalDialogForRefind(parkingLotId: String?) {
        DialogFactory.showCannotReserveParkingLotAsMechanicalDialog(this) {
            finishWithRetry()
        }
    }

    override fun showCannotReserveParkingLotAsParkingLotOffDialogForRefind(parkingLotId: String?) {
        DialogFactory.showCannotReserveParkingLotAsParkingLotOffDialog(this) {
            finishWithRetry()
        }
    }

    override fun showCannotReserveParkingLotAsStopOrFullDialogForRefind(parkingLotId: String?) {
        DialogFactory.showCannotReserveParkingLotAsStopOrFullDialog(this) {
            finishWithRetry()
        }
    }

    /**
     * The source tag decides whether a car chosen in the picker also starts a reservation; see the
     * selectedVehicle observer.
     */
    override fun showChangeCar(isFromReserveBtn: Boolean) {
        if (isFromReserveBtn) {
            vehicleViewModel.changeVehicle("changeVehicleFromReserveBtn")
        } else {
            vehicleViewModel.changeVehicle("changeVehicle")
        }
    }

    override fun showCouponBlackListParkingLotDialog(ok: () -> Unit) {
        DialogFactory.showCouponBlackListParkingLotDialog(this, ok)
    }

    /**
     * The customer-center button only dismisses; the negative button is the plain confirm label.
     */
    override fun showErrorForCustomerCenter(message: String) {
        CommonDialog(this).apply {
            setTitle(
                    getString(
                            StringResources.parking_select_price_cannot_reserve
                    ).colorize(ContextCompat.getColor(this@SelectPriceActivity, ColorIds.r1))
            )
            setMessage(message)
            setPositiveButton(
                    StringResources.base_pay_error_customer_center
            ) { it.dismiss() }
            setNegativeButton(StringResources.base_confirm)
        }.show()
    }

    /**
     * Non-cancelable, so the user must press the button, which navigates home.
     */
    override fun showErrorForHome(message: String) {
        CommonDialog(this).apply {
            setTitle(
                    getString(StringResources.parking_select_price_cannot_reserve).colorize(
                            ContextCompat.getColor(this@SelectPriceActivity, ColorIds.r1)
                    )
            )
            setMessage(message)
            // The button does not dismiss the dialog itself; it only calls home navigation.
            setPositiveButton(
                    StringResources.parking_select_price_warning_home
            ) { ParkingPlugin.pluginContext.navigationApi.home(true) }
            setCancelable(false)
        }.show()
    }

    /**
     * A plain cancelable message dialog with a confirm button.
     */
    override fun showErrorForMultiCall(message: String) {
        CommonDialog(this).apply {
            setMessage(message)
            setPositiveButton(StringResources.base_confirm) { it.dismiss() }
            setCancelable(true)
        }.show()
    }

    /**
     * Choosing another lot ends this screen with the retry result; cancel leaves the user here.
     */
    override fun showErrorForRecommend(message: String) {
        CommonDialog(this).apply {
            setTitle(
                    getString(StringResources.parking_select_price_cannot_reserve).colorize(
                            ContextCompat.getColor(this@SelectPriceActivity, ColorIds.r1)
                    )
            )
            setMessage(message)
            setNegativeButton(StringResources.base_cancel)
            setPositiveButton(
                    StringResources.parking_select_price_find_another_parkinglot
            ) {
                finishWithRetry()
            }
            setCancelable(false)
        }.show()
    }

    /**
     * Same behavior as showErrorForRecommend, with a differently named entry point.
     */
    override fun showErrorForRecommendMechanical(message: String) {
        CommonDialog(this).apply {
            setTitle(
                    getString(StringResources.parking_select_price_cannot_reserve)
                            .colorize(ContextCompat.getColor(this@SelectPriceActivity, ColorIds.r1))
            )
            setMessage(message)
            setNegativeButton(StringResources.base_cancel)
            setPositiveButton(StringResources.parking_select_price_find_another_parkinglot) {
                finishWithRetry()
            }
            setCancelable(false)
        }.show()
    }

    /**
     * The retry-registration button only dismisses.
     */
    override fun showErrorForReset(message: String) {
        CommonDialog(this).apply {
            setMessage(message)
            setPositiveButton(
                    StringResources.base_pay_error_regist_again
            ) { it.dismiss() }
            setNegativeButton(StringResources.base_cancel)
        }.show()
    }

    /**
     * Empty; selection is reflected through the adapter and the reserve button methods.
     */
    override fun setSelectedPriceItem(priceItem: PriceItem) {
    }

    /**
     * The flag is stored before the sheet appears, so the paymentSetup observer knows whether to
     * reserve once a method arrives.
     */
    override fun showPaymentSetupFragment(isFromReserveBtn: Boolean) {
        reserveAfterPaymentSetup = isFromReserveBtn

        // A new sheet is created on every call, and the field keeps only the latest one.
        paymentSetupFragment = ParkingPaymentSetupDialogFragment()
        paymentSetupFragment?.show(
            supportFragmentManager,
            "payment setup"
        )
    }

    /**
     * Shows only the policy; unlike confirmQualDiscount, there are no callbacks.
     */
    override fun showQualDiscount(discountPolicy: DiscountPolicy) {
        DialogFactory.showQualDiscountPopup(this, discountPolicy)
    }

    override fun showVisitDiscount(discountPolicy: DiscountPolicy) {
        DialogFactory.showVisitDiscountPopup(this, discountPolicy)
    }

    /**
     * Returns before opening the detail screen if checkDoubleTab reports a repeated tap.
     */
    override fun startAdditionalItemDetail(
            additionalProduct: AdditionalProduct,
            parkingLot: ParkingLot?
    ) {
        if (checkDoubleTab()) return
        startActivity(
            AdditionalProductDetailActivity.getIntent(
                this,
                additionalProduct,
                parkingLot
            )
        )
    }

    /**
     * First sets the amount to pay from the ticket item given, defaulting to 0 when absent, then
     * sets coupon, point and calculator support from the presenter's selected type.
     */
    override fun updatePaymentMethod(parkingLot: ParkingLot, selectedTicketItem: SelectTicketItem?) {
        // Both wash types charge the price item's extraPrice, and additional products charge the
        // product price.
        when (selectedTicketItem?.type) {
            ItemType.WASH_TIME_ITEM,
            ItemType.PRICE_WASH_TIME_ITEM -> {
                paymentSetupVm.setOriginAmount(selectedTicketItem?.priceItem?.extraPrice ?: 0L)
            }
            ItemType.ADDITIONAL_ITEM -> {
                paymentSetupVm.setOriginAmount(selectedTicketItem?.additionalProduct?.price ?: 0L)
            }
            else -> null
        }
        // This branch reads the presenter's selection, not the parameter, so the two can differ.
        when (selectPriceViewModel.getSelectTicketItem()?.type) {
            ItemType.ADDITIONAL_ITEM -> {
                paymentSetupVm.setSupportCoupon(PaymentSupport.Unsupported())
                paymentSetupVm.setSupportPoint(PaymentSupport.Unsupported())
                paymentSetupVm.setShowCalculatorResult(true)
            }
            ItemType.PRICE_TICKET_ITEM -> {
                paymentSetupVm.setSupportCoupon(PaymentSupport.Supported)
                paymentSetupVm.setSupportPoint(PaymentSupport.Supported)
                paymentSetupVm.setShowCalculatorResult(true)
            }
            ItemType.PRICE_TIME_ITEM -> {
                paymentSetupVm.setSupportCoupon(PaymentSupport.Supported)
                paymentSetupVm.setSupportPoint(PaymentSupport.Supported)
                paymentSetupVm.setShowCalculatorResult(false)
            }
            else -> null
        }
    }

    /**
     * Builds the ticket list for one date: that day's price items in lot order, then every
     * additional product. At most one entry is preselected.
     */
    override fun updatePriceItemsByDay(parkingLot: ParkingLot, date: Date?) {
        val priceItems = mutableListOf<SelectTicketItem>()
        // The first available price item for the date is preselected. For example, with [A today
        // unavailable, B today available, C tomorrow] and date today, the list is A, then B
        // selected.
        var firstItemSelectable = true
        // A null date matches no price items, leaving only additional products.
        parkingLot.priceItems.forEachIndexed sel@{ _, priceItem ->
            if (date != null && priceItem.saleDate.isSameDay(date)) {
                val ticketType = if (priceItem.priceType == PriceItemType.TICKET_ITEM) {
                    ItemType.PRICE_TICKET_ITEM
                } else {
                    ItemType.PRICE_TIME_ITEM
                }
                // An unavailable item is never preselected, and once one is selected the flag
                // stops further selections.
                val needSelected = priceItem.available && firstItemSelectable
                if (needSelected) firstItemSelectable = false
                priceItem.let {
                    priceItems.add(
                            SelectTicketItem(
                                    type = ticketType,
                                    priceItem = priceItem,
                                    selected = needSelected
                            )
                    )
                }
            }
        }
        // Reset so that the first additional product can be preselected, but only when no ticket
        // or time item was.
        firstItemSelectable = true
        // isFirst marks the product at index 0 whether or not it is selected.
        parkingLot.additionalProducts?.forEachIndexed { index, it ->

            val needSelected = noTicketSelected(selectTicketItems = priceItems) && firstItemSelectable
            if (needSelected) firstItemSelectable = false
            priceItems.add(
                    SelectTicketItem(
                            type = ItemType.ADDITIONAL_ITEM,
                            additionalProduct = it,
                            selected = needSelected,
                            isFirst = index == 0
                    )
            )
            // The page view delegate is registered once for each additional product; with none it
            // is not registered here.
            pageViewDelegate.register(this)
        }

        // The adapter gets the list and the lot; the lot may be used for per-item rendering.
        ticketAdapter.setData(priceItems, parkingLot)
        // isPriceLoaded means the list has entries, including the case where only additional
        // products exist.
        isPriceLoaded = priceItems.isNotEmpty()

        if (priceItems.isEmpty()) {
            binding.emptyView.visible()
        } else {
            binding.emptyView.gone()
        }

        // Counts every price item of the lot, whatever its date.
        priceItemCount = parkingLot.priceItems.size
    }

    /**
     * Enables the reserve button only when date has an available item, and points the user to the
     * other day when only that day has one.
     */
    override fun updateReservationCheck(
            parkingLot: ParkingLot,
            date: Date?,
            anotherDate: Date?
    ) {
        // reservable covers the selected date and selectable covers the other date, each needing
        // an item that is both on that day and available.
        var reservable: Boolean = false
        var selectable: Boolean = false
        parkingLot.priceItems.forEach {
            if (date != null && it.saleDate.isSameDay(date) && it.available) {
                reservable = true
            }
            if (anotherDate != null &&
                    it.saleDate.isSameDay(anotherDate) &&
                    it.available
            ) {
                selectable = true
            }
        }
        val anim = AnimationUtils.loadAnimation(this, AnimResources.scale_up)
        // For example, with today selected and only tomorrow available, the tomorrow hint appears
        // with the scale-up animation; with tomorrow selected and only today available, the today
        // hint appears.
        if (!reservable && selectable) {
            // Any date that is not today is treated as tomorrow here.
            if (date != null && getToday().isSameDay(date)) {
                binding.textParkingReservationAvailableToday.invisible()
                binding.textParkingReservationAvailableTomorrow.visible()
                binding.textParkingReservationAvailableTomorrow.startAnimation(
                        anim
                )
            } else {
                binding.textParkingReservationAvailableToday.visible()
                binding.textParkingReservationAvailableToday.startAnimation(anim)
                binding.textParkingReservationAvailableTomorrow.invisible()
            }
        } else {
            binding.textParkingReservationAvailableToday.invisible()
            binding.textParkingReservationAvailableTomorrow.invisible()
        }
        // This overrides any earlier enabling, so a day without an available item always leaves
        // the button disabled.
        binding.btReserve.isEnabled = reservable
    }

    /**
     * A missing lot id is sent as an empty string, and the referer is scheme only when the screen
     * came from the app scheme, otherwise the other fixed value.
     */
    override fun getPageViewCustomProperties(): Map<String, String> = mapOf(
            "parking_lot_id" to (parkingLotId ?: ""),
            "referer" to (if (isFromAppScheme == true) "scheme" else "kakaoT")
    )

    /**
     * This page reports page views only for the TIARA screen type.
     */
    override fun getSupportingScreenTypes() = setOf(ScreenType.TIARA)
}
