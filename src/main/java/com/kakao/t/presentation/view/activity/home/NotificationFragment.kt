/*
 * Shows one list that merges the services in use with notification messages, along with a history
 * tooltip, an ad slot and a marketing-consent dialog. Active calls, the notification badge and
 * scroll-to-top come from the activity-scoped HomeViewModel. The notification list and the
 * marketing signals come from the fragment-scoped NotificationViewModel. The observers are
 * registered in onViewCreated, and onResume then starts the loads whose results reach those
 * observers. A notification click marks the item read in a coroutine, may refresh the badge count,
 * and opens its link through DeepLinkHandler.
 */
package com.kakao.t.presentation.view.activity.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Scene
import androidx.transition.TransitionManager
import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import app.config.ServerUrls
import app.config.ServiceKey
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.extension.bind
import app.koin.KoinManager
import app.koin4.KoinAware
import app.notice.Message2
import app.prefs.LocalCache
import app.ui.util.toast
import app.util2.dpToPx
import com.google.android.material.appbar.AppBarLayout
import com.kakao.t.common.log.tiara.event.home.TiaraEventFactory
import com.kakao.t.home.viewmodel.HomeViewModel
import com.kakao.t.presentation.view.Fragment
import com.kakao.t.presentation.view.adapter.NotificationAdapter
import com.kakao.t.viewmodel.home.NotificationViewModel
import com.kakao.taxi.R
import deeplink2.DeepLinkHandler
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class NotificationFragment : Fragment(), ScreenTrackable, KoinAware {

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the RecyclerView.
     */
    private val adapter = NotificationAdapter()

    private val localCache: LocalCache by lazy { KoinManager.koin.get<LocalCache>() }

    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    private val analyticsAdapter: AnalyticsAdapter by lazy { KoinManager.koin.get<AnalyticsAdapter>() }

    private val viewModelFactory = HomeViewModel.Factory()

    /**
     * Scoped to the host activity, so active calls, the badge state and scroll-to-top are shared
     * with it. The factory lambda reads viewModelFactory on first access.
     */
    private val callViewModel: HomeViewModel by activityViewModels { viewModelFactory }

    /**
     * Fragment-scoped, so notification state is not shared with the host activity.
     */
    private val notificationViewModel: NotificationViewModel by viewModels { NotificationViewModel.Factory() }

    override val screenName: String = SCREEN_NAME

    // Dependencies are resolved lazily from the root scope of the app-wide Koin instance
    private val fenvoVoConfig: ServerUrls by KoinManager.koin.scopeRegistry.rootScope.let { scope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ServerUrls>() }
    }

    /**
     * Same lazy root-scope lookup as fenvoVoConfig; resolved on first use, not at construction.
     */
    private val fenvoVoLoader: FenvoVoController by KoinManager.koin.scopeRegistry.rootScope.let { scope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<FenvoVoController>() }
    }

    private val deepLinkBuilder: DeepLinkHandler by KoinManager.koin.scopeRegistry.rootScope.let { scope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<DeepLinkHandler>() }
    }

    /**
     * These getters search the view on every access; requireView() throws when no view exists, so
     * they are only usable between onCreateView and onDestroyView.
     */
    private val app_bar_layout: AppBarLayout get() = requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)!!
    private val calls_in_use: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.calls_in_use)!!
    private val toolbar: Toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!
    private val tooltip_content: TextView get() = requireView().findViewById<TextView>(R.id.tooltip_content)!!
    private val tooltip_group: Group get() = requireView().findViewById<Group>(R.id.tooltip_group)!!
    private val empty: View get() = requireView().findViewById<View>(R.id.empty)!!
    /**
     * Nullable unlike the others, so ad callbacks that arrive after the view is gone become
     * no-ops.
     */
    private val container_ad: FrameLayout? get() = view?.findViewById<FrameLayout>(R.id.container_ad)

    /**
     * A fragment field rather than view state, so the exposed event is logged once per fragment
     * instance even if the view is recreated.
     */
    private var firstExposure = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_home_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        app_bar_layout.setLiftable(true)
        calls_in_use.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Computed once when the listener is created, not on every scroll event.
            val threshold = requireContext().dpToPx(58)
            val title = requireContext().getString(R.string.home_tab_notification)
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Lifts the app bar whenever the list can still scroll up, that is, whenever it is
                // not at the top.
                app_bar_layout.setLifted(recyclerView.canScrollVertically(-1))

                val scrolledY = recyclerView.computeVerticalScrollOffset()
                // The comparison is strict: an offset equal to the threshold keeps the title
                // empty, and only a larger offset shows it.
                val titleString = if (scrolledY > threshold) title else ""
                toolbar.title = titleString
            }
        })

        toolbar.menu.findItem(R.id.history).setOnMenuItemClickListener {
            findNavController().navigate(HistoryNavDirections.showHistory())
            analyticsAdapter.logTiara("홈_알림_이용기록클릭")
            analyticsAdapter.log(TiaraEventFactory.history())
            true
        }
        tooltip_content.setOnClickListener {
            tooltip_group.visibility = View.GONE
            localCache.showHistoryTooltip = false
            analyticsAdapter.logTiara("홈_알림_이용기록툴팁제거")
            analyticsAdapter.log(TiaraEventFactory.closeHistoryTooltip())
        }
        tooltip_group.visibility = if (localCache.showHistoryTooltip) View.VISIBLE else View.GONE

        calls_in_use.adapter = adapter
        adapter.setOnClickCachedCall { activeCall ->
            analyticsAdapter.logTiara(AnalyticsEvent.Custom(
                name = "홈_알림_이용중서비스클릭",
                customProps = mapOf("category" to activeCall.productCode)))
            callViewModel.openActiveCallFromServices(activeCall)
        }
        adapter.setOnClickNotification { onNotificationClick(it) }

        // Every emission logs one exposure event per active call, so an unchanged list is logged
        // again on each update.
        callViewModel.activeCallsChanged()
            .observe(viewLifecycleOwner, Observer {
                it.forEach { activeCall ->
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.Custom(
                            name = "홈_알림_이용중서비스노출",
                            customProps = mapOf("category" to activeCall.productCode)))
                }
                // Both observers update the empty view, because it depends on calls and
                // notifications together.
                adapter.setCalls(it)
                updateEmptyView()
                if (firstExposure) {
                    firstExposure = false
                    analyticsAdapter.log(TiaraEventFactory.exposed(it))
                }
            })

        callViewModel.scrollToTop().observe(viewLifecycleOwner, Observer {
            // Only a true value scrolls, so false emissions are ignored.
            if (it) {
                calls_in_use.smoothScrollToPosition(0)
            }
        })

        fenvoVoLoader.initFenvoVo(this, fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.HOME_SERVICES))

        // Runs after each load started from onResume; the badge check has to come after
        // setNotifications because it inspects the adapter's read state.
        notificationViewModel.notificationList.observe(viewLifecycleOwner, Observer {
            adapter.setNotifications(it)
            updateEmptyView()
            refreshUncheckedCountIfAllRead()
        })

        notificationViewModel.showMarketingToast.observe(viewLifecycleOwner, Observer {
            requireContext().toast(getString(R.string.home_notification_event_receive_toast))
        })

        notificationViewModel.showDialogLiveData.observe(viewLifecycleOwner, Observer {
            analyticsAdapter.logTiara("홈_알림_이벤트수신설정팝업_노출")
            // Recorded before the dialog is shown, so the shown state is saved whichever button is
            // pressed, or if neither is.
            notificationViewModel.updateMarketingShownState()
            standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(getString(R.string.home_notification_event_receive_title))
                message(getString(R.string.home_notification_event_receive_message))
                positiveButton {
                    text(getString(R.string.home_notification_event_receive_confirm))
                    onClick {
                        analyticsAdapter.logTiara("홈_알림_이벤트수신설정팝업_혜택알림받기")
                        notificationViewModel.updateMarketingStatus()
                    }
                }
                negativeButton {
                    text(getString(R.string.home_notification_event_receive_cancel))
                    onClick {
                        analyticsAdapter.logTiara("홈_알림_이벤트수신설정팝업_나중에하기")
                    }
                }
            }.show()
        })
    }

    /**
     * The adapter lives longer than the view, so it is detached here while requireView() still
     * works, before super clears the view.
     */
    override fun onDestroyView() {
        calls_in_use.adapter = null
        super.onDestroyView()
    }

    /**
     * Every resume reloads the ad and the notifications and checks again for the marketing dialog;
     * the results arrive through the observers registered in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        loadFenvoVo()
        loadNotifications()
        checkMarketingDialog()
    }

    private fun onFenvoVoError(errorCode: Int) {
        Timber.w("[services] fenvovo load Error code : $errorCode")
        // Build flavor compared against the alpha flavor; the toast is meant for alpha builds only
        if ("production" == "alpha") {
            requireContext().toast("[비즈보드 로딩 실패 - 알림] 코드 : $errorCode")
        }
        // On a load error the container is hidden so that no empty ad space remains.
        container_ad?.isVisible = false
    }

    /**
     * A container that is already visible is updated directly; a hidden one becomes visible inside
     * a scene transition so the change animates.
     */
    private fun showFenvoVo() {
        val next = {
            container_ad?.isVisible = true
            analyticsAdapter.logTiara("홈_알림_비즈보드노출")
            Unit
        }

        val container = container_ad ?: return
        if (container.isVisible) {
            next()
        } else {
            container.runTransition(next)
        }
    }

    private fun loadFenvoVo() {
        // If the view is gone, the elvis return skips the load entirely; the trailing lambda is
        // the ad-click callback.
        fenvoVoLoader.loadFenvoVoMediaView(
            AD_FIT_POSITION,
            container_ad ?: return,
            ::showFenvoVo,
            ::onFenvoVoError
        ) {
            analyticsAdapter.logTiara("홈_알림_비즈보드노출클릭")
        }
    }

    private fun loadNotifications() {
        notificationViewModel.loadNotificationList()
    }

    private fun onNotificationClick(notificationItem: Message2) {
        analyticsAdapter.logTiara(
            AnalyticsEvent.Custom(name = "홈_알림_알림항목클릭", customProps = mapOf("id" to notificationItem.id.toString()))
        )

        // Launched in the fragment's lifecycleScope rather than the view's, and adapter and badge
        // updates wait until updatePushRead returns; items already read skip all of this.
        lifecycleScope.launch {
            if (!notificationItem.hasRead) {
                notificationViewModel.updatePushRead(notificationItem.id, notificationItem.createdAt)
                adapter.updateReadNotification(notificationItem)
                refreshUncheckedCountIfAllRead()
            }
        }

        // Only items with a link navigate; the others are only marked read.
        if (notificationItem.uri.isNotEmpty()) {
            // Runs at once, without waiting for the read update launched above.
            openDeepLink(notificationItem.uri)
        }
    }

    private fun openDeepLink(uri: String) {
        // getIntents runs inside a coroutine wrapped as a Single, and the result is delivered on
        // the main thread.
        rxSingle { deepLinkBuilder.getIntents(requireContext(), uri, false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ intents ->
                try {
                    // When no intents are resolved, the raw uri falls back to an ACTION_VIEW
                    // intent.
                    if (intents.isEmpty()) {
                        startActivity(Intent(Intent.ACTION_VIEW, uri.toUri()))
                    } else {
                        requireContext().startActivities(intents)
                    }
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e)
                }
            }, { Timber.w(it) }).bind(viewLifecycleOwner)
    }

    private fun updateEmptyView() {
        // The empty view shows only when there are no calls and no notifications; for example, one
        // active call with zero notifications keeps it hidden.
        val isEmpty = callViewModel.isCallEmpty() && notificationViewModel.isNotificationEmpty()
        empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun refreshUncheckedCountIfAllRead() {
        // A null badge value or the None state skips the refresh; for example, with an unread
        // badge showing and every adapter item now read, the unchecked count is fetched again.
        if (callViewModel.getNotificationBadge().value.let { it != null && it !is HomeViewModel.NotificationBadgeState.None }) {
            if (adapter.hasReadAllNotification()) {
                callViewModel.refreshUnCheckedNotificationCount()
            }
        }
    }

    private fun checkMarketingDialog() {
        // The result comes back through showDialogLiveData, whose observer shows the dialog.
        notificationViewModel.shouldShowMarketingDialog()
    }

    // Runs the action as the enter action of a scene built on this container
    private fun ViewGroup.runTransition(action: () -> Unit) {

        // The scene wraps the existing container, so going to it runs the action as its enter
        // action and the default transition animates the visibility change.
        val scene = Scene(this)

        scene.setEnterAction(action)
        TransitionManager.go(scene)
    }

    companion object {
        /**
         * Passed as the ad position when the media view is loaded.
         */
        private const val AD_FIT_POSITION = 1
        const val SCREEN_NAME = "홈_알림"
    }

    override val supportingScreenTypes: Set<ScreenType> = setOf(ScreenType.TIARA)
}
