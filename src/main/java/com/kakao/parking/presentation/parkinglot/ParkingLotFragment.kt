/*
 * Shows one parking lot's detail screen and drives its reservation and payment flows. onCreate
 * reads the lot id, date and search context from the fragment arguments and asks
 * ParkingLotViewModel to load the lot. onViewCreated binds the lot, its data and its ticket
 * LiveData to adapters and table renderers. User actions come back as view model events, which
 * this fragment turns into popups, PIN entry, delegate sheets or launched screens; a confirmed PIN
 * calls createPick, and its completion event opens the result screen. The payment and vehicle
 * delegates push their state into the view model, and the lot and selected ticket are pushed back
 * into the payment delegate.
 */
package com.kakao.parking.presentation.parkinglot

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import base.ui.WebViewActivity
import com.airbnb.mvrx.MavericksView
import com.kakao.parking.data.model.ItemType
import com.kakao.parking.data.model.LogViewName
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentState as PaymentDelegateState
import com.kakao.parking.delegates.vehicle.VehicleState
import com.kakao.parking.delegates.vehicle.vehicleDelegate
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.parking.domain.model.ParkingDate
import com.kakao.parking.domain.model.ParkingLotData
import com.kakao.parking.domain.model.PriceTable
import com.kakao.parking.domain.model.Ticket
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.carWash.CarWashDetailFragment
import com.kakao.parking.presentation.carWash.ParkingCarWashCompletedPaymentFragment
import com.kakao.parking.presentation.detail.ParkingLotPhotosDetailFragment
import com.kakao.parking.presentation.parkingpass.ParkingPassFragment
import com.kakao.parking.presentation.parkingpass.registration.ParkingPassRegistrationFragment
import com.kakao.parking.ui.PickCreateAndReadyOnSiteActivity
import com.kakao.parking.ui.PickedOrInUseActivity
import com.kakao.parking.navigation.ParkingNavigator
import pageview.EventMetaKey
import pageview.PageViewProxy
import app.result.activityResultDelegate
import common.getEventMetaType
import com.kakao.parking.delegates.payment.v2.model.registerForRequestPin
import parking.databinding.ActivitySignCompleteBinding
import parking.databinding.ParkingLotFragmentBinding
import parking.databinding.TagItemBinding
import popup.OnSitePopupHelper
import dialog.PaymentPopup
import dialogs.showCarWashReserveConfirmDialog
import dialogs.showPrivacyPolicyDialog
import util.dpToPx
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.extraType
import app.autoclear.autoCleared
import lotdetail.FreeInfoAdapter
import lotdetail.ParkingLotViewModel
import lotdetail.PhotoAdapter
import lotdetail.PriceTableRenderer
import lotdetail.ProductAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.taxi.R.color as Rcolor
import com.kakao.parking.delegates.payment.v2.paymentDelegate
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.toEnterPin
import popup.ParkingPopups
import com.kakao.taxi.R
import com.kakao.taxi.R.string as Rstring
import sound.SoundPlayer
import span.toImageBulletSpan
import app.links.Vehicle
import java.io.Serializable
import androidx.fragment.app.Fragment
import extra.ExtraKey
import kotlin.reflect.KProperty

/**
 * Implements MavericksView only nominally: invalidate is empty, and all rendering happens in
 * LiveData observers registered in observeViewModel.
 */
class ParkingLotFragment : ParkingFragment(), PageViewProxyOwner, MavericksView {

