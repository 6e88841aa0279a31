/*
 * Shows the travel home tab as a Compose TravelScreen built from two homeViewModel state slices,
 * and handles the screen's callbacks. Links open in an external browser, through linkRouter's
 * intents, or in a web view. Notices open a detail web view or a notice destination. Once the view
 * exists, the fragment copies this tab's category contents into homeViewModel and requests travel
 * data. Scroll callbacks keep the latest Usage, which the usage property reports.
 */
package com.kakao.t.presentation.home.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import analytics2.ScreenTrackable
import analytics2.Usage
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.HomeState
import fragment.navigation.navigateTo
import app.identity.DismissAction
import app.identity.IntentFactory
import app.koin4.KoinAware
import kotlinx.coroutines.launch
import app.home.promo.TravelComponent
import app.navigation.Navigation
import app.navigation.Route
import app.home.promotion.LinkUrlType2
import timber.log.Timber
import travel.home.TravelScreen
import unnamed.RenbezaTheme
import app.ui.util.startActivitiesCompat
import java.util.concurrent.CancellationException

class HomeTabTravelFragment : HomeTabBaseFragment(),
    ScreenTrackable, KoinAware {

    /**
     * Replaced on every scroll callback from TravelScreen, and null until the first one.
     */
    var travelUsage: Usage? = null

    override val usage: Usage?
        get() = travelUsage

    /**
     * Runs in lifecycleScope, so the launched work is cancelled with the fragment's lifecycle.
     */
    private fun runDeepLinkOrLaunchWeb(linkUrlType: String?, url: String) {
        lifecycleScope.launch {
            try {
                // A null linkUrlType fails this comparison and takes the in-app branch.
                if (linkUrlType == LinkUrlType2.WEBBROWSER.stringName) {
                    requireActivity().startActivitiesCompat(arrayOf(Navigation.openExternalBrowser(url)))
                } else {
                    // URLs that linkRouter cannot handle fall back to a web view that is dismissed
                    // with the back button.
                    if (!linkRouter.canHandleUrl(requireContext(), url)) {
                        startActivity(
                            IntentFactory.userawareWebview(
                                requireContext(),
                                null,
                                DismissAction.BACK_BUTTON,
                                url
                            )
                        )
                    } else {
                        val intents = linkRouter.getIntents(requireContext(), url, false)
                        requireActivity().startActivitiesCompat(intents)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so the catch-all below does not swallow coroutine cancellation.
                throw e
            } catch (e: Throwable) {
                // Any other failure, such as requireActivity or requireContext throwing once the
                // fragment is detached, is only logged.
                Timber.w(e)
            }
        }
    }

    private fun runNotice(noticeType: TravelComponent.Content, notice: Notice) {
        // Only the two notice kinds are handled, and any other content is ignored.
        when (noticeType) {
            is TravelComponent.Content.Notice -> {
                val webViewUrl = adLogger.getNoticeDetailUrl(notice.id.toString(), true)
                startActivity(
                    Navigation.getUserAwareWebViewIntent(
                        requireContext(),
                        Route.WebRoute(webViewUrl, null, false)
                    )
                )
            }

            is TravelComponent.Content.BannerNotice -> {
                navigateTo(HomeTabsDirections.showNotice(notice.id.toString()))
            }
            else -> {}
        }
    }

    private fun observe() {
        // With uniqueOnly the block runs only when displayTabCategories changes. It looks for the
        // key whose code matches tabType.code. If there is no such key, or it has no contents, it
        // returns and homeViewModel keeps its previous travel tab contents.
        categoryViewModel.onEach(CategoryState::displayTabCategories, uniqueOnly()) { displayTabCategories ->
            val tabCategory = displayTabCategories.keys.firstOrNull { it.code == tabType.code }
                ?: return@onEach
            val tabContents = displayTabCategories[tabCategory] ?: return@onEach
            homeViewModel.updateTravelTabContents(tabContents)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the composition below, which reads tabType.code.
        loadTabInfoFromArguments()
        return ComposeView(requireContext()).apply {
            setContent {
                RenbezaTheme {
                    val homeComponents by homeViewModel.collectAsState(HomeState::travelHomeComponents)
                    val tabContentsComponents by homeViewModel.collectAsState(HomeState::travelTabContents)
                    // Callbacks whose link is null are dropped. For scroll depth,
                    // firstVisibleIndex 5 with totalItemCount 25 and visibleItemCount 5 gives 5 /
                    // (25 - 5) * 100 = 25.
                    TravelScreen(
                        homeComponents,
                        tabContentsComponents,
                        { type, link -> link?.let { runDeepLinkOrLaunchWeb(type, it) } },
                        ::runNotice,
                        ::openCategory,
                        { firstVisibleIndex, totalItemCount, visibleItemCount ->
                            // Scroll depth as a percentage of the scrollable range
                            travelUsage = Usage(
                                totalItemCount,
                                firstVisibleIndex,
                                firstVisibleIndex + visibleItemCount,
                                visibleItemCount,
                                ((firstVisibleIndex.toFloat() / (totalItemCount - visibleItemCount)) * 100).toInt(),
                            )
                        },
                        tabType.code,
                        tiaraTracker,
                    )
                }
            }
            // Tags the view with the TRAVEL tab value inside the same apply block that builds the
            // ComposeView.
            rootView.tag = HomeTabContainerFragment.HomeTab.TRAVEL
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The category subscription is set up before fetchTravelData, so the contents it produces
        // are already being watched.
        observe()
        homeViewModel.fetchTravelData()
    }
}
