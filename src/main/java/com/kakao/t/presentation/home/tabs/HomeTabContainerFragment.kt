/*
 * Hosts the home tabs in a ViewPager2 that sits inside a Compose screen, and runs the events that
 * follow tab loading. onCreateView inflates the binding, attaches a TabPagerAdapter and returns a
 * Compose view. HomeTabContainerScreen embeds binding.root through AndroidView and passes new tab
 * lists to the adapter. onViewCreated then registers a page-change callback, which records through
 * tooltipService how each page was reached. It also observes the tab-loaded event from
 * HomeViewModel, which either shows a front popup or enables the tooltip. The binding must be
 * assigned in onCreateView before view() or the AndroidView factory reads it.
 */
package com.kakao.t.presentation.home.tabs

import app.koin4.KoinAware
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import app.renbeza.createRenbezaComposeView
import app.media2.PopupState
import app.meta.MetaHolder
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.compose.collectAsState
import app.databinding3.HomeTabContainerBinding
import androidx.fragment.app.Fragment
import app.keyboard.dpToPx
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.util.widget.FrontPopupDialog
import com.kakao.t.util.widget.PopupType
import deeplink2.DeepLinkHandler
import home.tabs.container.HomeTabContainerScreen
import home.tabs.container.TabPagerAdapter
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class HomeTabContainerFragment : Fragment(), MavericksView, KoinAware {
    /**
     * Each tab's value is its page index, and NONE uses -1 to mean no tab.
     */
    enum class HomeTab(val value: Int) {
        MYCAR(0),
        T_HOME(1),
        TRAVEL(2),
        NONE(-1);

        companion object {
            /**
             * Uses first, so an unmatched value throws NoSuchElementException; for example,
             * fromValue(5) throws, while fromValue(-1) returns NONE.
             */
            fun fromValue(value: Int) =
                entries.first {
                    it.value == value
                }

            /**
             * Matches the enum name exactly and case-sensitively, so "mycar" gives NONE instead of
             * throwing.
             */
            fun fromName(name: String) =
                entries.find {
                    it.name == name
                } ?: NONE
        }
    }

    private val homeViewModel: HomeViewModel by activityViewModel()
    private val categoryViewModel: CategoryViewModel by activityViewModel()
    private val service: DeepLinkHandler by inject()
    private val tooltipService: MetaHolder by inject()

    /**
     * Assigned in onCreateView; view() and the AndroidView factory both read it.
     */
    private var binding: HomeTabContainerBinding by autoCleared()

    private fun showFrontPopup(
        frontPopupType: PopupType,
        onFinishFrontPopup: () -> Unit,
    ) {
        // Prevent duplicate showing
        val existingDialog = childFragmentManager.findFragmentByTag("FrontPopupDialog")

        // When a dialog with this tag already exists, onFinishFrontPopup is not called here, so
        // this call does not finish the sequential event.
        if (existingDialog != null) return

        FrontPopupDialog
            .newInstance(frontPopupType) {
                onFinishFrontPopup()
            }.show(childFragmentManager, "FrontPopupDialog")
    }

    override fun invalidate() {
    }

    override fun onResume() {
        super.onResume()

        // Throws ClassCastException if the host activity is not a HomeActivity.
        val homeActivity = requireActivity() as HomeActivity
        homeActivity.measureLoadingTime(System.currentTimeMillis())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reads the event's current value once and does nothing when it is null. The tooltip is
        // enabled only when tabs have loaded and no popup is pending.
        homeViewModel.getTabLoadedSequentialEvent().value?.let { (cardDetail, loaded) ->
            if (loaded && cardDetail is PopupState.NoPopup) {
                homeViewModel.setEnabledTooltip(isEnabled = true)
            }
        }
    }

    private fun observe() =
        with(homeViewModel) {
            // Acts only when the loaded flag is true, and is tied to the view lifecycle so it
            // stops when the view is destroyed.
            getTabLoadedSequentialEvent().observe(viewLifecycleOwner) { (event, result) ->
                if (result) {
                    when (event) {
                        is PopupState.NoPopup -> {
                            // For NoPopup, the suggestions load and the tooltip is enabled before
                            // the event is marked finished.
                            loadBelveRoSuggestPlace()
                            setEnabledTooltip(isEnabled = true)
                            onFinishSequentialEvent(sequentialEvent = PopupState.NoPopup)
                        }

                        is PopupState.FrontPopup -> {
                            // Finishing waits until the popup closes; if the popup type is null,
                            // the event is finished at once.
                            event.frontPopupType?.let { frontPopupType ->
                                showFrontPopup(
                                    frontPopupType = frontPopupType,
                                    onFinishFrontPopup = {
                                        onFinishSequentialEvent(sequentialEvent = event)
                                    },
                                )
                            } ?: run {
                                onFinishSequentialEvent(sequentialEvent = event)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

    private fun view() {
        binding.homeContainerPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Remembers what triggered the page change: entering, dragging or a tab click
                val SOURCE_ENTER = 0
                val SOURCE_DRAG = 1
                val SOURCE_TAB_CLICK = 2

                var pageSelectionSource = SOURCE_ENTER

                // DRAGGING sets drag, and SETTLING keeps drag only if a drag came first; any other
                // state resets to enter. For a swipe, DRAGGING then SETTLING gives "swipe", while
                // a smooth scroll that goes straight to SETTLING gives "click".
                override fun onPageScrollStateChanged(state: Int) {
                    pageSelectionSource =
                        when (state) {
                            ViewPager2.SCROLL_STATE_DRAGGING -> SOURCE_DRAG
                            ViewPager2.SCROLL_STATE_SETTLING ->
                                if (pageSelectionSource == SOURCE_DRAG) {
                                    SOURCE_DRAG
                                } else {
                                    SOURCE_TAB_CLICK
                                }

                            else -> SOURCE_ENTER
                        }
                }

                override fun onPageSelected(position: Int) {
                    tooltipService.set(
                        meta =
                            when (pageSelectionSource) {
                                // When no scroll state comes before a selection, the source stays
                                // SOURCE_ENTER, and "home_click" is sent.
                                SOURCE_DRAG -> "swipe"
                                SOURCE_TAB_CLICK -> "click"
                                else -> "home_click"
                            },
                    )
                    // Resets the source so the next selection that has no scroll is not
                    // mislabeled.
                    pageSelectionSource = SOURCE_ENTER
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has assigned the binding that both calls use.
        view()
        observe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The adapter starts empty, and its tabInfos arrive later through onTabInfoListChange.
        val tabAdapter = TabPagerAdapter(this)

        binding =
            HomeTabContainerBinding.inflate(inflater, container, false).apply {
                homeContainerPager.adapter = tabAdapter
                // Leaves a 4dp margin between pages while scrolling.
                homeContainerPager.setPageTransformer(MarginPageTransformer(requireContext().dpToPx(4)))
            }

        // The Compose view is the one returned, and binding.root is embedded in it through
        // AndroidView.
        return createRenbezaComposeView(ViewCompositionStrategy.Default) {
            // initialPage comes from the selected tab index in CategoryState. Each new tab list
            // replaces the adapter's tabs and then calls setTabLoaded, and the factory gives the
            // pager to the screen state.
            HomeTabContainerScreen(
                homeViewModel = homeViewModel,
                categoryViewModel = categoryViewModel,
                deepLinkIntentBuilder = service,
                initialPage = categoryViewModel.collectAsState(CategoryState::selectedTabIndex).value,
                onTabInfoListChange = { list ->
                    tabAdapter.tabInfos = list
                    homeViewModel.setTabLoaded()
                },
                homeTabContainer = { state ->
                    AndroidView(
                        factory = { _ ->
                            state.viewPager2 = binding.homeContainerPager
                            binding.root
                        },
                    )
                },
            )
        }
    }
}
