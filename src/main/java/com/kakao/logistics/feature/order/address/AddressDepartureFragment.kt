/*
 * Runs the departure-address step of an order. The user picks an address on a search screen, fills
 * in detail, name and phone (the last two optionally from contacts), and taps next. Next either
 * asks the fragment's address view model which order types are available between this departure
 * and the order's destination, or, when conv pre-check params are passed, pre-checks the return
 * address. Observers react to those async results: a success saves the search history, writes the
 * departure step into the activity-scoped order view model and leaves through the back dispatcher,
 * while a failure or an unavailable result shows a dialog.
 */
package com.kakao.logistics.feature.order.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import address.AddressDepartureFragmentArgs
import address.AddressDepartureScreen
import address.AddressViewModel
import address.ContactLookup
import app.address.form.AddressFormListener
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.resources8.ColorResources
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.ViewMode
import com.kakao.logistics.feature.order.address.map.MapCheckActivity
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import com.kakao.t.library.core.model.Location
import app.renbeza.setRenbezaContent
import app.ext2.putIfNotNull
import app.ext2.showCommonErrorToast
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.logistics.strings.LogisticsStringIds

class AddressDepartureFragment : LogisticsBaseMavericksFragment(), AddressDialogs, ScreenTrackable {

    /**
     * Activity-scoped, so it outlives this fragment and supplies the order's departure and
     * destination addresses, temp order id and analytics fields; the address view model is
     * fragment-scoped and holds only this form's state.
     */
    private val orderViewModel: OrderViewModel by activityViewModel()
    internal val addressViewModel: AddressViewModel by fragmentViewModel()
    internal val loggingObserverProvider: AnalyticsAdapter by inject()
    private val argsProvider by navArgs<AddressDepartureFragmentArgs>()

