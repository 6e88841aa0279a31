/*
 * Runs the destination-address step of an order. A Compose form sends its input events to
 * addressViewModel, and the search and contact pickers feed results back into it. The next button
 * starts either a convenience-store delivery re-check or a fetch of available order types.
 * observeStates waits for those asynchronous results, saves the history, writes the destination
 * into the activity-scoped orderViewModel and pops the screen with a fragment result. With the
 * search shortcut enabled, onCreate opens the address search before any view exists; otherwise
 * onViewCreated seeds the form from the order's current destination.
 */
package com.kakao.logistics.feature.order.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import address.AddressDestinationFragmentArgs
import address.AddressDestinationScreen
import address.AddressViewModel
import address.ContactLookup
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.address.form.AddressFormListener
import app.renbeza.setRenbezaContent
import app.ext2.putIfNotNull
import app.ext2.showCommonErrorToast
import app.logistics.strings.LogisticsStringIds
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
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AddressDestinationFragment : LogisticsBaseMavericksFragment(), AddressDialogs, ScreenTrackable {
    /**
     * Scoped to the activity, so the destination written here is still readable by other screens
     * after this fragment pops.
     */
    private val orderViewModel: OrderViewModel by activityViewModel()
    private val addressViewModel: AddressViewModel by fragmentViewModel()
    private val tiaraLogger: AnalyticsAdapter by inject()
    override val screenName: String =
        "퀵_주문서작성_도착지입력"
    private val addressArgs: AddressDestinationFragmentArgs by navArgs()

    /**
     * Rebuilt on every read, so it reflects the current deep-link value on orderViewModel rather
     * than a value captured at creation.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = HashMap<String, String>().apply {
            putIfNotNull("external_channel", orderViewModel.deepLinkQuickRef)
        }

    override val pageViewMeta: Map<String, String>
        get() = HashMap<String, String>().apply {
            put("type", orderViewModel.tiaraOrderType)
            putIfNotNull("id", orderViewModel.deepLinkRef)
        }

    /**
     * Recomputed on each access from the current searchHistory snapshot. It is null when no
     * history is loaded; otherwise it is a copy flagged isLoadFromDateStore and converted with the
     * LOAD_DROP action.
     */
    private val destinationOrderAddress: OrderAddress?
        get() = withState(addressViewModel) {
            it.searchHistory()?.copy(isLoadFromDateStore = true)?.run {
                toOrderAddress(action = OrderAddress.OrderStepsAction.LOAD_DROP)
            }
        }

    /**
     * The result is set before the back press so the listener registered under the caller's key
     * receives it. The bundle is empty, so the key alone is the signal. Without a request key, the
     * screen only navigates back.
     */
    private fun finishWithResult() {
        addressArgs.fragmentRequestKey?.let { key ->
            setFragmentResult(key, bundleOf())
        }
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires before the fragment is started.
     */
    private val searchLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onSearchResult,
        )
    private val contactPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onContactPicked,
        )

    /**
     * Bridges the Compose form's callbacks to addressViewModel validation calls and logTiara
     * events; the focus callbacks log only when a field gains focus.
     */
    private val addressFormListener = object : AddressFormListener {
        override val onMapShowClick: () -> Unit = ::openMapCheck
        override val onAddressClick: () -> Unit = {
            tiaraLogger.logTiara(eventName = "퀵_도착지입력_주소")
            withState(addressViewModel) {
                launchSearchAddress(it.searchHistory())
            }
        }
        override val onAddressDetailChanged: (String) -> Unit = {
            addressViewModel.checkDetailAddress(
                detailAddress = it,
                orderType = addressArgs.orderType,
            )
        }
        override val onNameChange: (String) -> Unit = {
            addressViewModel.checkUserName(userName = it)
        }
        override val onPhoneNumberChange: (String) -> Unit = {
            addressViewModel.checkUserPhone(userPhone = it)
        }
        override val onAddressDetailFocusChanged: (Boolean) -> Unit = {
            if (it) {
                tiaraLogger.logTiara(eventName = "퀵_도착지입력_상세주소")
            }
        }
        override val onNameFocusChange: (Boolean) -> Unit = {
            if (it) {
                tiaraLogger.logTiara(eventName = "퀵_도착지입력_이름")
            }
        }
        override val onPhoneNumberFocusChange: (Boolean) -> Unit = {
            if (it) {
                tiaraLogger.logTiara(eventName = "퀵_도착지입력_연락처")
            }
        }
        override val onContactClick: () -> Unit = {
            tiaraLogger.logTiara(eventName = "퀵_도착지입력_연락처불러오기")
            launchContactPicker()
        }
        override val onContactUpdated: () -> Unit = {
            addressViewModel.clearContactInfo()
        }
        // The chosen history is stored first because the async success handlers in observeStates
        // read it back through saveDestinationHistory and destinationOrderAddress. The branch then
        // depends only on whether convPreCheckParams were passed in the navigation args.
        override val onNextButtonClick: (LogisticsSearchHistory) -> Unit = {
            tiaraLogger.logTiara(eventName = "퀵_출도착지입력_다음")
            addressViewModel.setSearchHistory(
                logisticsSearchHistory = it,
                orderType = addressArgs.orderType,
            )
            if (addressArgs.convPreCheckParams != null) {
                requestConvPreCheck(searchHistory = it)
            } else {
                fetchAvailableItems(searchHistory = it)
            }
        }
        override val clearShortCutForce: () -> Unit = {
            addressViewModel.setShortCutForce(false)
        }
    }

    /**
     * Reads a single snapshot rather than subscribing. It seeds the form only when the shortcut is
     * off and no history is loaded yet, so it never overwrites a history that is already set.
     */
    private fun observeOrderAndAddressState() {
        withState(orderViewModel, addressViewModel) { orderState, addressState ->
            if (!addressArgs.isSearchShortcutEnabled && addressState.searchHistory() == null) {
                val history = orderState.destinationAddress
                    ?.toLogisticsSearchHistory(LogisticsSearchHistory.Target.DESTINATION)
                // An order without a destination cannot seed this form, so the screen shows an
                // error toast and leaves.
                if (history == null) {
                    showCommonErrorToast(IllegalStateException())
                    findNavController().navigateUp()
                    return@withState
                }
                addressViewModel.initValidation(orderType = addressArgs.orderType)
                addressViewModel.setSearchHistory(
                    logisticsSearchHistory = history,
                    orderType = addressArgs.orderType,
                )
            }
        }
    }

    /**
     * uniqueOnly keys make each async result or history value trigger its handler once, instead of
     * re-firing when the subscription is re-created with the same value.
     */
    private fun observeStates() {
        addressViewModel.onAsync(
            AddressState::availableOrderTypeList,
            uniqueOnly("availableOrderTypeList"),
            onFail = { showOutOfServiceAreaDialog() },
            onSuccess = {
                addressArgs.orderType.let { orderType ->
                    if (orderType == OrderType.DELIVERY && !it.contains(OrderType.DELIVERY)) {
                        // Example: orderType DELIVERY with a result list lacking DELIVERY shows
                        // the dialog. Any other orderType proceeds whatever the list contains.
                        showOutOfServiceAreaDialog()
                    } else {
                        saveDestinationHistory()
                        // Read once so setDestinationStep and resetAddressValidation receive the
                        // same address object.
                        val address = destinationOrderAddress
                        orderViewModel.setDestinationStep(address)
                        orderViewModel.resetAddressValidation(addressArgs.orderType, null, address)
                        finishWithResult()
                    }
                }
            },
        )

        addressViewModel.onAsync(
            AddressState::isConvDeliveryAvailable,
            uniqueOnly("isConvDeliveryAvailable"),
            onFail = { showUnknownErrorDialog() },
            onSuccess = convAvailable@{
                // When delivery is not available, the user stays on this screen after the dialog
                // is shown and the event is logged; nothing is saved and no result is sent.
                if (!it.isDeliveryAvailable) {
                    showUnavailableConvLocationDialog(
                        it,
                        LogisticsStringIds.logistics_address_conv_error_dialog_destination_title,
                    )
                    tiaraLogger.logTiara(eventName = "퀵_주문서작성_편의점택배_도착지_변경_배송불가팝업")
                    return@convAvailable
                }
                // Unlike the available-types path, this path does not call resetAddressValidation
                // before finishing.
                saveDestinationHistory()
                orderViewModel.setDestinationStep(destinationOrderAddress)
                finishWithResult()
            },
        )

        // Every new non-null history triggers a basic-address check on its displayName; a null
        // history is skipped.
        addressViewModel.onEach(
            AddressState::searchHistory,
            uniqueOnly("searchHistory"),
            action = {
                val history = it() ?: return@onEach
                addressViewModel.checkAddress(basicAddress = history.addressInfo?.displayName)
            },
        )

        // No uniqueOnly here, so the current loading flag is applied again on each subscription as
        // well as on every change.
        addressViewModel.onEach(
            AddressState::showLoading,
            action = {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            },
        )
    }

    private fun saveDestinationHistory() {
        withState(addressViewModel) {
            // The target is forced to DESTINATION whatever the stored history carried; a null
            // history is passed through as null.
            addressViewModel.saveSearchHistory(
                logisticsSearchHistory = it.searchHistory()?.copy(
                    target = LogisticsSearchHistory.Target.DESTINATION,
                ),
                orderType = addressArgs.orderType,
            )
        }
    }

    // Re-checks the convenience store delivery with the newly chosen destination address.
    private fun requestConvPreCheck(searchHistory: LogisticsSearchHistory) {
        // Returns silently without params, although the only caller has already checked for them.
        val convPreCheckParams = addressArgs.convPreCheckParams ?: return
        // Only the receiver basic address is replaced; every other pre-check parameter keeps its
        // value from the navigation args.
        val repeatCheckParams = convPreCheckParams.copy(receiverBasicAddress = searchHistory.addressInfo?.address)
        addressViewModel.preCheckConvAddress(newPreCheckParams = repeatCheckParams)
    }

    private fun launchContactPicker() {
        // Picks from the phone-number content URI, so the result handled in onContactPicked points
        // to a phone data row.
        Intent(Intent.ACTION_PICK).apply {
            data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        }.let { contactPickerLauncher.launch(it) }
    }

    /**
     * isDeparture is false because this screen edits the destination; the lambda only logs when
     * the dialog's change-address action is taken.
     */
    private fun showOutOfServiceAreaDialog() {
        showUnavailableLocationDialog(
            isDeparture = false,
            isDelivery = addressArgs.orderType == OrderType.DELIVERY,
        ) {
            tiaraLogger.logTiara(eventName = "퀵_호출상품팝업_주소지변경하기")
        }
    }

    /**
     * Does nothing until a history exists, so the map cannot open for an empty address.
     */
    private fun openMapCheck() {
        withState(addressViewModel) { addressState ->
            addressState.searchHistory()?.let {
                startActivity(
                    MapCheckActivity.getIntent(
                        context = requireContext(),
                        logisticsSearchHistory = it,
                    ),
                )
            }
        }
    }

    /**
     * fromConvStore mirrors the presence of convPreCheckParams, the same condition that routes the
     * next button to the convenience-store re-check.
     */
    private fun launchSearchAddress(searchAddressHistory: LogisticsSearchHistory?) {
        searchLauncher.launch(
            SearchAddressActivity.getIntent(
                context = requireContext(),
                logisticsSearchHistory = searchAddressHistory,
                isDeparture = false,
                tiaraOrderType = orderViewModel.tiaraOrderType,
                fromConvStore = addressArgs.convPreCheckParams != null,
            ),
        )
    }

    // Collects the departure and destination address with their locations and asks which items are available.
    private fun fetchAvailableItems(searchHistory: LogisticsSearchHistory) {
        // Builds (basicAddress, Location) pairs from the order's departure and the new
        // destination, dropping any entry that is neither OrderSteps nor IncompleteOrderSteps.
        // Positions follow the filtered list: if the departure is dropped, the destination fills
        // the first pair and the second pair is null. first() needs at least one pair, because it
        // throws on an empty list.
        withState(orderViewModel) { orderState ->
            val addressPoints = listOf(
                orderState.departureAddress,
                searchHistory.toOrderAddress(action = OrderAddress.OrderStepsAction.LOAD_DROP),
            ).mapNotNull { address ->
                when (address) {
                    is OrderSteps -> address.basicAddress to Location(address.latitude, address.longitude)
                    is IncompleteOrderSteps -> address.basicAddress to Location(address.latitude, address.longitude)
                    else -> null
                }
            }
            val departure = addressPoints.first()
            val destination = addressPoints.getOrNull(1)
            addressViewModel.fetchAvailableItems(
                departure.first,
                departure.second,
                destination?.first,
                destination?.second,
                orderState.tempOrderId,
                addressArgs.orderType,
            )
        }
    }

    // The search result is applied only once the fragment is resumed.
    private fun onSearchResult(result: ActivityResult) {
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed.
        // withResumed holds the block until the fragment is RESUMED, after it returns from the
        // search activity.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.withResumed {
                withState(addressViewModel) { addressState ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A null result intent yields a null history, which is still passed to
                        // setSearchHistory.
                        result.data
                            .let { SearchAddressActivity.getSearchAddressResultData(intent = it) }
                            .let {
                                addressViewModel.setSearchHistory(
                                    logisticsSearchHistory = it?.logisticsSearchHistory,
                                    orderType = addressArgs.orderType,
                                )
                            }
                    } else if (result.resultCode == Activity.RESULT_CANCELED && addressState.isShortcutForce) {
                        // Cancelling the search that the shortcut opened automatically leaves this
                        // screen entirely instead of showing an empty form.
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    private fun onContactPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Nothing is updated when the lookup returns null; otherwise the pair supplies the
            // name first and the number second.
            ContactLookup.getNameAndNumberFromUri(result.data?.data, requireContext())
                ?.run { addressViewModel.updateContactInfo(first, second) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The force flag is set before the search launches, so a cancelled search can pop the
        // screen in onSearchResult. Seeding in observeOrderAndAddressState is skipped in this
        // mode.
        if (addressArgs.isSearchShortcutEnabled) {
            addressViewModel.setShortCutForce(true)
            withState(orderViewModel) { orderState ->
                launchSearchAddress(
                    orderState.destinationAddress?.toLogisticsSearchHistory(
                        target = LogisticsSearchHistory.Target.DESTINATION,
                    ),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The background is set on the ComposeView itself, behind the composed screen.
            setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.primary2))
            setRenbezaContent {
                AddressDestinationScreen(
                    titleString = getString(LogisticsStringIds.logistics_address_destination_info_title),
                    addressViewModel = addressViewModel,
                    orderAddressDetailInputHandler = addressFormListener,
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are registered before the order snapshot seeds a history, so the
        // searchHistory observer sees the seeded value.
        observeStates()
        observeOrderAndAddressState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the search and map activities, so the host
        // window is always reset to normal mode here.
        orderViewModel.setWindowMode(ViewMode.NormalMode)
    }
}
