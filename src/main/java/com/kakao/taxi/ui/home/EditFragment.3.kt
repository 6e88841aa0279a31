package com.kakao.taxi.ui.home

import activityresult.ResultLauncher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.taxi.ui.base.BaseFragment
import app.di24.KoinProvider
import app.navigation.FavoriteRegisterContract
import app.selection.GateAdapter
import java.util.concurrent.TimeUnit
import keyboard.hideIme
import kotlinx.coroutines.launch
import app.retry.TaxiCallRepository
import app.resources3.ViewIds
import app.reservation.RideState
import schedulers.UiSchedulers
import app.taxi.payment.ExitTransitionStarter
import shared.bind
import analytics2.TiaraEvent
import util.accessibilityServiceIsEnabled
import util.addNewTiaraEventWithSessionId
import util.announceDescription
import widget.setOnItemClickListener

class EditFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {
    internal var searchResult: SearchResult? = null
    private var compassRotation: Float = 0.0f
    private lateinit var pendingEvents: ResultLauncher<FavoriteRegisterContract.Input>
    internal lateinit var searchResultContainer: SearchResultContainerFragment
    internal var map2: HomeMapController.MapLayer? = null
    private var currentLocation: Location? = null
    internal val map: HomeMapController
    private val viewModelLazy: Lazy<HomeViewModel> = activityViewModels()
    private val dispatcher: MicPermissionTask

    companion object

    private fun openSearch(view: View) {
        searchViewModel.setNeedToShowZenriRaSelector(true)
        rideModel.moveToSearch()
    }

    private fun startEditing(view: View) {
        binding.origin.editing = true
    }

    private fun onPoiDetailShown(view: View) {
        // The camera move waits until the fragment is resumed and is skipped when no location is
        // known.
        lifecycleScope.launchWhenResumed {
            currentLocation?.let { moveToLocation(it) }
        }
        val str = categoryTitle + "_대형POI_현위치조회"
        // The event category is "map_confirm" when the layout started at origin confirm, otherwise
        // "live_map".
        val map = mapOf("category" to if (binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map")
        val tiaraEvent = TiaraEvent.Action(str, customProps = map, section = categoryTitle)
        addNewTiaraEventWithSessionId(tiaraEvent)
        // Zooms to 17 in the large POI state and to 18 in any other state.
        this.map.setZoomLevel(if (binding.root.currentState == ViewIds.large_poi) 17 else 18)
    }

    private fun bindSearchTarget(editTarget: RideState.Edit.EditTarget) {
        searchResultContainer.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(toSearchTarget(editTarget)))
        val trigger: (CharSequence) -> Unit = { input ->
            if (input.isNotBlank()) {
                searchResultContainer.requestSuggestion(input.toString())
            } else {
                searchResultContainer.requestHistory()
            }
        }
        binding.origin.isActivated = true
        val disposable = binding.origin.inputTextChanges
            .debounce(30L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged { it.toString() }
            .observeOn(UiSchedulers.mainThread())
            .subscribe { trigger(it) }
        bind(disposable, viewLifecycleOwner)
        binding.origin.setOnMicClicked {
            execOrRequestPermissionTask(dispatcher)
        }
        // Entering edit mode moves to the search state unless it is already showing. Leaving edit
        // mode keeps the box activated.
        val editStateListener: (Boolean) -> Unit = { editing ->
            if (binding.origin.editing) {
                if (binding.root.currentState != ViewIds.search) {
                    lifecycleScope.launch {
                        binding.root.transitionToState(ViewIds.search)
                    }
                }
            } else {
                binding.origin.isActivated = true
            }
        }
        val searchRequestedListener: (LocationInputBox) -> (String) -> Unit = { view ->
            { text ->
                hideIme(view)
                searchResultContainer.requestSearch(text)
            }
        }
        binding.origin.setEditStateChangeListener(editStateListener)
        binding.origin.setOnSearchRequested(searchRequestedListener(binding.origin))
    }

    private fun setupGateList() {
        val requireContext = requireContext()
        // With an accessibility service on, the plain list is shown with a LinearSnapHelper and
        // spoken selection. Otherwise the paged list with a PagerSnapHelper is used.
        if (accessibilityServiceIsEnabled(requireContext)) {
            // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two gate lists is shown.
            binding.largePoiPanel.gateList.visibility = 8
            binding.largePoiPanel.gateListAccessibility.visibility = 0
            val recyclerView = binding.largePoiPanel.gateListAccessibility
            val linearSnapHelper = LinearSnapHelper()
            val snapPositionListener = SnapPositionListener(linearSnapHelper) { position ->
                if (position != contextHelper.currentPosition) {
                    contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                    routeState.changeLargePoiGate(contextHelper.currentGateInfo, true)
                    val requireContext2 = requireContext()
                    announceDescription(requireContext2, "선택됨 " + contextHelper.getData(position).data.gateName)
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = contextHelper
            linearSnapHelper.attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(snapPositionListener)
            val requireContext2 = requireContext()
            recyclerView.setOnItemClickListener(requireContext2) { position ->
                onGateSelected(position)
            }
            return
        }
        binding.largePoiPanel.gateList.visibility = 0
        binding.largePoiPanel.gateListAccessibility.visibility = 8
        val recyclerView2 = binding.largePoiPanel.gateList
        val snapHelper = PagerSnapHelper()
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Gate changes are skipped only while largePoiMoveFromMapComplex is set and the
                // list scrolls upward (dy < 0). Any other scroll picks the gate from the snapped
                // view.
                if (!routeState.largePoiMoveFromMapComplex || dy >= 0) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null) {
                        val findSnapView = snapHelper.findSnapView(layoutManager)
                        if (findSnapView != null) {
                            val position = layoutManager.getPosition(findSnapView)
                            // onScrolled fires on every frame, so the gate is updated only when
                            // the snapped position differs from the current one.
                            if (position != contextHelper.currentPosition) {
                                contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                                routeState.changeLargePoiGate(contextHelper.currentGateInfo, true)
                            }
                        }
                    }
                }
            }
        }
        recyclerView2.layoutManager = LinearLayoutManager(requireContext())
        recyclerView2.adapter = contextHelper
        snapHelper.attachToRecyclerView(recyclerView2)
        recyclerView2.addOnScrollListener(scrollListener)
        val requireContext3 = requireContext()
        recyclerView2.setOnItemClickListener(requireContext3) { position ->
            onGateSelected(position)
        }
    }