    /**
     * Both launchers are created during property initialization because registerForActivityResult
     * must be called before the fragment reaches STARTED.
     */
    private val searchAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSearchResult(it)
    }

    private val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleContactResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shortcut marks the flow as forced before opening search, so that cancelling search
        // later pops this fragment in handleSearchResult; the search is prefilled with the current
        // departure address, or with nothing when it is null.
        if (argsProvider.isSearchShortcutEnabled) {
            addressViewModel.setShortCutForce(true)
            withState(orderViewModel) {
                launchSearchAddress(it.departureAddress?.toLogisticsSearchHistory(LogisticsSearchHistory.Target.ORIGIN))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.primary2))

        // The return title is used whenever conv pre-check params are present; the same condition
        // picks the pre-check path on next and is also passed to the search screen.
        val titleId = if (argsProvider.convPreCheckParams != null) {
            LogisticsStringIds.logistics_address_return_title
        } else {
            LogisticsStringIds.logistics_address_departure_title
        }
        setRenbezaContent {
            AddressDepartureScreen(
                getString(titleId),
                addressViewModel,
                callbacks,
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from the search, contact or map screens, so
        // the window mode is always restored to normal here.
        orderViewModel.setWindowMode(ViewMode.NormalMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the form is seeded; the seeded history then reaches the
        // searchHistory observer, which validates the address.
        continuousObserve()
        initSearchHistory()
    }

    private fun continuousObserve() {
        // uniqueOnly with a fixed id delivers each result once, so a recreated view does not
        // replay an old success and finish again.
        addressViewModel.onAsync(
            AddressState::availableOrderTypeList,
            uniqueOnly("availableOrderTypeList"),
            onFail = {
                showUnavailableDeliveryDialog()
            },
            onSuccess = {
                if (argsProvider.orderType == OrderType.DELIVERY && OrderType.DELIVERY !in it) {
                    showUnavailableDeliveryDialog()
                } else {
                    saveCurrentSearchHistory()
                    val orderAddress = getDepartureOrderAddress()
                    orderViewModel.setDepartureStep(orderAddress)
                    // Validation is reset for the new departure only on this path; the conv
                    // pre-check success path below sets the departure step without resetting
                    // validation.
                    orderViewModel.resetAddressValidation(
                        argsProvider.orderType,
                        orderAddress,
                        null,
                    )
                    finishWithResult()
                }
            },
        )

        // Result of the conv pre-check started from onNextButtonClick; a failed request shows the
        // generic error dialog rather than the location dialog.
        addressViewModel.onAsync(
            AddressState::isConvDeliveryAvailable,
            uniqueOnly("isConvDeliveryAvailable"),
            onFail = {
                showUnknownErrorDialog()
            },
            onSuccess = {
                if (it.isDeliveryAvailable) {
                    saveCurrentSearchHistory()
                    orderViewModel.setDepartureStep(getDepartureOrderAddress())
                    finishWithResult()
                } else {
                    showUnavailableConvLocationDialog(
                        it,
                        LogisticsStringIds.logistics_address_conv_error_dialog_return_title,
                    )
                    loggingObserverProvider.logTiara(
                        "\ud035_\uc8fc\ubb38\uc11c\uc791\uc131_\ud3b8\uc758\uc810\ud0dd\ubc30_\ubc18\uc1a1\uc9c0_\ubcc0\uacbd_\ubc30\uc1a1\ubd88\uac00\ud31d\uc5c5",
                    )
                }
            },
        )

        addressViewModel.onEach(
            AddressState::searchHistory,
            uniqueOnly("searchHistory"),
        ) {
            // it() is null until the async history holds a value, so loading and uninitialized
            // states are skipped; the display name passed on may itself be null.
            val history = it() ?: return@onEach
            addressViewModel.checkAddress(history.addressInfo?.displayName)
        }

        addressViewModel.onEach(
            AddressState::showLoading,
        ) {
            // Mirrors the view model's loading flag onto the base fragment's loading indicator.
            if (it) showLoading() else hideLoading()
        }
    }

    // Seeds the form with the order's departure address unless a search shortcut or a loaded history exists.
    private fun initSearchHistory() {
        withState(orderViewModel, addressViewModel) { orderState, addressState ->
            if (argsProvider.isSearchShortcutEnabled) return@withState
            if (addressState.searchHistory() != null) return@withState
            val history = orderState.departureAddress?.toLogisticsSearchHistory(LogisticsSearchHistory.Target.ORIGIN)
            // Without an order departure address the form cannot be seeded, so the user sees an
            // error toast and is sent back up.
            if (history == null) {
                showCommonErrorToast(IllegalStateException())
                findNavController().navigateUp()
                return@withState
            }
            // Validation is initialized for the order type before the history is set, so the
            // history is checked against that order type's rules.
            addressViewModel.initValidation(argsProvider.orderType)
            addressViewModel.setSearchHistory(history, argsProvider.orderType)
        }
    }

    /**
     * Handed to the Compose screen; the focus callbacks log an event only when a field gains focus
     * and never when it loses it.
     */
    private val callbacks = object : AddressFormListener {
        // Reopens search prefilled with the form's current history, which may be null.
        override val onAddressClick: () -> Unit = {
            loggingObserverProvider.logTiara("\ud035_\ucd9c\ubc1c\uc9c0\uc785\ub825_\uc8fc\uc18c")
            withState(addressViewModel) { state ->
                launchSearchAddress(state.searchHistory())
            }
        }

        // Clearing the forced flag means a later cancel from search leaves the user on this form
        // instead of popping it.
        override val clearShortCutForce: () -> Unit = {
            addressViewModel.setShortCutForce(false)
        }

        override val onAddressDetailChanged: (String) -> Unit = { text: String ->
            addressViewModel.checkDetailAddress(text, argsProvider.orderType)
        }

        override val onAddressDetailFocusChanged: (Boolean) -> Unit = {
            if (it) {
                loggingObserverProvider.logTiara("\ud035_\ucd9c\ubc1c\uc9c0\uc785\ub825_\uc0c1\uc138\uc8fc\uc18c")
            }
        }

        override val onNameChange: (String) -> Unit = { text: String ->
            addressViewModel.checkUserName(text)
        }

        override val onNameFocusChange: (Boolean) -> Unit = {
            if (it) {
                loggingObserverProvider.logTiara("\ud035_\ucd9c\ubc1c\uc9c0\uc785\ub825_\uc774\ub984")
            }
        }

        // Edits to contact info make the view model drop the contact info it holds.
        override val onContactUpdated: () -> Unit = {
            addressViewModel.clearContactInfo()
        }

        override val onContactClick: () -> Unit = {
            loggingObserverProvider.logTiara(
                "\ud035_\ub3c4\ucc29\uc9c0\uc785\ub825_\uc5f0\ub77d\ucc98\ubd88\ub7ec\uc624\uae30",
            )
            pickContact()
        }

        override val onMapShowClick: () -> Unit = {
            openMapCheck()
        }

        override val onPhoneNumberChange: (String) -> Unit = { text: String ->
            addressViewModel.checkUserPhone(text)
        }

        override val onPhoneNumberFocusChange: (Boolean) -> Unit = {
            if (it) {
                loggingObserverProvider.logTiara("\ud035_\ucd9c\ubc1c\uc9c0\uc785\ub825_\uc5f0\ub77d\ucc98")
            }
        }

        // The submitted history is stored first, so the save and finish steps in the observers use
        // exactly what the user confirmed.
        override val onNextButtonClick: (LogisticsSearchHistory) -> Unit = { history: LogisticsSearchHistory ->
            loggingObserverProvider.logTiara("\ud035_\ucd9c\ubc1c\uc9c0\uc785\ub825_\ub2e4\uc74c")
            addressViewModel.setSearchHistory(history, argsProvider.orderType)
            if (argsProvider.convPreCheckParams != null) {
                preCheckConvAddress(history)
            } else {
                loadAvailableItems(history)
            }
        }
    }

    /**
     * Builds (basic address, Location) pairs for the departure built from the history and for the
     * order's destination; mapNotNull drops any entry that is neither OrderSteps nor
     * IncompleteOrderSteps, such as a null destination.
     */
    private fun loadAvailableItems(history: LogisticsSearchHistory) {
        withState(orderViewModel) { orderState ->
            val coordinates = listOf(
                history.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK),
                orderState.destinationAddress,
            ).mapNotNull { orderAddress ->
                when (orderAddress) {
                    is OrderSteps -> orderAddress.basicAddress to Location(orderAddress.latitude, orderAddress.longitude)
                    is IncompleteOrderSteps -> orderAddress.basicAddress to Location(orderAddress.latitude, orderAddress.longitude)
                    else -> null
                }
            }
            val departure = coordinates.first()
            // With no usable destination the list has one entry, so destination is null and both
            // destination arguments are passed as null.
            val destination = coordinates.getOrNull(1)
            addressViewModel.fetchAvailableItems(
                departure.first,
                departure.second,
                destination?.first,
                destination?.second,
                orderState.tempOrderId,
                argsProvider.orderType,
            )
        }
    }

    private fun preCheckConvAddress(history: LogisticsSearchHistory) {
        // Does nothing without params; otherwise the params are copied with the history's address
        // as the return basic address.
        val convPreCheckParams = argsProvider.convPreCheckParams ?: return
        addressViewModel.preCheckConvAddress(
            convPreCheckParams.copy(
                returnBasicAddress = history.addressInfo?.address,
            ),
        )
    }

    private fun pickContact() {
        // ACTION_PICK on the phone content URI returns one phone row. ContactLookup turns its URI
        // into a name and number pair.
        val intent = Intent(Intent.ACTION_PICK)
        intent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        contactPickerLauncher.launch(intent)
    }

    /**
     * The target is forced to ORIGIN so the entry is saved as a departure history no matter where
     * it was loaded from; a null history is passed on unchanged.
     */
    private fun saveCurrentSearchHistory() {
        withState(addressViewModel) { state ->
            addressViewModel.saveSearchHistory(
                state.searchHistory()?.copy(
                    target = LogisticsSearchHistory.Target.ORIGIN,
                ),
                argsProvider.orderType,
            )
        }
    }

    /**
     * The first argument is always true and the second is true only for DELIVERY orders; the
     * lambda passed last only logs an analytics event.
     */
    private fun showUnavailableDeliveryDialog() {
        showUnavailableLocationDialog(
            true,
            argsProvider.orderType == OrderType.DELIVERY,
        ) {
            loggingObserverProvider.logTiara(
                "\ud035_\ud638\ucd9c\uc0c1\ud488\ud31d\uc5c5_\uc8fc\uc18c\uc9c0\ubcc0\uacbd\ud558\uae30",
            )
        }
    }

    /**
     * Opens the map check screen only when a search history exists; otherwise the click has no
     * effect.
     */
    private fun openMapCheck() {
        withState(addressViewModel) { state ->
            state.searchHistory()?.let {
                requireContext().let { ctx ->
                    MapCheckActivity.getIntent(ctx, it).also(::startActivity)
                }
            }
        }
    }

    /**
     * Marks the history as loaded from the store before converting it with LOAD_PICK; returns null
     * when the form has no history.
     */
    private fun getDepartureOrderAddress(): OrderAddress? = withState(addressViewModel) {
        it.searchHistory()?.copy(isLoadFromDateStore = true)?.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK)
    }

    /**
     * When a request key was passed, an empty result bundle is set under it before leaving.
     */
    private fun finishWithResult() {
        argsProvider.fragmentRequestKey?.let {
            setFragmentResult(it, bundleOf())
        }
        // Leaving goes through the activity's back dispatcher, so any registered back callbacks
        // run instead of a direct navigation pop.
        val backEventToActivity = requireActivity().onBackPressedDispatcher::onBackPressed
        backEventToActivity()
    }

    private fun launchSearchAddress(logisticsSearchHistory: LogisticsSearchHistory?) {
        searchAddressLauncher.launch(
            SearchAddressActivity.getIntent(
                requireContext(),
                logisticsSearchHistory,
                true,
                orderViewModel.tiaraOrderType,
                argsProvider.convPreCheckParams != null,
            ),
        )
    }

    private fun handleSearchResult(result: ActivityResult) {
        // The result can arrive before this fragment is resumed. withResumed defers the work
        // until RESUMED and runs the block once while the view lifecycle is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            // RESULT_OK replaces the form's history with the returned one, which can be null;
            // RESULT_CANCELED pops this fragment only in the forced shortcut flow, and any other
            // result code changes nothing.
            lifecycle.withResumed {
                withState(addressViewModel) { state ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        addressViewModel.setSearchHistory(
                            SearchAddressActivity.getSearchAddressResultData(result.data)?.logisticsSearchHistory,
                            argsProvider.orderType,
                        )
                    } else if (result.resultCode == Activity.RESULT_CANCELED && state.isShortcutForce) {
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    private fun handleContactResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A null lookup result, for example when the intent carries no data URI, leaves the
            // contact fields unchanged; first is the name and second the number.
            ContactLookup.getNameAndNumberFromUri(it.data?.data, requireContext())?.let {
                addressViewModel.updateContactInfo(it.first, it.second)
            }
        }
    }

    /**
     * Screen name reported with page views for this step.
     */
    override val screenName: String = "\ud035_\uc8fc\ubb38\uc11c\uc791\uc131_\ucd9c\ubc1c\uc9c0\uc785\ub825"

    /**
     * Both maps are computed on every read, so they reflect the order view model's current values;
     * putIfNotNull leaves a key out when its value is null.
     */
    override val pageViewCustomProperties: Map<String, String> get() = HashMap<String, String>().apply {
        putIfNotNull("external_channel", orderViewModel.deepLinkQuickRef)
    }

    override val pageViewMeta: Map<String, String> get() = HashMap<String, String>().apply {
        put("type", orderViewModel.tiaraOrderType)
        putIfNotNull("id", orderViewModel.deepLinkRef)
    }

    /** The departure form's deep-link views (the form itself is drawn in Compose). */
    internal val binding: AddressDepartureBinding by lazy { AddressDepartureBinding.inflate(layoutInflater) }

    /**
     * State 1 fades the deep-link success message in; any other state fades it out and then
     * hides it.
     */
    internal fun animateDeepLinkSuccessMessage(state: Int, messageView: TextView, contentView: View) {
        // Example: state 1 sets alpha to 0 and makes the view visible, then fades to 1; state 0
        // fades from the current alpha to 0 and sets GONE only in the end action, so the view
        // stays visible while fading out.
        val show = state == 1
        if (show) {
            contentView.alpha = 0f
            contentView.visibility = View.VISIBLE
        }
        // The message view's selected state follows show, so it is selected while shown and
        // deselected otherwise.
        messageView.isSelected = show
        contentView.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(DEEP_LINK_MESSAGE_ANIMATION_MS)
            .withEndAction { if (!show) contentView.visibility = View.GONE }
            .start()
    }
}

/**
 * Duration in milliseconds used for both the fade-in and the fade-out.
 */
private const val DEEP_LINK_MESSAGE_ANIMATION_MS = 300L
