/*
 * Runs a Compose map screen for choosing a convenience store. It works with a map view model
 * scoped to this fragment and a view model shared with the activity that switches between the map
 * and search-list tabs. A map controller draws stores and markers, then reports readiness, camera
 * stops and marker taps back into the map view model. Observers in observeState react to map
 * readiness, fetched lists, location, loading and availability results. The first fetch waits for
 * the map to be ready. The screen always ends by finishing the host activity, sometimes with a
 * selected-store result.
 */
package com.kakao.logistics.feature.talnetec.map

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.ui.util.toast
import app.renbeza.setRenbezaContent
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ext2.putIfNotNull
import app.logistics.strings.LogisticsStringIds
import app.ui.util.showSafely
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.feature.talnetec.TalneTecTab
import com.kakao.logistics.feature.order.address.AddressDialogs
import com.kakao.t.library.core.model.Location
import talnetec.TalneTecArgs
import talnetec.TalneTecViewModel
import talnetec.map.ConvMapViewModel
import talnetec.map.TalneTecMapScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ConvMapFragment : LogisticsBaseMavericksFragment(), AddressDialogs, ScreenTrackable {

    /**
     * Shared with the host activity, so setScene here switches the tab the activity shows.
     */
    private val talneTecViewModel: TalneTecViewModel by activityViewModel()

    /**
     * Scoped to this fragment; it holds the map readiness, paddings, locations, selection and
     * async results that observeState reacts to.
     */
    private val convMapViewModel: ConvMapViewModel by fragmentViewModel()

    private val loggingObserver: AnalyticsAdapter by inject()

    /**
     * Lazy because it calls requireActivity, which only works once the fragment is attached; its
     * first use is in onCreateView. Its callbacks route map events into convMapViewModel.
     */
    private val mapController: ConvStoreMapController by lazy {
        ConvStoreMapController(
            lifecycleScope = lifecycleScope,
            context = requireActivity(),
            convCompanyList = talneTecArgs?.convCompanyList ?: emptyList(),
            onMapReady = ::onMapReady,
            onMapDestroyed = ::onMapDestroyed,
            onCameraMoveEnd = ::onCameraMoveEnd,
            onConvSelected = ::onSearchedConvSelected,
            analyticsAdapter = loggingObserver,
        )
    }

    /**
     * Reads the arguments written by newInstance under the same key; it is null when they are
     * missing, and then fetchConvStores does nothing and the controller gets an empty company
     * list.
     */
    private val talneTecArgs: TalneTecArgs? by lazy {
        requireArguments().getParcelable("key_search_conv_args")
    }

    /**
     * Screen name reported through ScreenTrackable together with the page-view properties below.
     */
    override val screenName: String = "퀵_편의점택배_맵뷰검색"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setRenbezaContent {
            TalneTecMapScreen(
                viewModel = convMapViewModel,
                convDeliveryAvailable = talneTecArgs?.convStepType == ConvStepType.SEND,
                talneTecMapBinder = mapController,
                onTalneTecClick = {
                    talneTecViewModel.setScene(TalneTecTab.SearchListTab)
                },
                onCurrentLocationClick = {
                    withState(convMapViewModel) { state ->
                        state.currentLocation?.let { location ->
                            mapController.moveToLocation(location, true)
                            lifecycleScope.launch {
                                // The camera location is saved after the wait, so the fetch
                                // searches around the user's position even if onCameraMoveEnd
                                // reports an in-between position during the move. The selection
                                // is cleared before that fetch.
                                delay(300)
                                convMapViewModel.setCameraLocation(location.lat, location.lng)
                                mapController.clearSelectedConvStore()
                                fetchConvStores()
                            }
                        }
                    }
                    loggingObserver.logTiara("퀵_편의점택배_맵뷰검색_현위치")
                },
                onReloadClick = {
                    fetchConvStores()
                    mapController.clearSelectedConvStore()
                    loggingObserver.logTiara("퀵_편의점택배_맵뷰검색_편의점재검색")
                },
                onConvSelectClick = ::onConvSelectClick,
                onTopSizeChanged = { convMapViewModel.onMapTopPaddingChanged(it) },
                onBottomSizeChanged = { convMapViewModel.setBottomSheetHeight(it) },
                onCloseClick = { requireActivity().finish() },
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
            )
        }
    }

    /**
     * The map controller follows the fragment's pause and resume so the map view pauses and
     * resumes with the screen.
     */
    override fun onPause() {
        super.onPause()
        mapController.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapController.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        registerSearchListListener()

        with(convMapViewModel) {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and restarts with a new view.
            currentLocationFlow.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun registerSearchListListener() {
        // Tied to viewLifecycleOwner, so results are only delivered while the view exists. The tab
        // switches back to the map even when the bundle holds no store; the camera moves only when
        // a store is present.
        parentFragmentManager.setFragmentResultListener("REQ_KEY_SEARCH_LIST", viewLifecycleOwner) { _, bundle ->
            talneTecViewModel.setScene(TalneTecTab.MapTab)
            val store = bundle.getParcelable<ConvStore>("KEY_CONV_STORE") ?: return@setFragmentResultListener
            moveToStore(store)
        }
    }

    private fun observeState() {
        with(convMapViewModel) {
            onEach(
                ConvMapState::isKakaoMapReady,
                deliveryMode = uniqueOnly("isKakaoMapReady")
            ) { isReady ->
                if (isReady) {
                    // With a preselected store the fetch happens inside moveToStore after the
                    // camera move, so the first list comes from around that store rather than from
                    // the start position.
                    val initFromStore = talneTecArgs?.selectedConvStore
                    if (initFromStore != null) {
                        moveToStore(initFromStore)
                    } else {
                        fetchConvStores()
                    }
                }
            }

            // Map padding is re-applied when readiness or either padding value changes, so padding
            // measured before the map was ready still reaches it once it is ready.
            onEach(
                ConvMapState::isKakaoMapReady,
                ConvMapState::mapTopPadding,
                ConvMapState::bottomSheetHeight,
                deliveryMode = uniqueOnly("isKakaoMapReady, bottomSheetHeight")
            ) { _, topPadding, bottomPadding ->
                mapController.updateMapPadding(
                    top = topPadding,
                    bottom = bottomPadding,
                )
            }

            onAsync(
                ConvMapState::convStoreList,
                deliveryMode = uniqueOnly("convStoreList"),
                onFail = { showErrorDialog(it) },
            ) { convStoreList ->
                withState(convMapViewModel) {
                    // The focused store is read from the current state when the list arrives, so a
                    // selection set just after the fetch request, as in moveToStore, is the one
                    // that gets focused.
                    mapController.setConvList(
                        convList = convStoreList.orEmpty(),
                        focusedConvStore = it.selectedConvStore,
                    )
                }
                // A null list and an empty list both show the not-found toast after the map is
                // cleared.
                if (convStoreList.isNullOrEmpty()) {
                    requireContext().toast(LogisticsStringIds.logistics_conv_search_not_found_toast)
                }
            }

            onEach(
                ConvMapState::currentLocation,
                ConvMapState::isKakaoMapReady,
                deliveryMode = uniqueOnly("currentLocation, isKakaoMapReady")
            ) { location, isMapReady ->
                if (location != null) {
                    // Before the map is ready, the first known location only sets where the map
                    // will open, and the default location from the arguments takes priority. Once
                    // the map is ready, only the user's marker is updated and the camera is left
                    // alone.
                    if (isMapReady) {
                        mapController.updateCurrentLocationMarker(location.lat, location.lng)
                    } else {
                        val initLocation = talneTecArgs?.defaultLocation ?: location
                        convMapViewModel.setInitialMapLocation(initLocation)
                    }
                }
            }

            onEach(ConvMapState::isLoading) { loading ->
                if (loading) showLoading() else hideLoading()
            }

            onAsync(
                ConvMapState::isConvDeliveryAvailable,
                deliveryMode = uniqueOnly("isConvDeliveryAvailable"),
                onFail = {
                    showUnknownErrorDialog()
                    loggingObserver.logTiara("퀵_주문서작성_편의점택배_맵뷰검색_서버에러팝업")
                },
            ) { isConvDeliveryAvailable ->
                if (isConvDeliveryAvailable?.isDeliveryAvailable == true) {
                    // Success here finishes with the selected store. A null result returns from
                    // the block before the dialog and before the unavailable log; a non-null
                    // result that is not deliverable shows the dialog.
                    finishWithSelectedStore()
                } else {
                    showUnavailableConvLocationDialog(
                        convAvailable = isConvDeliveryAvailable ?: return@onAsync,
                        titleResId = LogisticsStringIds.logistics_conv_search_error_dialog_title,
                    )
                    loggingObserver.logTiara("퀵_주문서작성_편의점택배_맵뷰검색_배송불가팝업")
                }
            }
        }
    }

    private fun fetchConvStores() {
        // Without arguments there are no company codes or service type to query, so nothing is
        // fetched.
        val talneTecArgs = talneTecArgs ?: return
        convMapViewModel.fetchConvStoreList(
            companyCodeList = talneTecArgs.convCompanyList.map(ConvStoreCompany::code),
            convServiceType = talneTecArgs.convServiceType,
            convStepType = talneTecArgs.convStepType,
        )
    }

    private fun moveToStore(store: ConvStore) {
        // Same pattern as the current-location button: after an animated move and a 300 ms wait,
        // the store's own coordinates are saved as the camera location, then the list is fetched
        // and the store is selected. This runs in the fragment's lifecycle scope, not the view's.
        lifecycleScope.launch {
            mapController.moveToLocation(Location(store.latitude, store.longitude), true)
            delay(300)
            convMapViewModel.setCameraLocation(store.latitude, store.longitude)
            fetchConvStores()
            convMapViewModel.setSelectedConvStore(store)
        }
    }

    private fun onCameraMoveEnd(lat: Double, lng: Double) {
        // Only records the camera position; stores are not fetched again until reload, current
        // location or moveToStore asks for it.
        convMapViewModel.setCameraLocation(lat, lng)
    }

    private fun onConvSelectClick() {
        // For the SEND step the activity finishes without setting a result.
        if (talneTecArgs?.convStepType == ConvStepType.SEND) {
            requireActivity().finish()
            loggingObserver.logTiara("퀵_편의점택배_편의점_확인")
        } else {
            // For other steps, a pre-check request sends the outcome through the
            // isConvDeliveryAvailable observer. With no pre-check params, the selected store is
            // returned at once.
            talneTecArgs?.convPreCheckParams?.let {
                preCheckAddress(originParams = it)
            } ?: run {
                finishWithSelectedStore()
            }
            loggingObserver.logTiara("퀵_알뜰반값택배_도착편의점선택")
        }
    }

    /**
     * Called by the map controller on marker selection; a null store clears the selection.
     */
    private fun onSearchedConvSelected(convStore: ConvStore?) {
        convMapViewModel.setSelectedConvStore(convStore)
    }

    private fun finishWithSelectedStore() {
        withState(convMapViewModel) {
            val host = requireActivity()
            val data = Intent().apply {
                // The extra is written even when nothing is selected, in which case it holds null.
                putExtra("key_extra_selected_conv_store", it.selectedConvStore)
            }
            host.setResult(Activity.RESULT_OK, data)
            host.finish()
        }
    }

    private fun preCheckAddress(originParams: ConvPreCheckParams) {
        withState(convMapViewModel) { state ->
            val store = state.selectedConvStore ?: return@withState
            // Only the receiver address fields are replaced with the selected store's values;
            // every other parameter is kept from the arguments.
            val newParams = originParams.copy(
                receiverConvStoreBasicAddress = store.basicAddress,
                receiverConvStoreDetailAddress = store.detailAddress,
                receiverConvStoreZipcode = store.zipcode,
            )
            convMapViewModel.preCheckConvAddress(newPreCheckParams = newParams)
        }
    }

    private fun showErrorDialog(throwable: Throwable) {
        Timber.e(throwable)
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            // The gateway message is left out of the text built from the throwable.
            message(throwable.getDefaultMessage(context = requireContext(), showGatewayMessage = false))
            cancelable(false)
            positiveButton {
                text(LogisticsStringIds.logistics_common_confirm)
                onClick {
                    dismiss()
                    // Confirming the dialog closes the whole screen, so a failed store fetch
                    // cannot be retried here.
                    requireActivity().finish()
                }
            }
        }.showSafely()
    }

    private fun onMapReady() {
        // Flips the readiness flag in state, which starts the first fetch and padding updates in
        // observeState.
        convMapViewModel.onKakaoMapReady()
    }

    /**
     * Clearing readiness means a later ready signal counts as a change and runs the ready
     * observers again.
     */
    private fun onMapDestroyed() {
        convMapViewModel.onKakaoMapDestroy()
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = HashMap<String, String>().apply {
            // A new map is built on every read, and "brand" is added only when a company code is
            // present.
            putIfNotNull("brand", talneTecArgs?.selectedConvCompanyCode)
        }

    override val pageViewMeta: Map<String, String>
        get() = HashMap<String, String>().apply {
            // "type" is added only when a service type is present.
            putIfNotNull("type", talneTecArgs?.convServiceType?.toTiaraServiceType())
        }

    companion object {
        fun newInstance(talneTecArgs: TalneTecArgs): ConvMapFragment = ConvMapFragment().apply {
            arguments = Bundle().apply {
                // The key must match the one read by the talneTecArgs delegate, or the fragment
                // runs without arguments.
                putParcelable("key_search_conv_args", talneTecArgs)
            }
        }
    }
}