    private fun onGateSelected(position: Int) {
        if (position != contextHelper.currentPosition) {
            contextHelper.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
            routeState.changeLargePoiGate(contextHelper.getScrollGateInfo(position), true)
            val currentContext = context
            // context is null-checked because this can run while the fragment is detached. The
            // selection is announced only when an accessibility service is on.
            if (currentContext != null && accessibilityServiceIsEnabled(currentContext)) {
                val requireContext = requireContext()
                announceDescription(requireContext, "선택됨 " + contextHelper.getData(position).data.gateName)
            }
        }
    }

    private fun setupBackPressed() {
        // Enabled from the start and registered with viewLifecycleOwner, so it is removed when the
        // view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewLifecycleOwner.lifecycleScope.launch {
                    hideIme(binding.root)
                }
                val edit = rideModel.state.value as? RideState.Edit
                val currentState = binding.root.currentState
                if (currentState == ViewIds.search) {
                    // In the search state, the first back press only clears focus and the
                    // keyboard. A later press ends the edit.
                    if (binding.origin.isFocused) {
                        binding.root.requestFocus()
                        hideIme(binding.root)
                    } else {
                        // Disabled before finishEdit so later back presses are not caught by this
                        // callback.
                        isEnabled = false
                        rideModel.finishEdit()
                    }
                } else if (currentState == ViewIds.adjust) {
                    // An edit opened for map adjustment ends here. Any other edit returns to
                    // search. History is reloaded in both cases.
                    if (edit != null && edit.adjustMap) {
                        rideModel.finishEdit()
                    } else {
                        binding.root.transitionToState(ViewIds.search)
                    }
                    searchResultContainer.requestHistory()
                } else if (currentState == ViewIds.origin_confirm) {
                    val tiaraEvent = TiaraEvent.Action("택시_출발지컨펌_이전선택", section = "택시")
                    addNewTiaraEventWithSessionId(tiaraEvent)
                    // A null bizId becomes an empty string. isBlack is true only when the current
                    // category equals "BLACK".
                    val bizId = searchViewModel.bizId ?: ""
                    goToTaxiHome(bizId, isBlack = TaxiCallRepository.currentCategory == "BLACK")
                } else if (currentState == ViewIds.large_poi) {
                    val str = categoryTitle + "_대형POI_뒤로가기"
                    val map = mapOf("category" to if (binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map")
                    val tiaraEvent2 = TiaraEvent.Action(str, customProps = map, section = categoryTitle)
                    addNewTiaraEventWithSessionId(tiaraEvent2)
                    // A large POI screen entered from origin confirm goes back to search with the
                    // biz profile selector hidden.
                    if (binding.root.startState == ViewIds.origin_confirm) {
                        searchViewModel.setNeedToShowZenriRaSelector(false)
                        rideModel.moveToSearch()
                    } else {
                        val edit2 = rideModel.state.value as? RideState.Edit
                        if (edit2 != null && edit2.adjustMap) {
                            rideModel.finishEdit()
                        } else {
                            binding.root.transitionToState(ViewIds.search)
                        }
                    }
                } else {
                    isEnabled = false
                    rideModel.finishEdit()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // The up button and toolbar navigation go through the dispatcher, so they follow the same
        // back rules.
        binding.up.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onFavoriteRegisterResult(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            // After a successful favorite registration, history is refreshed once the fragment is
            // resumed.
            lifecycleScope.launchWhenResumed {
                searchResultContainer.requestHistory()
            }
        }
    }

    private fun onSearchTextChanged(text: String?) {
        // Non-empty text fills the origin box and starts a search right away.
        if (!text.isNullOrEmpty()) {
            setOriginText(text)
            searchResultContainer.requestSearch(text)
        } else {
            // For empty text, edit mode is re-entered after 100 ms, and only if the box still has
            // focus.
            binding.origin.postDelayed({
                if (binding.origin.hasFocus()) {
                    binding.origin.editing = true
                }
            }, 100L)
        }
    }
}
