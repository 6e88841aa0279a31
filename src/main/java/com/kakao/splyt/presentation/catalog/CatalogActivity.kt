/*
 * Runs a booking screen that shows a route on a Google map behind a bottom sheet of products, and
 * turns view-model events into dialogs, navigation and on-screen text. initView sets the layout,
 * applies status-bar insets, requests the map asynchronously and starts the sheet hidden;
 * initObserver then wires the LiveData streams, the adapter's selection stream and the
 * payment-setup fragment result. Each payment-info emission recomputes the shown estimate as
 * original price minus applied points minus coupon discount, then re-measures the sheet's peek
 * height. Sheet state is read fresh from BottomSheetBehavior on every access, and pendingCollapse
 * remembers that picking a product from an expanded sheet toggled it, so Back can reverse that
 * toggle before anything else.
 */
package com.kakao.splyt.presentation.catalog

import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.identity.PrilaZaResult
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import catalogvm.CatalogViewModel
import catalogvm.GuideDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.AgreePopup
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.presentation.dispatching.DispatchingActivity
import com.kakao.splyt.presentation.payment.SplytPaymentSetupDialogFragment
import com.kakao.splyt.vertical.SplytPlugin
import app.payment.PaymentSetupConfig
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import common.ExtraDelegates
import common.dialog
import databinding.CatalogActivityBinding
import databinding.DialogCallTaxiBinding
import databinding.DialogPaymentGuideBinding
import databinding.GrabListItemBinding
import app.listdialog.UnicornDialog as StyledDialog
import dialogs.standardDialog
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MapType
import app.map.marker.LabelColor as MarkerColor
import app.map.marker.getLabelledTextMarkerImage
import app.api6.AppNavigator as NavigationApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.PageViewTrackable
import analytics2.ScreenType
import payment4.Coupon2 as Coupon
import paymentmodel.CouponStatus
import payment.tpoint.TPointCalculatorImpl as DefaultPaymentCalculator
import app.paymentmethod.repository.FeatureSupport as PayExtraSupport
import paymentmodel.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment.tpoint.toTPointCalcInfo
import payment4.PaymentProviders.PaymentMethod2 as PaymentMethodVo
import com.kakao.taxi.R
import navigator.startSplytMainActivity
import geo.toLatLng
import analytics2.AnalyticsAdapter as Analytics
import tracking.LogEvents.BottomSheetDrag
import tracking.LogEvents.GuideEvent
import tracking.LogEvents.PaymentMethodEvent
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.formatDurationWithUnit
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.toast
import app.keyboard.dpToPx
import ui.dialog.updateMargin
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Page-view tracking identity comes from getScreenName and getSupportingScreenTypes below.
 */
class CatalogActivity: SplytBaseActivity(), PageViewTrackable {
    /**
     * Created on first access, so data binding setup, setContentView and every observer share this
     * one instance.
     */
    private val binding by lazy { CatalogActivityBinding.inflate(layoutInflater, null, true) }
    private val viewModel: CatalogViewModel by viewModel()
    private val analytics: Analytics by inject()
    private val navigationApi: NavigationApi by inject()
    /**
     * The cast throws if R.id.map does not hold a SupportMapFragment, so this must only be touched
     * after setContentView has run.
     */
    private val mapFragment by lazy { supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment }
    /**
     * Markers drawn by the last drawRouteMarkers call, kept so the next call can remove them
     * before drawing the new pair.
     */
    private val mapMarkers = mutableSetOf<Marker>()
    private val productAdapter by lazy { CatalogProductAdapter() }
    private val progressDialog: Dialog by lazy { progressDialog(this) }
    /**
     * The guide items are read from the view model once, on the first help command; later changes
     * to guides are not pushed into this dialog.
     */
    private val guideDialog by lazy { GuideDialog(this).setItems(viewModel.guides) }

    /**
     * Registered as a property initializer, which the Activity Result API requires to happen
     * before the activity starts. Only a Success result from PIN entry requests the booking; any
     * other result is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(PinContract()) { result ->
        if (result is PrilaZaResult.Success) {
            viewModel.requestBooking()
        }
    }

    /**
     * Set when a product tap arrives while the sheet is expanded, and cleared by onBackPressed
     * after it toggles the sheet back.
     */
    private var pendingCollapse = false

