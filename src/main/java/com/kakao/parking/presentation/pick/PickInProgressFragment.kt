/*
 * Shows a parking pick that is in progress: it loads the pick on every resume, merges it with
 * price info and payment data in the view model, and renders the result as notices, a price
 * breakdown and discount controls. Payment data flows in a loop: the payment delegate's
 * paymentData is copied into the view model, the view model builds inProgressData from pick,
 * priceInfo and paymentData, and the render step pushes the price back into the delegate. One-shot
 * view-model events drive snackbars, dialogs, loading and pick-state navigation. Page-view
 * analytics and the delegate's initial payment selection are sent once per fragment instance.
 */
package com.kakao.parking.presentation.pick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.whenResumed
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.kakao.parking.data.model.PickState
import com.kakao.parking.databinding.ParkingInProgressFragmentBinding
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import com.kakao.parking.domain.model.PickInProgressData
import com.kakao.parking.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.barcode.BarcodeScanFragment
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import app.destination.Destination
import com.kakao.parking.presentation.parkingpass.cancel.ParkingPassCancelFragment
import com.kakao.parking.push.PushDelegate
import app.autoclear.autoCleared
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import pageview.EventMetaKey as PageViewMetaKey
import pageview.PageViewProxy
import app.result.activityResultDelegate
import common.getEventMetaType
import common.getEventMetas
import app.listdialog.UnicornDialog
import com.kakao.parking.delegates.payment.v2.PaymentState
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import paymentview.bind
import parking.dialog.ParkingDialogs
import parking.dialog.showQualDiscountPopup
import parking.dialog.showVisitDiscountPopup
import com.kakao.taxi.R
import app.rx.throttleSec
import app.ui.util.applyHighlight
import app.ui.util.colorize
import app.ui.util.format
import app.ui.util.warn
import app.dialog.standardDialog
import util.dpToPx
import util.getDrawable
import util.minuteInMillis
import util.showSnackMessageAtTop
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import timber.log.Timber

class PickInProgressFragment : ParkingMavericksFragment(), PageViewProxyOwner {
    /**
     * The proxy's tiara logger backs every click and tooltip log below, and the page view itself
     * is started only after the first in-progress data arrives.
     */
    override val pageViewProxy: PageViewProxy = PageViewProxy { }
    private val tiara = pageViewProxy.tiara

    /**
     * Assigned in onCreateView, before onViewCreated wires the listeners and observers that read
     * it.
     */
    internal var binding by autoCleared<ParkingInProgressFragmentBinding>()

    internal val viewModel: PickInProgressViewModel by fragmentViewModel()
    private val args: PickInProgressArgs by args()

    /**
     * Screens launched with a result callback (pick cancel, barcode scan) react to RESULT_OK; the
     * home launches pass no callback.
     */
    internal val activityResultLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    /**
     * Holds PaymentState for this screen; the fragment writes price, method, coupon and point flag
     * into it and mirrors its paymentData into the view model.
     */
    private val paymentDelegate: PaymentDelegate by paymentDelegate { LogViewState() }
    private val pushDelegate: PushDelegate by inject()
    /**
     * Shown in onCreate and on each loadingEvent, and hidden once the pick Async completes,
     * whether it succeeded or failed.
     */
    private val loadingDialog by lazy { ParkingMavericksFragment.Loading(this) }

    private val navigator by lazy { ParkingNavigator(requireContext()) }
    /**
     * Given a lambda instead of the delegate itself, so the delegate is only reached when the
     * store calls the lambda.
     */
    private val exceedPriceStore = ExceedPriceStore { paymentDelegate }