    /**
     * Acts as a property reader for one String argument. It returns null when the fragment has no
     * arguments or the key is absent, and throws when the stored value is not a String; the
     * message names the property being read.
     */
    private class StringExtraReader(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> String? {

        override fun invoke(thisRef: Any, property: KProperty<*>): String? {
            // The arguments bundle is looked up on every invoke, using the ExtraKey's name as the
            // bundle key.
            val value = fragment.arguments?.get(key.name)

            if (value != null && value !is String) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value as String?
        }
    }

    /**
     * Property reference passed to vehicleDelegate.onAsync in observeViewModel, so that the
     * vehicle state's async selected vehicle is what gets watched.
     */
    private val SelectedVehicleProperty = VehicleState::selectedVehicle
    /**
     * Reads the search coordinate argument. Like StringExtraReader, it returns null when the value
     * is absent and throws when the value is not a String.
     */
    private class StringExtraReaderSecond(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> String? {

        override fun invoke(thisRef: Any, property: KProperty<*>): String? {
            val value = fragment.arguments?.get(key.name)

            if (value != null && value !is String) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value as String?
        }
    }

    /**
     * Unlike the String readers, this one treats a missing key or missing arguments as an error,
     * because null fails the Boolean check. newIntent always puts both Boolean extras, so intents
     * built there satisfy it.
     */
    private class BooleanExtraReader(
        private val fragment: Fragment,
        private val key: ExtraKey
    ) : (Any, KProperty<*>) -> Boolean {

        override fun invoke(thisRef: Any, property: KProperty<*>): Boolean {
            val value = fragment.arguments?.get(key.name)

            if (value !is Boolean) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }

            return value
        }
    }


    // Built on first use, once the arguments holding the lot id are set.
    override val pageViewProxy by lazy {
        // Because pageMetas reads parkingLotId, the first access to this proxy must happen after
        // the arguments are attached.
        PageViewProxy {
            screenName = "주차_주차장"
            pageMetas = mapOf(EventMetaKey.ID.key to parkingLotId)
        }
    }

    /**
     * First use forces pageViewProxy to be created, so the same precondition on arguments applies
     * here.
     */
    internal val tiara by lazy { pageViewProxy.tiara }

    /**
     * Assigned in onCreateView; setupViews, the bind methods and the scroll helpers all read it,
     * so they must run only while the view exists.
     */
    private var binding by autoCleared<ParkingLotFragmentBinding>()
    internal val viewModel: ParkingLotViewModel by viewModel()
    /**
     * The payment delegate starts with payment visible, coupons hidden, the TICKET item type and
     * the SELECT_PRICE log view. Its paymentData is mirrored into the view model, where every
     * reservation dialog reads it.
     */
    private val paymentDelegate by
        paymentDelegate {
            LogViewState(
                isPaymentVisible = true,
                showCoupon = false,
                itemType = ItemType.TICKET,
                logViewName = LogViewName.SELECT_PRICE
            )
        }
    private val vehicleDelegate by vehicleDelegate(DefaultTrueFactory)
    private val onSitePopupDialog by inject<OnSitePopupHelper>()
    /**
     * Lazy because requireContext needs an attached fragment; it is first used when a completion
     * event plays its sound.
     */
    private val soundPlayer by lazy { SoundPlayer(requireContext()) }
    /**
     * Launches every secondary screen. Only the photo detail launch passes a result callback.
     */
    private val intentLauncher = activityResultDelegate(DefaultStateFactory())
    private val naviHelper by inject<ParkingNavigator>()
    /**
     * Registered when the fragment is constructed. Both showReserveDialog and
     * showCarWashReserveDialog launch it, and its callback creates the pick through the view
     * model.
     */
    private val enterPinLauncher = registerForRequestPin {
        viewModel.createPick()
    }
    private val productAdapter by lazy { ProductAdapter(viewModel) }
    private val freeInfoAdapter by lazy { FreeInfoAdapter() }
    private val photoAdapter by lazy { PhotoAdapter(viewModel) }

    /**
     * Required lot id. It is used for loading, refreshing, page view metas and logging.
     */
    private val parkingLotId by ExtraProperty(StringExtraDelegate(this, extraParkingLotId))

    /**
     * Ticket to preselect the first time the ticket list arrives; it may be absent, because
     * newIntent only puts it when it is non-null.
     */
    private val selectedTicketId by ExtraProperty(IntExtraDelegate(this, extraSelectedTicketId))

    private val parkingDate by ExtraProperty(ParkingDateExtraDelegate(this, extraDate))

    private val searchName by ExtraProperty(StringExtraReader(this, extraSearchName))

    private val searchCoord by ExtraProperty(StringExtraReaderSecond(this, extraSearchCoord))

    /**
     * Picks the "recommend" or "home" route property in sendParkingLotPageView.
     */
    private val isFromSearchPage by ExtraProperty(BooleanExtraReader(this, extraIsFromSearchPage))

    /**
     * When true, the screen scrolls once to the free parking info section after the lot data has
     * finished initializing its coupons.
     */
    private val isClickedFreeParkingInfo by ExtraProperty(BooleanExtraDelegate(this, extraIsClickedFreeParkingInfo))

    /**
     * Ensures the automatic scroll is scheduled at most once per fragment instance.
     */
    private var isFreeInfoScrolled = false

    /**
     * The extra keys declared here are shared by newIntent, which writes the bundle, and the
     * property readers above, which read it back, so both sides use the same key names.
     */
    companion object {
        const val RESULT_CODE_RETRY = 1

        private val extraParkingLotId by extraType<String>()
        private val extraSelectedTicketId by extraType<Int>()
        private val extraDate by extraType<ParkingDate>()
        private val extraIsFromSearchPage by extraType<Boolean>()
        private val extraSearchName by extraType<String>()
        private val extraSearchCoord by extraType<String>()
        private val extraIsClickedFreeParkingInfo by extraType<Boolean>()

        /**
         * Builds the bundle of arguments and wraps it in a ParkingFragmentActivity intent that
         * hosts this fragment. The nullable extras are only put when they are non-null, so the
         * readers see them as absent; the two flags are always put.
         */
        fun newIntent(
            context: Context,
            parkingLotId: String,
            selectedTicketId: Int? = null,
            date: ParkingDate = ParkingDate.TODAY,
            searchName: String? = null,
            searchCoord: String? = null,
            isFromSearchPage: Boolean = false,
            isClickedFreeParkingInfo: Boolean = false
        ): Intent {
            val bundle = Bundle().apply {
                putString(extraParkingLotId.name, parkingLotId)
                selectedTicketId?.let { putInt(extraSelectedTicketId.name, it) }
                // The date is stored with the bundle method matching its runtime type
                val dateKey = extraDate.name
                // The branches are tested in order, so a value that is both Parcelable and
                // Serializable is stored as a Parcelable. A type matching no branch throws before
                // any intent is built.
                when (val value: Any = date) {
                    is String -> putString(dateKey, value)
                    is CharSequence -> putCharSequence(dateKey, value)
                    is Boolean -> putBoolean(dateKey, value)
                    is Int -> putInt(dateKey, value)
                    is Long -> putLong(dateKey, value)
                    is Float -> putFloat(dateKey, value)
                    is Double -> putDouble(dateKey, value)
                    is Parcelable -> putParcelable(dateKey, value)
                    is Serializable -> putSerializable(dateKey, value)
                    is Bundle -> putBundle(dateKey, value)
                    else -> throw IllegalArgumentException(
                        "Failed to putExtra() for $dateKey. ${ParkingDate::class.java.name} is not supported"
                    )
                }
                searchName?.let { putString(extraSearchName.name, it) }
                searchCoord?.let { putString(extraSearchCoord.name, it) }
                // Both flags are written even when false, because BooleanExtraReader throws on a
                // missing key.
                putBoolean(extraIsFromSearchPage.name, isFromSearchPage)
                putBoolean(extraIsClickedFreeParkingInfo.name, isClickedFreeParkingInfo)
            }
            return ParkingFragmentActivity.newIntent(context, ParkingLotFragment::class.java, bundle)
        }
    }

    private fun registerBackCallback() {
        // Tied to this fragment's lifecycle. Back presses log the exit and finish the whole
        // activity rather than popping a back stack.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            tiara.log("주차_주차장_이전선택", pageViewProxy)
            activity?.finish()
        }
    }

