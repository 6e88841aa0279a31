/*
 * Shows the logistics home screen as Compose content inside a Mavericks fragment and sends its
 * clicks back to the activity-scoped OrderViewModel. Banner and quick-item clicks log Tiara and
 * AppsFlyer events, clear the departure and destination steps, store a navigate option and then
 * open the route map. When the view is created, the fragment applies window insets and registers
 * the biz group result listener. It then opens the group selector for a biz order that has no
 * group yet. Page view properties are read from OrderViewModel each time they are requested.
 */
package com.kakao.logistics.feature.order.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.homebanner.HomeQuickItem
import com.kakao.logistics.domain.model.homenavigate.toHomeNavigateOption
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.ViewMode
import app.ext2.putIfNotNull
import app.ext2.safeNavigate
import homescreen.LogisticsHomeView
import homescreen.LogisticsHomeViewModel
import com.kakao.logistics.feature.order.BizGroupSelectorHost
import host.MapWindowInsetHost
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logAppsflyer
import analytics2.logTiara
import androidx.appcompat.app.AppCompatActivity
import app.ui.common3.BrowserLauncher as WebPageOpener

class LogisticsHomeFragment :
    LogisticsBaseMavericksFragment(),
    MapWindowInsetHost,
    BizGroupSelectorHost,
    ScreenTrackable {
    private val loggingObserver: AnalyticsAdapter by inject()

    /**
     * Scoped to the activity, so the navigate option and cleared steps set here are still there
     * for the route map screen. The home view model is scoped to this fragment only.
     */
    private val orderViewModel: OrderViewModel by activityViewModel()
    private val logisticsHomeViewModel: LogisticsHomeViewModel by fragmentViewModel()

    override val screenName: String = "퀵_신규홈"

    private fun initView() {
        view?.let { applyNormalWindowInset(this@LogisticsHomeFragment, it) }
    }
    /**
     * On success the group id is stored, and the reasons are joined with commas, so ["A","B"]
     * becomes "A,B". Pay info is then refreshed for the same group id. Cancelling finishes the
     * whole activity, so the home screen cannot stay open without a group.
     */
    private fun bindBizGroupResultListener() {
        (requireActivity() as AppCompatActivity).setBizGroupFragmentResultListener(
            onSuccess = { result ->
                orderViewModel.setSelectedBizGroupResult(
                    selectedBizGroupId = result.group.id,
                    bizCallReason = result.useReason.joinToString(","),
                )
                orderViewModel.updateBizPayInfo(result.group.id)
            },
            onCancel = {
                requireActivity().finish()
            },
        )
    }

    /**
     * The banner may be null. Its key then falls back to an empty string in both events. Both
     * events are logged before the URL check, so a banner without a link is still counted.
     */
    private fun onNoticeBannerClick(banner: HomeBanners.HomeBanner?) {
        val tiaraAttr = mapOf("id" to banner?.key.orEmpty())
        loggingObserver.logTiara(AnalyticsEvent.TiaraEvent(name = "퀵_신규홈_공지배너", customProps = tiaraAttr))

        val appsflyerMapOf = mapOf("key" to banner?.key.orEmpty())
        loggingObserver.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("Q_HOME_NOTICE", appsflyerMapOf))

        val url = banner?.url
        if (url.isNullOrEmpty()) {
            return
        }
        WebPageOpener.openWebPage(requireContext(), url)
    }

    private fun onPortfolioClick(banner: HomeBanners.HomeBanner) {
        val tiaraAttr = mapOf("id" to banner.key.orEmpty())
        loggingObserver.logTiara(AnalyticsEvent.TiaraEvent(name = "퀵_신규홈_상품", customProps = tiaraAttr))

        val appsflyerMapOf = mapOf("key" to banner.key.orEmpty())
        loggingObserver.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("Q_HOME_ITEM", appsflyerMapOf))

        // Both steps are cleared before the new option is stored, so earlier addresses do not
        // carry into the flow the click starts.
        orderViewModel.clearDepartureStep()
        orderViewModel.clearDestinationStep()

        val homeNavigateOption = banner.toHomeNavigateOption(true)
        orderViewModel.setHomeNavigateOption(homeNavigateOption)

        findNavController().safeNavigate(HomeNavigationRoutes.actionRouteMap(), this)
    }

    private fun onQuickItemClick(item: HomeQuickItem) {
        // Only SEND counts as sending. Every other type is logged under the receive names.
        loggingObserver.logTiara(
            AnalyticsEvent.TiaraEvent(name = if (item.type == HomeQuickItem.Type.SEND) "퀵_신규홈_보내기" else "퀵_신규홈_받기"),
        )
        loggingObserver.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(if (item.type == HomeQuickItem.Type.SEND) "Q_HOME_SEND" else "Q_HOME_RECEIVE"),
        )

        // This runs in the same order as in onPortfolioClick: clear the steps, set the option,
        // then navigate.
        orderViewModel.clearDepartureStep()
        orderViewModel.clearDestinationStep()

        orderViewModel.setHomeNavigateOption(item.type.toHomeNavigateOption())

        findNavController().safeNavigate(HomeNavigationRoutes.actionRouteMap(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than the
            // fragment's own. It is recreated with each new view, for example when the user
            // returns from the route map.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenbezaTheme {
                    LogisticsHomeView(
                        modifier = Modifier.fillMaxWidth(),
                        viewModel = logisticsHomeViewModel,
                        onNoticeBannerClick = ::onNoticeBannerClick,
                        onPortfolioClick = ::onPortfolioClick,
                        onQuickItemClick = ::onQuickItemClick,
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        loggingObserver.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent("Q_HOME"),
        )

        // Runs on every resume, including a return from the route map. This puts the shared window
        // mode back to normal for the home screen.
        orderViewModel.setWindowMode(ViewMode.NormalMode)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindBizGroupResultListener()

        // withState reads the current state once and does not subscribe. The selector check
        // therefore runs only when the view is created, not when the state changes later.
        withState(orderViewModel) { state ->
            if (orderViewModel.isBiz && state.selectedBizGroup == null) {
                (requireActivity() as AppCompatActivity).showBizGroupSelector()
            }
        }
    }
    /**
     * The getter builds a new map on every read, so it always reflects the view model's current
     * values.
     */
    override val pageViewMeta: Map<String, String>
        get() =
            HashMap<String, String>().apply {
                put("type", orderViewModel.tiaraOrderType)
                putIfNotNull("id", orderViewModel.deepLinkRef)
                putIfNotNull("type", orderViewModel.tiaraOrderType)
            }
    /**
     * Also rebuilt on every read. The result is an empty map when no external channel is put into
     * it.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() =
            HashMap<String, String>().apply {
                putIfNotNull("external_channel", orderViewModel.deepLinkQuickRef)
            }
}
