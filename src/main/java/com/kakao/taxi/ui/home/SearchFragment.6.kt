package com.kakao.taxi.ui.home

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.w_2
import app.taxi.payment.ExitTransitionStarter
import app.di24.KoinProvider
import app.selection.GateAdapter
import app.navigation.Navigation
import app.retry.TaxiCallRepository
import analytics2.AnalyticsEvent
import app.taxi.tiara.AccessibilityUtils
import app.taxi.tiara.AnalyticsHelper
import app.resources3.ViewIds
import keyboard.hideIme
import location.setOnItemClickListener
import com.kakao.t.library.core.ui.time_picker.CenterZoomLayoutManager
import com.kakao.t.library.core.ui.time_picker.SnapPositionListener
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.base.BaseFragment
import h.h_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {

    companion object

    private val viewModelLazy by inject<TaxiCallViewModel>()
    /**
     * True whenever a FromBizTap parcelable was passed, whatever its contents.
     */
    private val fromBizTap by lazy { getParcelable<AddressViewModel.FromBizTap>(BundleConstants.FROM_BIZ_TAP) != null }
    /**
     * Defaults to true only when there are no arguments at all; a bundle without the key yields
     * false from getBoolean.
     */
    private val isActiveFlag by lazy { arguments?.getBoolean(BundleConstants.IS_ACTIVE) ?: true }

    private var hasPendingSearch: Boolean = false

    private val mutex: PC.a_2 = PC.a_2()

    private lateinit var actionChannel: h_2<Unit>

    private var compassRotation: Float = 0f

    private fun setupGateList() {
        // With a screen reader on, gates are shown in a plain list instead of the zooming carousel
        if (AccessibilityUtils.accessibilityServiceIsEnabled(requireContext())) {
            binding.largePoiPanel.gateList.visibility = View.GONE
            binding.largePoiPanel.gateListAccessibility.visibility = View.VISIBLE
            with(binding.largePoiPanel.gateListAccessibility) {
                val snapHelper = w_2()
                val snapListener = SnapPositionListener(snapHelper) {
                    // Snapping reports the centred position on scroll; acting only when it differs
                    // avoids repeated gate changes and announcements for the same item.
                    if (it != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(it, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.currentGateInfo, true)
                        AccessibilityUtils.announceDescription(
                            requireContext(),
                            "선택됨 ${secondaryViewModel.getData(it).data.gateName}"
                        )
                    }
                }
                layoutManager = LinearLayoutManager(requireContext())
                adapter = secondaryViewModel
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(snapListener)
                setOnItemClickListener(requireContext()) { position ->
                    if (position != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.getScrollGateInfo(position), true)
                        val context = this@SearchFragment.context
                        if (context != null && AccessibilityUtils.accessibilityServiceIsEnabled(context)) {
                            AccessibilityUtils.announceDescription(
                                requireContext(),
                                "선택됨 ${secondaryViewModel.getData(position).data.gateName}"
                            )
                        }
                    }
                }
            }
        } else {
            binding.largePoiPanel.gateList.visibility = View.VISIBLE
            binding.largePoiPanel.gateListAccessibility.visibility = View.GONE
            with(binding.largePoiPanel.gateList) {
                val snapHelper = w_2()
                val snapListener = SnapPositionListener(snapHelper) {
                    if (it != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(it, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.currentGateInfo, true)
                    }
                }
                // Carousel layout; the plain list above uses LinearLayoutManager instead.
                layoutManager = CenterZoomLayoutManager(requireContext())
                adapter = secondaryViewModel
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(snapListener)
                setOnItemClickListener(requireContext()) { position ->
                    if (position != secondaryViewModel.currentPosition) {
                        secondaryViewModel.updateCurrentItem(position, GateAdapter.GateState.SELECTED)
                        viewModel.changeLargePoiGate(secondaryViewModel.getScrollGateInfo(position), true)
                        val context = this@SearchFragment.context
                        // The carousel was chosen while no screen reader was on; this rechecks in
                        // case one was turned on later.
                        if (context != null && AccessibilityUtils.accessibilityServiceIsEnabled(context)) {
                            AccessibilityUtils.announceDescription(
                                requireContext(),
                                "선택됨 ${secondaryViewModel.getData(position).data.gateName}"
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setupBackNavigation() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (binding.root.currentState) {
                    ViewIds.set_origin -> {
                        // Disabled before finishing so further back presses during the exit reach
                        // the dispatcher's other handlers instead of this one.
                        isEnabled = false
                        TaxiCallRepository.removeRetryCall()

                        if (bizViewModel.fromAfterDispatch) {
                            // After a dispatch with more than one call, back returns to the taxi
                            // home; with one or none it only closes this screen.
                            when (bizViewModel.fromAfterDispatchMultiCallSize > 1) {
                                true -> TaxiPlugin.navigationApi.home(true)
                                else -> Navigation.finishVertical(requireActivity())
                            }
                        } else {
                            Navigation.finishVertical(requireActivity())
                        }
                    }

                    ViewIds.large_poi -> {
                        val prevTag = screenTag
                        val currTag = "${screenTag}_대형POI_뒤로가기"
                        // The analytics category depends on where the transition began: "live_map"
                        // when it started from adjust, "taxi_home" otherwise.
                        val category = when (binding.root.startState) {
                            ViewIds.adjust -> "live_map"
                            else -> "taxi_home"
                        }
                        val tiaraParam = mapOf("category" to category)
                        AnalyticsHelper.addNewTiaraEventWithSessionId(
                            AnalyticsEvent.TiaraEvent(
                                key = currTag,
                                extra = tiaraParam,
                                previousTag = prevTag
                            )
                        )
                        // Runs in the view lifecycle scope, so the delay is cancelled if the view
                        // goes away first.
                        viewLifecycleOwner.lifecycleScope.launch {
                            ReloadCoroutine(this@SearchFragment)
                            delay(100)
                            reloadCoroutine
                        }

                        // Entered from adjust, back returns to search; entered any other way, back
                        // leaves the screen just as set_origin does.
                        when (binding.root.startState) {
                            ViewIds.adjust -> {
                                binding.root.transitionToState(ViewIds.search)
                                updateOriginDestination()
                                updateSearchResultFromRoute()
                            }
                            else -> {
                                isEnabled = false
                                TaxiCallRepository.removeRetryCall()
                                Navigation.finishVertical(requireActivity())
                            }
                        }
                    }

                    ViewIds.search -> {
                        // The keyboard is hidden before leaving search so it does not stay open
                        // over set_origin.
                        hideIme(binding.root)
                        binding.root.transitionToState(ViewIds.set_origin)
                        binding.origin.isActivated = false
                        binding.destination.isActivated = false
                        updateSearchResultFromRoute()
                    }

                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        updateOriginDestination()
                        // Unlike the large POI path, leaving adjust also rebinds the input text
                        // listeners.
                        bindInputTextChanges()
                        updateSearchResultFromRoute()
                    }

                    else -> {
                        // Any unlisted state falls back to set_origin.
                        binding.root.transitionToState(ViewIds.set_origin)
                    }
                }
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // re-added when it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        binding.up.setOnClickListener {
            when(binding.root.currentState) {
                // Adjust and large POI go through the dispatcher so the up button takes the same
                // step-back path as system back; every other state leaves the screen at once,
                // skipping the search to set_origin step.
                ViewIds.adjust -> requireActivity().onBackPressedDispatcher.onBackPressed()
                ViewIds.large_poi -> requireActivity().onBackPressedDispatcher.onBackPressed()
                else -> {
                    TaxiCallRepository.removeRetryCall()
                    Navigation.finishVertical(requireActivity())
                }
            }
        }

        // Always routed through the dispatcher, so it follows whatever the callback decides for
        // the current state.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