    private var parkingLotId: String? = null
    /**
     * Flips to true the first time in-progress data carries a price and is never reset; until then
     * the payment layout is not bound and the coupon tooltip is not logged.
     */
    private var priceUpdated: Boolean = false
    /**
     * Guards updateParkingLot and startPageView so they run once, even though inProgressData emits
     * again on every price refresh.
     */
    private var analyticsSent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown before any view exists so the first fetch started in onResume is covered.
        showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingInProgressFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume reloads the pick after returning from the payment, cancel or
        // barcode screens, and also performs the first load.
        viewModel.fetchPick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must follow onCreateView's binding assignment, and observers come after it
        // because their first emissions bind views.
        initView()
        observeViewModel()
        registerPushModel()
    }

    private fun observeViewModel() {
        // The view model needs the delegate's paymentData to combine it with the pick below.
        paymentDelegate.onEach(PaymentState::paymentData) {
            viewModel.setPaymentData(it)
        }

        // pick() yields a value only for a successful Async, so the coupon check waits for both a
        // loaded pick and payment data, and runs again whenever either changes.
        viewModel.onEach(PickInProgressState::pick, PickInProgressState::paymentData) { pick, data ->
            val value = pick() ?: return@onEach
            if (data == null) return@onEach
            viewModel.checkAutoApplyCoupon(value, data)
        }
        viewModel.onEach(
            PickInProgressState::pick,
            PickInProgressState::priceInfo,
            PickInProgressState::paymentData
        ) { pick, priceInfo, data ->
            val value = pick() ?: return@onEach
            if (priceInfo == null || data == null) return@onEach
            // inProgressData is only built when all three inputs are present; any missing one
            // leaves the previous data on screen.
            viewModel.setInProgressData(value, priceInfo, data)
        }
        // isT is passed on as the blockExit flag of the binding methods. Every emission re-renders
        // the whole screen and, when data has a price, sends it to the delegate as a Long.
        viewModel.onEach(
            PickInProgressState::inProgressData,
            PickInProgressState::priceLoading,
            PickInProgressState::isT,
            PickInProgressState::paymentData
        ) { data, priceLoading, isT, paymentData ->
            if (data == null) return@onEach
            updateExceedPrice(data)
            bindPickData(data, priceLoading, isT, paymentData)
            data.price?.let {
                val price = it.toLong()
                paymentDelegate.update { copy(price = price) }
                priceUpdated = true
            }
        }
        // Runs only when paymentData or parkingLot change, so the layout is bound by the first
        // such change after priceUpdated turns true. For example, paymentData arriving before any
        // price is skipped, and the next paymentData change is bound and logged.
        viewModel.onEach(PickInProgressState::paymentData, PickInProgressState::parkingLot) { paymentData, parkingLot ->
            if (priceUpdated) {
                paymentData?.let { bind(binding.paymentLayout, it) }
                if (paymentData != null) {
                    tiara.logPaymentData("주차_주차중_쿠폰툴팁노출", paymentData, parkingLot.getEventMetas())
                }
            }
        }
        viewModel.onEach(PickInProgressState::showHomeButton) {
            // True shows the home icon with an empty title, false shows the back arrow and the
            // parking title.
            updateToolbar(it)
            // price info is polled only when the screen is not opened as the home screen
            if (!it) pollPriceInfo()
        }
        viewModel.onEach(PickInProgressState::loading) {
            when {
                it -> loading.show()
                else -> loading.hide()
            }
        }
        // The loading dialog shown at creation or by a refresh closes once the pick has loaded or
        // failed.
        viewModel.onEach(PickInProgressState::pick) {
            if (it.complete) loadingDialog.hide()
        }

        // uniqueOnly delivers each event value once, so recreating the view does not replay a
        // snackbar, dialog or pick-state transition.
        viewModel.onAsync(PickInProgressState::pickStateEvent, deliveryMode = uniqueOnly()) {
            it ?: return@onAsync
            onPickStateChanged(it)
        }
        viewModel.onAsync(PickInProgressState::snackMessage, deliveryMode = uniqueOnly()) {
            binding.root.showSnackMessageAtTop(it)
        }
        viewModel.onAsync(PickInProgressState::snackMessageRes, deliveryMode = uniqueOnly()) {
            binding.root.showSnackMessageAtTop(it)
        }
        viewModel.onAsync(PickInProgressState::standardDialogEvent, deliveryMode = uniqueOnly()) {
            showStandardDialog()
        }
        viewModel.onAsync(PickInProgressState::loadingEvent, deliveryMode = uniqueOnly()) { showLoading() }
        viewModel.onAsync(PickInProgressState::enterToastEvent, deliveryMode = uniqueOnly()) {
            showEnterToast(it)
        }
        // On success the refreshed method id and coupon are copied into the delegate. On failure
        // the delegate falls back to the saved method id kept in state.
        viewModel.onAsync(
            PickInProgressState::paymentDataRefresh,
            deliveryMode = uniqueOnly(),
            onFail = { applySavedPaymentMethod() }
        ) {
            viewModel.setPaymentData(it)
            paymentDelegate.update { copy(paymentMethod = it.method?.id, useCouponId = it.useCouponId) }
        }
        viewModel.onAsync(PickInProgressState::qualDiscountPopupEvent, deliveryMode = uniqueOnly()) {
            ParkingDialogs.showQualDiscountPopup(
                requireContext(),
                it,
                ResetQualSwitch(this@PickInProgressFragment),
                BlockExitUpdate(this@PickInProgressFragment)
            )
        }
        // The multi-pick button shows only when the loaded multi-pick state allows adding another
        // pick.
        viewModel.onAsyncWithHandleError(PickInProgressState::multiPickState) {
            binding.multiPick.isVisible = it.canAddPick
        }
        // A successful pick result goes through the same pick-state handling as pickStateEvent; a
        // result without a state is ignored.
        viewModel.onAsyncWithEvent(PickInProgressState::pickResult, onSuccess = { pick ->
            val state = pick.state ?: return@onAsyncWithEvent
            onPickStateChanged(state)
        })
        viewModel.onAsyncWithEvent(PickInProgressState::cancelEvent)
    }

    /**
     * PickStateHandler is run as the withState block, so it sees the view state current at the
     * moment of the change together with the fragment.
     */
    private fun onPickStateChanged(state: PickState) =
        withState(viewModel, PickStateHandler(state, this))

    private fun updateExceedPrice(data: PickInProgressData) {
        withState(viewModel) { state ->
            exceedPriceStore.setExceedPrice(data.exceedPriceRaw ?: 0)
            if (!analyticsSent) {
                updateParkingLot(data)
                startPageView(data)
                analyticsSent = true
            }
        }
    }

    private fun updateParkingLot(data: PickInProgressData) {
        parkingLotId = data.parkingLotId
        Timber.d("pick: [카드=${data.providerMethod?.name}], [쿠폰=${data.appliedCoupon?.name}], [포인트=${data.usePoint}]")
        // Seeds the delegate once with the payment method, coupon and point flag the server
        // already has for this pick.
        paymentDelegate.update {
            copy(paymentMethod = data.providerMethod?.id, coupon = data.appliedCoupon, tPointUseFlag = data.usePoint)
        }
    }

    // refreshes the price info every minute while the view is resumed
    private suspend fun pollPriceInfo() {
        // whenResumed runs the block only while the view lifecycle is at least resumed and cancels
        // it when the view is destroyed, which is what ends the endless loop. The first fetch
        // waits a minute because onResume has just loaded fresh data.
        viewLifecycleOwner.whenResumed {
            delay(1.minuteInMillis)
            while (true) {
                viewModel.fetchPriceInfo()
                Timber.d("@@@ polling~")
                delay(1.minuteInMillis)
            }
        }
    }

    private fun registerPushModel() {
        // Registered with the fragment as owner; each push model received is handed to the view
        // model.
        pushDelegate.register(this) {
            viewModel.setPushModel(it)
        }
    }

    private fun startPageView(data: PickInProgressData) {
        pageViewProxy.setPageViewMetas(
            PageViewMetaKey.PARKING_LOT_ID to data.parkingLotId,
            PageViewMetaKey.TYPE to data.parkingLot.getEventMetaType()
        )
        // Metas must be set before start so the page view carries the parking lot id and type.
        pageViewProxy.start()
    }

    private fun initView() {
        with(binding) {
            with(toolbar) {
                setNavigationOnClickListener {
                    onHomeClick()
                }
            }

            // Each tap stream is throttled so quick repeat taps do not open the same dialog or
            // screen twice.
            report.clicks().throttleSec(500L)
                .subscribe {
                    tiara.log("주차_주차중_신고하기선택", pageViewProxy)
                    showReportDialog()
                }

            refresh.clicks().throttleSec(500L)
                .subscribe {
                    // A manual refresh calls fetchPick with true, as the payment and barcode flows
                    // also do.
                    viewModel.fetchPick(true)
                }

            multiPick.clicks().throttleSec(500L)
                .subscribe {
                    activityResultLauncher.launch(ParkingHomeActivity.newInstance(requireContext(), null, null, null))
                    // This activity finishes right after launching home, so no result callback is
                    // registered.
                    activity?.finish()
                }

            parkingLotName.clicks().throttleSec(500L)
                .subscribe {
                    openParkingLotInfo()
                }

            pickCancel.clicks().throttleSec(500L)
                .subscribe {
                    tiara.log("주차_주차중_취소하기선택", pageViewProxy)
                    openPickCancel()
                }

            with(discountLayout) {
                //현장방문할인
                visitInfo.clicks().throttleSec(500L)
                    .subscribe {
                        showVisitDiscountInfo()
                    }
                //자격할인
                qualInfo.clicks().throttleSec(500L)
                    .subscribe {
                        showQualDiscountInfo()
                    }
                //바코드 스캔
                barcodeScan.clicks().throttleSec(500L)
                    .subscribe {
                        openBarcodeScan()
                    }

                // checkedChanges also emits the current checked value on subscribe, and it emits
                // when bindDiscountSection sets isChecked from data, so toggleBlockExit is called
                // for programmatic changes as well as for taps.
                qualSwitch.checkedChanges().subscribe {
                    viewModel.toggleBlockExit(it)
                }
            }

            paymentLayout.root.clicks().throttleSec(500L)
                .subscribe {
                    // After the payment sheet's callback fires, the pick is fetched again so
                    // prices reflect the new choice; the click is logged with the current parking
                    // lot metas.
                    paymentDelegate.show { viewModel.fetchPick(true) }
                    withState(viewModel) { state ->
                        paymentDelegate.logClick(state.parkingLot.getEventMetas())
                    }
                }
        }
    }

    private fun updateToolbar(blockExit: Boolean) {
        if (blockExit) {
            binding.toolbar.setNavigationIcon(R.drawable.icon_home)
            binding.toolbar.title = ""
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back)
            binding.toolbar.title = getString(R.string.parking_title)
        }
    }

    private fun bindPickData(
        data: PickInProgressData,
        loading: Boolean,
        blockExit: Boolean,
        payment: PaymentData?
    ) {
        bindNoticeAndDetails(data, blockExit, payment)
        bindPriceBreakdown(data, loading)
        bindDiscountSection(data)
    }

    private fun bindNoticeAndDetails(
        data: PickInProgressData,
        blockExit: Boolean,
        payment: PaymentData?
    ) {
        with(binding) {
            // Coupon state only counts once the payment data says coupons are initialized; a null
            // payment means uninitialized.
            val paymentDataInitialized = payment?.isCouponInitialized ?: false
            val hasAvailableCoupon = payment?.let {
                it.availableCoupon
            } ?: false
            onSiteNotice.run {

                // The coupon message takes priority. For example, with coupons initialized,
                // availableCoupon true and isOnSite true, the banner shows the coupon text with
                // the new badge. When coupons are not initialized, the banner is hidden whatever
                // isOnSite is.
                if (paymentDataInitialized && hasAvailableCoupon) {
                    text = getString(R.string.parking_inprogress_available_coupon_message)
                    visibility = View.VISIBLE
                    icon = getDrawable(R.drawable.ic_16_new_badge)
                } else if (paymentDataInitialized && data.isOnSite) {
                    text = getString(R.string.parking_pass_counting_guide_banner_title)
                    visibility = View.VISIBLE
                    icon = null
                } else {
                    visibility = View.GONE
                }
            }
            nonSupportedCoupon.isVisible = data.isCouponSupported.not()
            // The lot name opens lot info only when the pick is not too far and blockExit is set;
            // resource 0 removes the arrow icon.
            val isPickInfoEnabled = data.isTooFar.not() && blockExit

            parkingLotName.text = data.parkingLotName
            parkingLotName.isClickable = isPickInfoEnabled
            parkingLotName.setIconResource(if (isPickInfoEnabled) R.drawable.ic_arrow_right else 0)

            // The verify banner shows only on site without identity verification; its wording
            // depends on blockExit.
            val onLocationVerify = data.isOnSite && !data.identityVerified
            verifyBanner.isVisible = onLocationVerify
            verifyBanner.setText(if (blockExit) R.string.parking_require_vehicle_verify_banner_message else R.string.parking_require_vehicle_verify_banner_message_navi)
            // When onsiteCancelMsg is null, the cancel button keeps whatever text and visibility
            // it already had.
            data.onsiteCancelMsg?.run {
                pickCancel.text = this.msg
                pickCancel.isVisible = data.onsiteCancel
            }

            // Descriptions are joined one per line and highlighted; a null list hides the view,
            // while an empty list shows it empty.
            exitDescription.text =
                data.descriptions?.joinToString("\n")?.applyHighlight(requireContext())
            exitDescription.isVisible = data.descriptions != null

            carNumber.text = data.carNumber
            carLocation.text = data.carLocation
            carLocationGroup.isVisible = data.carLocation.isNullOrEmpty().not()
            pickNumber.text = data.pickNumber
        }
    }

    /**
     * Each optional price row follows one pattern: the group shows when its value is non-null, the
     * amount shows when not loading, and the loading drawable shows while loading. For example, an
     * exceed price present with loading true gives a visible group, a hidden amount and a visible
     * placeholder.
     */
    private fun bindPriceBreakdown(data: PickInProgressData, loading: Boolean) {
        with(binding) {
            state.text = data.state

            refresh.isVisible = data.isRefreshable

            ticketName.text = data.ticketName

            ticketPrice.text = data.ticketPrice
            ticketPrice.isVisible = loading.not()
            ticketPriceLoading.isVisible = loading

            expirationTime.text = data.expirationTime

            // - 추가요금
            val hasExceedPrice = data.exceedPrice != null
            exceedPrice.text = data.exceedPrice
            exceedPriceGroup.isVisible = hasExceedPrice
            exceedPrice.isVisible = hasExceedPrice && loading.not()
            exceedPriceLoading.isVisible = hasExceedPrice && loading

            // - 할인
            val hasDiscountPrice = data.discountPrice != null
            discountPriceLabel.text = getDiscountLabel(data)
            discountPrice.text = data.discountPrice
            discountPriceGroup.isVisible = hasDiscountPrice
            discountPrice.isVisible = hasDiscountPrice && loading.not()
            discountPriceLoading.isVisible = hasDiscountPrice && loading

            // - 쿠폰
            val couponDiscount = data.couponDiscount
            couponPriceName.text = data.couponName
            couponPrice.text = data.couponDiscount
            couponPriceGroup.isVisible = couponDiscount != null
            couponPrice.isVisible = couponDiscount != null && loading.not()
            couponPriceLoading.isVisible = couponDiscount != null && loading

            // - 포인트
            val pointDiscount = data.pointDiscount
            pointPrice.text = data.pointDiscount
            pointPriceGroup.isVisible = pointDiscount != null
            pointPrice.isVisible = pointDiscount != null && loading.not()
            pointPriceLoading.isVisible = pointDiscount != null && loading

            finalPrice.text = data.finalPrice
            finalPrice.isVisible = loading.not()
            finalPriceLoading.isVisible = loading

            finalPriceUpdatedAt.text = data.priceUpdatedAt

            // Must run after the group visibilities above, since the divider shows when at least
            // one optional row is visible.
            priceDivider.isVisible =
                listOf(exceedPriceGroup, discountPriceGroup, couponPriceGroup, pointPriceGroup).any { it.isVisible }

            //loading 상태 시 재생할 애니메이션 처리
            listOf(
                ticketPriceLoading, exceedPriceLoading,
                discountPriceLoading, couponPriceLoading,
                finalPriceLoading, pointPriceLoading
            ).forEach {
                // The placeholders animate only while loading and stop otherwise, so hidden
                // placeholders do not keep running.
                animateLoading(it.drawable, loading)
            }
        }
    }

    private fun getDiscountLabel(data: PickInProgressData): String? {
        // Precedence: both discounts give the combined title, then visit alone, then qual alone;
        // with neither, the label text becomes null.
        return when {
            data.isVisitDiscountEnabled && data.isQualDiscountEnabled -> getString(R.string.parking_visit_qual_title)
            data.isVisitDiscountEnabled -> getString(R.string.parking_visit_title)
            data.isQualDiscountEnabled -> getString(R.string.parking_qual_title)
            else -> null
        }
    }

    private fun bindDiscountSection(data: PickInProgressData) {
        with(binding.discountLayout) {
            barcodeScan.isVisible = data.isBarcodeScanEnabled
            barcodeDescription.isVisible = data.isBarcodeScanEnabled
            visitDiscountList.text = data.discounts
            // The divider separates the discount list from the barcode section, so it needs both.
            visitDiscountDivider.isVisible =
                data.discounts != null && data.isBarcodeScanEnabled
            visitDiscountList.isVisible = data.discounts != null
            visitDiscountLayout.isVisible = data.isVisitDiscountEnabled
            qualDiscountLayout.isVisible = data.isQualDiscountEnabled
            qualSwitch.isChecked = data.blockExit

            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The section gets an 8dp top margin only when a visit or qual discount block is
                // visible, and no gap otherwise.
                topMargin = when (data.isVisitDiscountEnabled || data.isQualDiscountEnabled) {
                    true -> dpToPx(8)
                    false -> 0
                }
            }
        }
    }

    /**
     * Drawables that are not AnimationDrawable are left untouched.
     */
    private fun animateLoading(loading: Drawable, animate: Boolean) {
        if (animate) {
            (loading as? AnimationDrawable)?.start()
        } else {
            (loading as? AnimationDrawable)?.stop()
        }
    }

    private fun openPickCancel() {
        withState(viewModel) { state ->
            activityResultLauncher.launch(
                ParkingPassCancelFragment.newIntent(requireContext(), state.pickToken)
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) activity?.finish()
            }
        }
    }

    private fun openParkingLotInfo() {
        withState(viewModel) { state ->
            if (state.isT) {
                tiara.log("주차_주차중_주차장정보보기선택", pageViewProxy)
                val context = requireContext()
                state.parkingLot?.id?.let { id ->
                    activityResultLauncher.launch(ParkingHomeActivity.newInstance(context, Destination.ParkingLot(id, null), null, null))
                }
            }
        }
    }

    private fun showReportDialog() {
        // The description text is colored with the b2 color and the title uses the warn style; the
        // positive button leads to customer service.
        val highlight = ContextCompat.getColor(requireContext(), R.color.b2)
        UnicornDialog.Builder(requireContext())
            .setTitle(R.string.parking_report_title.warn(requireContext()))
            .setMessage(getString(R.string.parking_report_desc).colorize(highlight))
            .setPositiveButton(R.string.parking_report_send) {
                openCustomerService()
            }
            .setNegativeButton(R.string.parking_report_cancel)
            .show()
    }

    private fun openCustomerService() {
        navigator.navigateCustomerService()
    }

    private fun showVisitDiscountInfo() {
        withState(viewModel) { state ->
            val context = requireContext()
            // The popup opens only when the loaded lot has a visit discount policy.
            state.parkingLot?.visitDiscountPolicy?.let {
                ParkingDialogs.showVisitDiscountPopup(context, it)
            }
        }
    }

    private fun showQualDiscountInfo() {
        withState(viewModel) { state ->
            val context = requireContext()
            // The popup opens only when the loaded lot has a qual discount policy.
            state.parkingLot?.qualDiscountPolicy?.let {
                ParkingDialogs.showQualDiscountPopup(context, it)
            }
        }
    }

    private fun openBarcodeScan() {
        withState(viewModel) { state ->
            activityResultLauncher.launch(
                BarcodeScanFragment.newIntent(requireContext(), state.pickToken)
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) viewModel.fetchPick(true)
            }
        }
    }

    private fun launchBarcodeScan(pickToken: String) {
        val intent = BarcodeScanFragment.newIntent(requireContext(), pickToken)
        // Unlike openBarcodeScan, a successful result here shows a snackbar and does not refetch.
        activityResultLauncher.launch(intent) {
            if (it.resultCode == Activity.RESULT_OK) {
                binding.root.showSnackMessageAtTop(getString(R.string.parking_barcode_scan_toast))
            }
        }
    }

    private fun onHomeClick() {
        tiara.log("주차_주차중_홈버튼선택", pageViewProxy)
        navigator.navigateHome()
    }

    private fun showStandardDialog() {
        withState(viewModel) { state ->
            standardDialog {
                // Dialog content is read from state when the event fires, so it reflects the
                // latest standardDialogData.
                setContent(state.standardDialogData)
            }.show()
        }
    }

    private fun showLoading() {
        loadingDialog.show()
    }

    private fun applySavedPaymentMethod() {
        withState(viewModel) { state ->
            val id = state.savedPaymentMethodId ?: return@withState

            paymentDelegate.update { copy(paymentMethod = id) }
        }
    }

    private fun showEnterToast(data: PickInProgressData) {
        // Precedence: auto pass, then on site, then the toastEnter argument with the car number
        // filled in under the license_plate key; when none match, nothing is shown.
        val message = when {
            data.isAutoPass -> getString(R.string.parking_pass_registered_with_description)
            data.isOnSite -> getString(R.string.parking_pass_registered)
            args.toastEnter -> getString(R.string.parking_toast_enter).format("license_plate" to data.carNumber)
            else -> null
        }
        message?.apply {
            binding.root.showSnackMessageAtTop(this)
        }
    }

    companion object {
        fun newIntent(context: Context, pickToken: String, isToastEnter: Boolean = false): Intent {
            return ParkingFragmentActivity.newIntent(
                context,
                PickInProgressFragment::class.java,
                PickInProgressArgs(pickToken, isToastEnter).asMavericksArgs()
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