    /**
     * Nullable because the extra may be absent; onBackPressed compares it with true, so a missing
     * extra counts as false.
     */
    private val Intent.isRetry: Boolean? by ExtraDelegates.boolean()

    override fun initDataBinding() {
        // Lets LiveData used in layout expressions update the views only while this activity is
        // active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun initView() {
        setContentView(binding.root)
        applyInsets()

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map ->
            onMapReady(map)
        }
        // The sheet starts hidden; toggleBottomSheetState ignores the hidden state.
        setupBottomSheet()
    }

    override fun initObserver() {
        viewModel.grabProductLiveData.observe(this) { items ->
            productAdapter.setItems(items.toMutableList())
            // The peek height is read before updateBottomSheetPeekHeight changes it, so the map
            // padding uses the current peek height.
            val bottomSheetPeekHeight = BottomSheetBehavior.from(binding.bottomSheet).peekHeight
            updateMapPadding(bottomSheetPeekHeight)
            // Keeps the sheet at least 480dp tall when it holds two or fewer products.
            if (items.size <= 2) {
                binding.bottomSheet.minimumHeight = dpToPx(480)
            }
            // Posted so the adapter has laid out the new rows first and visible view holders
            // exist; fares are fully opaque only when the sheet is expanded.
            binding.root.post {
                updateListAlpha(if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
            }
        }
        viewModel.loadingCommand.observe(this) { show ->
            when {
                // The isShowing checks stop the progress dialog from being shown twice or
                // dismissed when it is not showing.
                show -> if (!progressDialog.isShowing) {
                    showSafely(progressDialog)
                }

                show.not() -> if (progressDialog.isShowing) {
                    dismissSafely(progressDialog)
                }
            }
        }
        viewModel.passcodeLockedCommand.observe(this) {
            // The dialog's content is built entirely by the view model's passcode-locked config.
            dialog {
                viewModel.passcodeLockedDialogConfig(this@CatalogActivity)
            }
        }
        viewModel.showAutoPayDialogCommand.observe(this) {
            showCallTaxiDialog()
        }
        // A null popup is ignored.
        viewModel.showCoronaAgreementCommand.observe(this) { agreePopup ->
            agreePopup?.let { showCoronaAgreement(it) }
        }
        viewModel.showPaymentGuideLiveData.observe(this) { (visible, guideData) ->
            if (visible) {
                showPaymentGuide(guideData)
            }
        }
        // Opens the dispatching screen, reports RESULT_OK to the caller and finishes, so this
        // screen leaves the back stack.
        viewModel.nextCommand.observe(this) {
            val context: Context = this
            // A context outside of an activity needs a new task to start an activity
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, DispatchingActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            context.startActivity(intent)
            setResult(RESULT_OK)
            finish()
        }
        viewModel.errorNoticeLiveData.observe(this) { message ->
            if (message != null) {
                dialog {
                    setMessage(message)
                }
            }
        }
        viewModel.bookingTimeExpiredCommand.observe(this) {
            toast(R.string.splyt_booking_time_expired)
        }
        viewModel.helpCommand.observe(this) {
            showSafely(guideDialog)
        }
        viewModel.changeBottomSheetStateCommand.observe(this) {
            toggleBottomSheetState()
        }
        viewModel.splytMainCommand.observe(this) {
            startSplytMainActivity(navigationApi)
        }
        viewModel.paymentInfoVoLiveData.observe(this) { info ->
            binding.point.text = format(
                    R.string.galnemex_fare_point_amount
                    , this
                    , "amount" to DecimalFormat("##,###").format(info.paymentInfo.tPoint.pointInfo.totalAvailableAmount)
            )

            // The listener is replaced on every emission, so a click always acts on the latest
            // payment info. For an external method, the view model gets this payment info first
            // when its product differs from the selected product, then PIN entry starts and its
            // success triggers booking; any other method, or none, opens the payment setup sheet.
            binding.paymentPanel.setThrottledOnClickListener {
                when(val method = info.paymentInfo.paymentMethod()) {
                    is ExternalMethod -> {
                        if (viewModel.selectedGrabProductLiveData.value != info.paymentInfo.product) {
                            viewModel.updatePaymentInfo(info.paymentInfo)
                        }
                        activityResultLauncher.launch(PinAction.EnterPin(toPinPaymentMethod(method)))
                    }
                    else -> launchPaymentSetup(info.paymentInfo, info.originPrice)
                }
            }

            // Logs on every emission, not only when the method changes.
            logPaymentMethod(info.paymentMethodVo)

            binding.coupon.setTextColor(if (info.paymentInfo.isCouponApplied) getColor(R.color.neutral1)
                                        else getColor(R.color.neutral4))

            // A coupon is used in the math only when it is applied and its status is
            // CouponAvailable; otherwise it is null.
            val coupon = if (info.paymentInfo.isCouponApplied) {
                when(val status = info.paymentInfo.coupon) {
                    is CouponStatus.CouponAvailable -> status.coupon
                    is CouponStatus.CouponUnavailable -> null
                }
            } else null

            // Visible when a coupon or points are applied. With only points applied the coupon is
            // null, so the text is null.
            binding.discount.isVisible = (info.paymentInfo.isCouponApplied.not() && info.paymentInfo.isPointApplied.not()).not()

            // An amount discount is shown negated as won; a rate is a fraction shown as a rounded
            // percent, e.g. 0.15 becomes 15.
            binding.discount.text = when(val discountData = coupon?.discount) {
                is Coupon.Discount.AmountDiscount -> (-discountData.amount).toKoreanWonString(this)
                is Coupon.Discount.RateDiscount -> format(R.string.base_rate_format, this, "rate" to (discountData.rate * 100).roundToInt())
                else -> null
            }

            // Applied points come from the calculator only when points are applied and the payment
            // method has a type; every other case yields 0.
            val tpayApplied =
                if (info.paymentInfo.isPointApplied) info.paymentInfo.paymentMethod()?.type?.let { type ->
                    DefaultPaymentCalculator().calculate(
                            originPrice = info.originPrice,
                            paymentProviderType = type,
                            coupon = coupon,
                            tPointInfo = info.paymentInfo.tPoint.pointInfo.toTPointCalcInfo()
                    ).appliedTPointAmount
                } ?: 0L
                else 0L

            // The coupon is null unless applied and available, so this is 0 when no coupon is
            // applied or no payment method is set.
            val couponAmount = info.paymentInfo.paymentMethod()?.let { paymentMethod ->
                coupon?.getDiscountAmount(info.originPrice, paymentMethod.type)
            } ?: 0L

            binding.tvEstPriceValue.setTextColor(getColor(if (info.paymentInfo.isCouponApplied || info.paymentInfo.isPointApplied) R.color.primary1
                                        else R.color.neutral1))

            // Example: original price 30000, applied points 2000 and coupon discount 3000 show
            // 25000.
            binding.tvEstPriceValue.text = (info.originPrice - tpayApplied - couponAmount).toKoreanWonString(this)

            // Shown only when the payment info carries no payment method.
            binding.tvPaymentNeed.isVisible = info.paymentMethodVo == null

            // The payment panel's content can change height, so the peek height is measured again.
            updateBottomSheetPeekHeight()
        }

        viewModel.selectedGrabProductLiveData.observe(this) {
            // Shows the selected product's roaming fee, moves that product to the first row and
            // scrolls to the top so it is visible; scrolling is skipped when the list is empty.
            binding.tvServiceFee.text = getString(R.string.splyt_roaming_fee).format("roaming_fee" to it.roamingFee.toMoneyFormatString())
            productAdapter.setSelectItemToFirst(it)
            if (productAdapter.itemCount > 0) {
                binding.recyclerView.scrollToPosition(0)
            }
        }

        // A tap on an expanded sheet marks pendingCollapse before the toggle collapses it, so Back
        // can expand it again. A tap on a collapsed sheet expands it.
        productAdapter.select().subscribe { product ->
            if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                pendingCollapse = true
            }
            viewModel.selectItem(product)
            toggleBottomSheetState()
        }.bind()

        // A payment chosen in the setup sheet opened by launchPaymentSetup is passed to the view
        // model.
        PaymentSetupDialogFragment.setFragmentResultListener(supportFragmentManager, this,
                { viewModel.updatePaymentInfo(it) },
                { }
        )
    }

    /**
     * Fixed screen name reported for page-view tracking.
     */
    override fun getScreenName(): String = "해외여행_호출"

    override fun getSupportingScreenTypes(): Set<ScreenType> {
        return setOf(ScreenType.TIARA)
    }

    /**
     * Back is handled in priority order: undo a tap-driven collapse, collapse an expanded sheet,
     * open the Splyt main screen for a retry intent, or clear the booking option and fall back to
     * the default behavior.
     */
    override fun onBackPressed() {
        when {
            pendingCollapse -> {
                toggleBottomSheetState()
                pendingCollapse = false
            }
            collapseBottomSheetIfExpanded() -> {}
            intent.isRetry == true -> {
                startSplytMainActivity(navigationApi)
            }
            else -> {
                viewModel.checkClearBookingOption()
                super.onBackPressed()
            }
        }
    }

    private fun applyInsets() {
        // The status-bar top inset positions the top guideline and the compass; the insets are
        // returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            binding.barrierStatusBar.setGuidelineBegin(systemBarsInsets.top)

            setCompassTopMargin(systemBarsInsets.top)
            insets
        }
    }

    private fun onMapReady(map: GoogleMap) {
        // Indoor maps, traffic, the built-in compass and scrolling during rotate or zoom are
        // turned off before route observers are attached.
        with(map) {
            isIndoorEnabled = false
            isTrafficEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false
            uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
        }
        observeRoute(map)
    }

    private fun observeRoute(map: GoogleMap) {
        viewModel.run {
            // Each new start/end pair redraws the markers without an ETA. doOnLayout waits until
            // the root has a size, because newLatLngBounds with padding needs the map's
            // dimensions; padding is 10% of root width, e.g. 1080px gives 108px.
            startEndPointsLiveData.observe(this@CatalogActivity) { (start, end) ->
                drawRouteMarkers(map, start.point, start.name, end.point, end.name)
                binding.root.doOnLayout {
                    val bounds = LatLngBounds.builder()
                            .include(start.point.toLatLng())
                            .include(end.point.toLatLng())
                            .build()
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (binding.root.width * 0.1f).toInt()))
                }
            }
            // Same framing as above, but animated and started 300 ms after the emission.
            animatedStartEndPointsLiveData.observe(this@CatalogActivity) { (start, end) ->
                val handler = Handler()
                handler.postDelayed({
                    binding.root.doOnLayout {
                        val bounds = LatLngBounds.builder()
                            .include(start.point.toLatLng())
                            .include(end.point.toLatLng())
                            .build()
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (binding.root.width * 0.1f).toInt()))
                    }
                }, 300L)
            }
            // An ETA update redraws both markers with the ETA on the end label, using the last
            // start/end pair; nothing is drawn before a pair has arrived.
            etaLiveData.observe(this@CatalogActivity) { eta ->
                startEndPointsLiveData.value?.let { (start, end) ->
                    drawRouteMarkers(map, start.point, start.name, end.point, end.name, eta)
                }
            }
        }
    }

    private fun logPaymentMethod(paymentMethodVo: PaymentMethodVo?) {
        if (paymentMethodVo != null) {
            // Logs that a method exists and whether it is invalid; with no method only the absence
            // is logged.
            analytics.log(PaymentMethodEvent.create(true, paymentMethodVo.valid.not()))
        } else analytics.log(PaymentMethodEvent.create(false))
    }

    /**
     * Read from the behavior on every access, so no cached copy can go stale.
     */
    private val bottomSheetState
        get() = BottomSheetBehavior.from(binding.bottomSheet).state

    private fun setCompassTopMargin(topMargin: Int) {
        // Finds the map's compass view by tag; any failure, such as the view not being found or
        // having other layout params, is swallowed so inset handling carries on.
        try {
            (binding.map.findViewWithTag<View>("GoogleMapCompass").layoutParams as RelativeLayout.LayoutParams).topMargin = topMargin
        } catch (e: Exception) {
            // do nothing
        }
    }

    private fun updateMapPadding(paddingBottom: Int) {
        // Applied once the map is ready, so map content and camera bounds stay above the sheet's
        // peek area.
        mapFragment.getMapAsync {
            it.setPadding(0, 0, 0, paddingBottom)
        }
    }

    @SuppressLint("InflateParams")
    private fun showCallTaxiDialog() {
        // This local binding shadows the activity's binding inside this method.
        val binding = DialogCallTaxiBinding.inflate(layoutInflater, null, false)
        val dialogBuilder = StyledDialog.Builder(this)
                .setView(binding.root)
                .setPositiveButton(R.string.splyt_call_taxi) {
                    // The autopay radio state is passed to the view model only when the call
                    // button is pressed.
                    viewModel.setAutoPay(binding.rbAutopay.isChecked)
                }
                .setNegativeButton(R.string.base_close) { it.dismiss() }
        showSafely(dialogBuilder.create())
    }

    private fun showCoronaAgreement(agreePopup: AgreePopup) {
        // Confirming the dialog records agreement; the text is set only if the layout contains
        // corona_text.
        val dialog = standardDialog(this) {
            viewModel.agreeCoronaPopup(agreePopup)
        }
        dialog.findViewById<TextView>(R.id.corona_text)?.text = agreePopup.contents
        showSafely(dialog)
    }

    @SuppressLint("InflateParams")
    private fun showPaymentGuide(guideData: Pair<String, String>) {
        val binding = DialogPaymentGuideBinding.inflate(layoutInflater, null, false)

        with(binding) {
            guideTitle.text = guideData.first
            guideContent.text = guideData.second
        }
        val dialogBuilder = StyledDialog.Builder(this)
                .setView(binding.root)
                .setPositiveButton(R.string.base_close) {
                    // Closing only logs; the guide may appear again.
                    analytics.log(GuideEvent.action(GuideEvent.ActionType.CLOSE))
                }
                .setNegativeButton(R.string.base_no_show_again) {
                    // Stores the opt-out before logging it.
                    viewModel.setDoNotShowGuidePopup()
                    analytics.log(GuideEvent.action(GuideEvent.ActionType.DO_NOT_SHOW))
                }
        showSafely(dialogBuilder.create())
    }

    /**
     * Removes the previous markers, then adds a black start marker and a red end marker. The end
     * label shows the formatted ETA only when eta is at least 1; the default -1, or 0, shows the
     * plain destination label. addMarker may return null, and only non-null markers are tracked.
     */
    private fun drawRouteMarkers(map: GoogleMap,
                                 startPoint: Point, startName: String,
                                 endPoint: Point, endName: String,
                                 eta: Long = -1L
    ) {
        mapMarkers.forEach { marker ->
            marker.remove()
        }
        mapMarkers.clear()

        map.addMarker(
                MarkerOptions().position(startPoint.toLatLng()).icon(BitmapDescriptorFactory.fromBitmap(getLabelledTextMarkerImage(this,
                        LabelledTextMarkerArg(
                                labelText = getString(R.string.splyt_from),
                                content = startName,
                                labelColor = MarkerColor.BLACK
                        ), MapType.GOOGLE_MAP)))
        )?.let {
            mapMarkers.add(it)
        }

        map.addMarker(
            MarkerOptions().position(endPoint.toLatLng()).icon(BitmapDescriptorFactory.fromBitmap(
                getLabelledTextMarkerImage(
                    this,
                    LabelledTextMarkerArg(
                        labelText = if (eta >= 1L) {
                            val etaText = eta.formatDurationWithUnit(this)
                            etaText
                        } else getString(R.string.splyt_to),
                        content = endName,
                        labelColor = MarkerColor.RED
                    ),
                    MapType.GOOGLE_MAP
                )
            ))
        )?.let {
            mapMarkers.add(it)
        }
    }

    private fun launchPaymentSetup(paymentInfo: PaymentInfo, originPrice: Long) {
        // The chosen payment comes back through the fragment result listener registered in
        // initObserver. Points and coupons are allowed, and providers are limited to the plugin's
        // permitted types.
        SplytPaymentSetupDialogFragment().show(
              manager = supportFragmentManager,
              originPrice = originPrice,
              initialPaymentInfo = paymentInfo.source,
              config = PaymentSetupConfig(
                      productCode = "SPLYT",
                      pointSupport = PayExtraSupport.Support,
                      couponSupport = PayExtraSupport.Support,
                      permittedPaymentProviders = SplytPlugin.permittedPaymentMethodTypes
              )
        )
    }

    /**
     * Inflates a throwaway list row with one-character texts and measures it unconstrained to
     * estimate one row's height; each call inflates a new view.
     */
    private fun measureListItemHeight(): Int {
        val listItemBinding = GrabListItemBinding.inflate(layoutInflater)
        with(listItemBinding) {
            grabListItemTime.text = "1"
            grabListItemFare.text = "1"
            grabListItemDescription.text = "1"
            grabListItemName.text = "1"
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            return root.measuredHeight
        }
    }

    /**
     * Returns true only when it asked the sheet to collapse, which ends back handling there.
     */
    private fun collapseBottomSheetIfExpanded(): Boolean {
        return if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            true
        } else false
    }

    /**
     * Switches only between expanded and collapsed; hidden, dragging and settling states are left
     * unchanged.
     */
    private fun toggleBottomSheetState() {
        when (bottomSheetState) {
            BottomSheetBehavior.STATE_EXPANDED -> setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            BottomSheetBehavior.STATE_COLLAPSED -> setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun setBottomSheetState(state: Int) {
        BottomSheetBehavior.from(binding.bottomSheet).state = state
    }

    private fun updateBottomSheetPeekHeight() {
        with(binding.clBottom) {
            doOnLayout {
                // Peek height is one row plus the bottom panel plus the top scroll view, measured
                // after the panel's layout. Example: 200 + 400 + 60 gives 660px, the refresh view
                // becomes 660px tall and the shadow's bottom margin is 660 minus 5dp in pixels.
                val peekHeight = measureListItemHeight() + measuredHeight + binding.vwTopScrollView.measuredHeight
                BottomSheetBehavior.from(binding.bottomSheet).setPeekHeight(peekHeight, false)
                binding.vwRefresh.updateLayoutParams { height = peekHeight }
                binding.vwCollapseShadow.updateMargin(bottom = peekHeight - dpToPx(5))
            }
        }
    }

    private fun setupBottomSheet() {
        binding.recyclerView.adapter = productAdapter
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Settled states set the scroll indicator, log the drag direction and snap the fare alpha;
        // collapsing also hides the dim background.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Squares the slide offset, so fares stay faint until late in the expansion: offset
            // 0.5 gives alpha 0.25.
            val priceAlphaInterpolator = AccelerateInterpolator()
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.ivScrollIndicator.setImageResource(R.drawable.list_up)
                        binding.dimBg.isVisible = false
                        analytics.log(BottomSheetDrag.drag(BottomSheetDrag.DragDirection.BOTTOM))
                        updateListAlpha(0f)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.ivScrollIndicator.setImageResource(R.drawable.list_down)
                        analytics.log(BottomSheetDrag.drag(BottomSheetDrag.DragDirection.TOP))
                        updateListAlpha(1f)
                    }
                }
            }
            // Between collapsed and expanded the offset runs from 0 to 1. The bottom panel moves
            // down by its height times the offset, e.g. 400px at 0.5 moves 200px, and the dim
            // background's alpha follows the offset.
            override fun onSlide(bottomSheet: View, slideOffset: Float) = with(binding.clBottom) {
                translationY = 0f
                translationY = height * slideOffset
                binding.dimBg.isVisible = true
                binding.dimBg.alpha = slideOffset

                updateListAlpha(priceAlphaInterpolator.getInterpolation(slideOffset))
            }
        }
        )
    }

    /**
     * Only view holders currently laid out on screen are updated; max clamps negative values to 0.
     */
    private fun updateListAlpha(value: Float){
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        for (position in firstVisible..lastVisible) {
            val viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position)
            if (viewHolder is CatalogProductAdapter.ViewHolder) {
                viewHolder.binding.grabListItemFare.alpha = max(0f, value)
            }
        }
    }
}