    private fun setupViews() = with(binding) {
        // Routes through the activity's back handling, so the toolbar's up button reaches the
        // dispatcher callback above and logs the same way.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        parkingLotProduct.productsView.adapter = productAdapter
        // Item animations are switched off on the product and free info lists, so list updates and
        // reselection redraw without animating.
        parkingLotProduct.productsView.itemAnimator = null
        parkingLotFreeInfo.parkingLotFreeInfoRecyclerView.adapter = freeInfoAdapter
        parkingLotFreeInfo.parkingLotFreeInfoRecyclerView.itemAnimator = null
        parkingLotOperationalInfo.photoViewPager.adapter = photoAdapter
        parkingLotOperationalInfo.photoViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Stores the visible photo index in the view model whenever the user swipes.
            override fun onPageSelected(position: Int) {
                this@ParkingLotFragment.viewModel.setCurrentPhotoPosition(position)
            }
        })
        // Each of the three bottom messages gets the same image bullet prefix from
        // createBulletText.
        bottomMessage1.text = createBulletText(getString(Rstring.parking_lot_bottom_message1))
        bottomMessage2.text = createBulletText(getString(Rstring.parking_lot_bottom_message2))
        bottomMessage3.text = createBulletText(getString(Rstring.parking_lot_bottom_message3))
    }

    /**
     * All three conditions must hold. For example, arriving with the flag set, a first emission
     * with isCouponInitialized false does nothing; a later true emission schedules the scroll, and
     * any emission after that is skipped.
     */
    private fun scrollToFreeInfoIfNeeded(initialized: Boolean) {
        if (isClickedFreeParkingInfo && initialized && !isFreeInfoScrolled) {
            isFreeInfoScrolled = true
            // The guard is set before posting, so an emission that arrives during the delay cannot
            // schedule a second scroll.
            binding.scrollView.postDelayed({ scrollToFreeInfo() }, 400) // 약간의 딜레이 후 스크롤
        }
    }

    private fun scrollToFreeInfo() {
        val scrollBounds = Rect()
        val scrollViewGlobalPoint = Point()
        // The Point receives the scroll view's global offset, which supplies its top edge for the
        // calculation below.
        binding.scrollView.getGlobalVisibleRect(scrollBounds, scrollViewGlobalPoint)

        val freeInfoLocation = IntArray(2)
        binding.parkingLotFreeInfo.root.getLocationInWindow(freeInfoLocation)
        // This is the current scroll offset plus the distance from the scroll view's top on screen
        // to the free info section. For example, a section at window y 1500 and a scroll view
        // starting at y 200 give a target scrollY of 1300 when not yet scrolled.
        val targetScrollY = binding.scrollView.scrollY + freeInfoLocation[1] - scrollViewGlobalPoint.y
        // Only the vertical position changes; the horizontal scroll stays at 0.
        binding.scrollView.smoothScrollTo(0, targetScrollY)
    }

    /**
     * Registered from onCreate with the fragment as lifecycle owner, so errors are observed even
     * before a view exists.
     */
    private fun setupErrorHandler() {
        viewModel.errorEvent.observe(this) { errorHandler.handle(it) }
        // Error 4062 reloads the parking lot instead of the default handling
        errorHandler.setOverrideException {
            // Returning true marks the error as handled by the override; every other code returns
            // false and falls through.
            if (it.code == 4062) {
                refreshParkingLot()
                true
            } else {
                false
            }
        }

        // The 402 check and the code check are independent, so a single error can both reset the
        // payment id and close the screen.
        errorHandler.setCustomHandlerCallback { e ->
            if (e.httpCode == 402) {
                paymentDelegate.resetPaymentId()
            }
            // These errors close the screen and ask the caller to retry
            when (e.code) {
                10003, 10006, 10007, 10008, 10009 -> {
                    activity?.setResult(RESULT_CODE_RETRY)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Reloads the lot and the payment info together. The 4062 override and the coupon blacklist
     * dialog both call it.
     */
    internal fun refreshParkingLot() {
        viewModel.getParkingLot(parkingLotId)
        paymentDelegate.refreshPaymentInfo()
    }

    /**
     * Does nothing when the view model has no payment data yet. The positive button starts
     * navigation to the ticket's lot, and the popup-shown event is logged after show().
     */
    private fun showAutoPayDialog(ticketType: Ticket.Parking, vehicle: Vehicle, hasPaymentInfo: Boolean) {
        val fragmentActivity = requireActivity()
        val paymentData =
            viewModel.paymentData.value ?: return
        PaymentPopup.Builder(
            fragmentActivity,
            ticketType,
            vehicle,
            hasPaymentInfo,
            paymentData
        )
            .setPositiveButton {
                tiara.showAutoPayPopupNavi(hasPaymentInfo)
                naviHelper.startNavi(ticketType.parkingLot)
            }
            .setNegativeButton {
                tiara.showAutoPayPopupClose(hasPaymentInfo)
            }
            .show()

        tiara.showAutoPayPopup(hasPaymentInfo)
    }

    /**
     * Uses the same null guard on payment data. Confirming launches PIN entry only when toEnterPin
     * yields a request, and the later PIN result then creates the pick.
     */
    internal fun showCarWashReserveDialog(ticketType: Ticket.Additional, vehicle: Vehicle) {
        val paymentData =
            viewModel.paymentData.value ?: return
        this@ParkingLotFragment.showCarWashReserveConfirmDialog(
            ticketType.parkingLot.id,
            vehicle.name,
            ticketType.carWash.dialog,
            tiara
        ) {
            // The paymentData used here was captured when the dialog was built, not when the user
            // confirms.
            paymentData.toEnterPin()?.let(enterPinLauncher::launch)
        }
    }

    /**
     * The first callback continues into the normal reservation popup, but only when a vehicle is
     * known. The second logs the choice and opens either the Auto on-site flow or pass
     * registration for Plus; any other popup kind is only logged.
     */
    private fun showOnSitePopup(parkingTicket: Ticket.Parking, onSitePopup: OnSitePopup) {
        onSitePopupDialog.show(requireContext(), onSitePopup, {
            val vehicle = viewModel.vehicle.value ?: return@show
            showReserveDialog(parkingTicket, vehicle)
        }, {
            viewModel.postAutoPickApplyLog(onSitePopup)
            if (onSitePopup is OnSitePopup.Auto) {
                val intent =
                    PickCreateAndReadyOnSiteActivity.getIntent(
                        requireContext(), onSitePopup.inOutLogs,
                        onSitePopup.locatedVehicleId
                    )
                intentLauncher.launch(intent)
            } else if (onSitePopup is OnSitePopup.Plus) {
                val intent = ParkingPassRegistrationFragment.newIntent(requireContext(), onSitePopup.inOutLog)
                intentLauncher.launch(intent)
            }
        })
    }

    /**
     * Shows the reservation popup for a parking ticket. Confirming launches PIN entry, and the
     * show, click and cancel logs all carry the lot id and the ticket's price item.
     */
    private fun showReserveDialog(parkingTicket: Ticket.Parking, vehicle: Vehicle) {
        val priceItem = parkingTicket.priceItem
        val paymentData =
            viewModel.paymentData.value ?: return
        PaymentPopup.Builder(
            requireActivity(),
            parkingTicket,
            vehicle,
            paymentData = paymentData
        )
            .setPositiveButton {
                paymentData.toEnterPin()?.let(enterPinLauncher::launch)
                tiara.clickReservePopup(parkingLotId, priceItem)
            }
            .setNegativeButton {
                tiara.cancelReservePopup(parkingLotId, priceItem)
            }
            .show()

        tiara.showReservePopup(parkingLotId, priceItem)
    }

    /**
     * Fills every table and list section of the detail view from one ParkingLotData emission.
     */
    private fun bindParkingLotData(parkingLotData: ParkingLotData) {
        bindTimeTable(parkingLotData)
        bindPriceTable(parkingLotData)
        bindGarriVexTable(parkingLotData.garriVexTables)
        bindTags(parkingLotData.tags)
        bindEssentialDiscounts(parkingLotData.qualDiscountEssentials)
        bindDiscounts(parkingLotData.qualDiscounts)
    }

    /**
     * Clearing the container first lets repeated emissions replace rows instead of appending to
     * them; a null list leaves the section empty. These rows use the neutral3 color.
     */
    private fun bindDiscounts(discounts: List<String>?) {
        binding.parkingLotDiscount.descriptions.apply {
            removeAllViews()
            val color = ContextCompat.getColor(requireContext(), Rcolor.neutral3)
            discounts?.forEach { discount ->
                ActivitySignCompleteBinding.inflate(layoutInflater, this, false).apply {
                    description.text = discount
                    description.setTextColor(color)
                }.let { addView(it.root) }
            }
        }
    }

    /**
     * Same rebuild pattern as bindDiscounts, but it takes CharSequence so styled text keeps its
     * spans, and it uses the neutral2 color.
     */
    private fun bindEssentialDiscounts(discounts: List<CharSequence>?) {
        binding.parkingLotDiscount.essentialDescriptions.apply {
            removeAllViews()

            val color = ContextCompat.getColor(requireContext(), Rcolor.neutral2)
            discounts?.forEach {
                ActivitySignCompleteBinding.inflate(layoutInflater, this, false).apply {
                    description.text = it
                    description.setTextColor(color)
                }.let { addView(it.root) }
            }
        }
    }

    /**
     * Each table row also carries its own value color; a null list adds no rows.
     */
    private fun bindGarriVexTable(tables: List<ParkingLotData.Table>?) = with(binding) {
        PriceTableRenderer(
            parkingLotOperationalInfo.garriVexTable
        ).apply { tables?.forEach { addTable(it.name, it.value, it.valueColor) } }
    }

    private fun bindTags(tags: List<String>) {
        binding.parkingLotOperationalInfo.tags.apply {
            removeAllViews()
            tags.forEach { tag ->
                TagItemBinding.inflate(layoutInflater, this, false).apply {
                    this.tag.text = tag
                }.let { addView(it.root) }
            }
        }
    }

    /**
     * A List price table adds plain rows, and a Section table adds each title followed by its
     * rows. Any other kind adds no rows but still gets the optional description.
     */
    private fun bindPriceTable(parkingLotData: ParkingLotData) = with(binding) {
        val priceTable = parkingLotData.priceTable
        PriceTableRenderer(parkingLotOperationalInfo.priceTable).apply {
            when (priceTable) {
                is PriceTable.List -> {
                    priceTable.tables.forEach { addTable(it.name, it.value) }
                }
                is PriceTable.Section -> {
                    priceTable.sections.forEach { section ->
                        addSection(section.title)
                        section.tables.forEach { addTable(it.name, it.value) }
                    }
                }
                else -> Unit
            }
            parkingLotData.priceTableDesc?.let(this::addDesc)
        }
    }

    private fun bindTimeTable(parkingLotData: ParkingLotData) = with(binding) {
        PriceTableRenderer(parkingLotOperationalInfo.timeTable).apply {
            parkingLotData.timeTables.forEach { addTable(it.name, it.value) }
            parkingLotData.timeTableDesc?.let(this::addDesc)
        }
    }

    /**
     * Called from onViewCreated, so these observers follow the view lifecycle and are registered
     * again whenever the view is recreated.
     */
    private fun observeViewModel() = with(viewModel) {
        // Mirrors the payment delegate's payment data into the view model, which the dialog
        // methods read when building popups.
        paymentDelegate.onEach(PaymentDelegateState::paymentData) {
            viewModel.setPaymentData(it)
        }

        vehicleDelegate.onAsync(
            asyncProp = SelectedVehicleProperty,
            onSuccess = { viewModel.setVehicle(it) }
        )

        // Each lot emission sends a page view, then hands the lot to the product adapter and the
        // payment delegate state.
        parkingLot.observe(viewLifecycleOwner) { state ->
            sendParkingLotPageView(state.parkingLot)
            productAdapter.setParkingLot(state.parkingLot)
            paymentDelegate.update { copy(parkingLot = state.parkingLot) }
        }

        parkingLotData.observe(viewLifecycleOwner) { parkingLotData ->
            freeInfoAdapter.submitList(parkingLotData.freeParkingInfos.take(5))
            photoAdapter.submitList(parkingLotData.photos)
            bindParkingLotData(parkingLotData)
            scrollToFreeInfoIfNeeded(parkingLotData.isCouponInitialized)
        }

        // Local to this call, so preselection happens once per created view. For example, with
        // ticket ids [3, 7, 9], selectedTicketId 7 and ticket 7 available, index 1 is selected; if
        // nothing matches, -1 is passed.
        var selected = false
        tickets.observe(viewLifecycleOwner) {
            // The selection runs in the commit callback, so the index refers to the list the
            // adapter actually holds.
            productAdapter.submitList(it) {
                if (!selected) {
                    val index = it.indexOfFirst { ticket ->
                        ticket.ticketId == selectedTicketId && ticket.isAvailable
                    }
                    productAdapter.setSelectedPosition(index)
                    selected = true
                }
            }
        }

        selectedTicket.observe(viewLifecycleOwner) {
            // A null selection sends no click log and leaves the payment delegate unchanged.
            if (it == null) return@observe
            tiara.clickParkingLotTicket(it, eventMetas)
            paymentDelegate.update(TicketToUiState(it))
        }

        clickBackEvent.observe(viewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        clickGoToNaviEvent.observe(viewLifecycleOwner) {
            tiara.log("주차_주차장_내비길안내선택", pageViewProxy)
            // A null destination exits without starting navigation.
            naviHelper.startNavi(it ?: return@observe)
        }

        clickBannerEvent.observe(viewLifecycleOwner) {
            intentLauncher.launch(ParkingPassFragment.newIntent(requireContext()))
        }

        clickAdditionalDetailEvent.observe(viewLifecycleOwner) {
            val vehicle = vehicle.value ?: return@observe
            intentLauncher.launch(
                CarWashDetailFragment.newIntent(
                    requireContext(),
                    it.parkingLot.id,
                    it.carWash,
                    vehicle
                )
            )
        }

        clickPhotoEvent.observe(viewLifecycleOwner) { (photos, position) ->
            val intent = ParkingLotPhotosDetailFragment.newIntent(requireContext(), photos, position)
            // If the photo screen returns RESULT_OK, this screen also finishes with RESULT_OK.
            intentLauncher.launch(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }

        // Opens the payment sheet and passes reserving the same ticket as its follow-up action;
        // the vehicle change below works the same way.
        changePaymentEvent.observe(viewLifecycleOwner) { ticket ->
            paymentDelegate.show { reserveTicket(ticket) }
        }

        changeVehicleEvent.observe(viewLifecycleOwner) { ticket ->
            vehicleDelegate.show { reserveTicket(ticket) }
        }

        showParkingLotStateGraphDialog.observe(viewLifecycleOwner) { datas ->
            tiara.log("주차_주차장_예상혼잡도", pageViewProxy)
            activity?.let { fragmentActivity ->
                ParkingPopups.showParkingLotStateGraphDialog(fragmentActivity, datas) { action ->
                    tiara.log(action, pageViewProxy)
                }
            }
        }

        showMoreFreeParkingInfoEvent.observe(viewLifecycleOwner) { freeParkingInfos ->
            tiara.log("주차_주차장_무료주차더보기", pageViewProxy)
            activity?.let { fragmentActivity ->
                ParkingPopups.showParkingLotFreeInfoBottomSheet(fragmentActivity, freeParkingInfos)
            }
        }

        reserveAutoPayApplyEvent.observe(viewLifecycleOwner) { vehicle ->
            val intent = ParkingPassRegistrationFragment.newIntent(
                requireContext(),
                vehicle.id,
                vehicle.name
            )
            intentLauncher.launch(intent)
        }

        reserveAutoPayEvent.observe(viewLifecycleOwner) { (ticket, vehicle, hasPayment) ->
            showAutoPayDialog(ticket, vehicle, hasPayment)
        }

        // The privacy policy dialog comes first; only after it does the car wash confirmation, and
        // then PIN entry, follow.
        reserveAdditionalEvent.observe(viewLifecycleOwner) { (ticket, vehicle) ->
            this@ParkingLotFragment.showPrivacyPolicyDialog {
                showCarWashReserveDialog(ticket, vehicle)
            }
        }

        onSitePopupEvent.observe(viewLifecycleOwner) { (ticket, onSitePopup) ->
            showOnSitePopup(ticket, onSitePopup)
        }

        notAvailableCouponEvent.observe(viewLifecycleOwner) {
            ParkingPopups.showCouponBlackListParkingLotDialog(requireContext()) {
                refreshParkingLot()
            }
        }

        reserveConfirmEvent.observe(viewLifecycleOwner) { (ticket, vehicle) ->
            showReserveDialog(ticket, vehicle)
        }

        // After a parking pick completes, this plays the sound, opens the picked or in-use screen
        // for the lot and asks the vehicle delegate to refresh its selection.
        completeParkingEvent.observe(viewLifecycleOwner) { pick ->
            soundPlayer.playTBrandSound()
            intentLauncher.launch(
                PickedOrInUseActivity.getIntent(requireContext(), pick.token, parkingLotId, true)
            )
            vehicleDelegate.updateSelectedVehicleIfNeeded()
        }

        completeAdditionalEvent.observe(viewLifecycleOwner) { pick ->
            soundPlayer.playTBrandSound()
            intentLauncher.launch(
                ParkingCarWashCompletedPaymentFragment.newIntent(requireContext(), pick)
            )
            vehicleDelegate.updateSelectedVehicleIfNeeded()
        }

        suggestInfoCorrectionEvent.observe(viewLifecycleOwner) {
            tiara.log("주차_주차장_정보수정제안하기", pageViewProxy)
            val context = requireContext()
            val uri = it?.partnershipDocUrl?.let { url -> Uri.parse(url) }
            // requireContext normally returns the hosting activity, so the new-task flag is only
            // added when the context is the Application.
            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
            val intent = Intent(context, WebViewActivity::class.java)
            if (flags != 0) {
                intent.flags = flags
            }
            // Without a document URL, the web view is started with no data URI.
            if (uri != null) {
                intent.data = uri
            }
            context.startActivity(intent)
        }

        project.observe(viewLifecycleOwner) {
            // SDK projects keep the orientation unspecified; every other project is locked to
            // portrait.
            activity?.requestedOrientation = if (it.isSdk()) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * A null ticket is ignored, and no reservation is requested.
     */
    internal fun reserveTicket(ticket: Ticket?) {
        viewModel.reserveTicket(ticket ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The search data and the date are given to the view model before getParkingLot is called.
        viewModel.setSearchData(searchName, searchCoord)
        viewModel.setParkingDate(parkingDate)

        viewModel.getParkingLot(parkingLotId)

        registerBackCallback()
        setupErrorHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding receives the view model and the view lifecycle owner so that data-bound
        // LiveData in the layout updates while the view is alive.
        binding = ParkingLotFragmentBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun invalidate() {}

    private fun sendParkingLotPageView(parkingLot: ParkingLot) {
        // Every call overwrites the route property and the lot metas and then starts the page view
        // again, so each parkingLot emission counts as one page view.
        pageViewProxy.setCustomProperties(mapOf("route" to if (isFromSearchPage) "recommend" else "home"))
        pageViewProxy.setPageViewMetas(
            EventMetaKey.ID to parkingLot.id,
            EventMetaKey.TYPE to parkingLot.getEventMetaType()
        )
        pageViewProxy.start()
    }

    private fun createBulletText(text: CharSequence): Spannable {
        // Prefixes the text with the info dot drawable as an image bullet, using a 6 dp size
        // converted to pixels.
        return text.toImageBulletSpan(requireContext(), R.drawable.ic_08_infodot, dpToPx(6))
    }
}
