/*
 * Holds the notification screen's state and drives it through Mavericks. On creation it loads
 * cached calls and reads the history-tooltip flag. Each time the cached calls load successfully,
 * it seeds recommendations from them (only if none exist yet) and requests remote ones. Whenever
 * recommendations or notifications change, it recomputes the filter badges from both. Public
 * methods fetch notifications and mark them read, refetching after each mark, and set the dialog,
 * tooltip, filter and marketing-consent state. The companion factory builds the model from
 * dependencies resolved through a Koin instance.
 */
package com.kakao.t.presentation.home.notification

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.home2.AgreementDateFetcher
import app.home2.GetCallRecommendations
import app.home2.GetNotifications
import app.home2.GetSortedCachedCalls
import app.home2.HistoryTooltipChecker
import app.home2.HomeBadgeMapper
import app.home2.MarkNotificationRead
import app.home2.MarkNotificationsRead
import app.home2.MarketingConsentUseCase
import app.home2.TooltipVisibilityUpdater
import app.call2.CachedCall
import app.notice.Message2
import app.koin4.HomeKoin
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationViewModel(
    initialState: NotificationState,
    private val getCachedCall: GetSortedCachedCalls,
    private val getNotificationModel: GetNotifications,
    private val getRecommendationCalls: GetCallRecommendations,
    private val getDisplayFilterBadges: HomeBadgeMapper,
    private val readNotification: MarkNotificationRead,
    private val readAllNotification: MarkNotificationsRead,
    private val getHistoryTooltip: HistoryTooltipChecker,
    private val setHistoryTooltip: TooltipVisibilityUpdater,
    private val hasDisagreedMarketingNotification: MarketingConsentUseCase,
    private val agreeMarketingNotification: AgreementDateFetcher
) : MavericksViewModel<NotificationState>(initialState) {

    init {
        loadCachedCalls()
        observeHistoryTooltip()

        // This runs on every transition of cachedCalls to Success, so a reload triggers another
        // remote recommendation request.
        onAsync(
            NotificationState::cachedCalls,
            onSuccess = {
                initRecommendations(it)
                fetchRecommendations(it)
            }
        )

        // The block runs for the initial values and for any change to either property. invoke()
        // yields null while an Async holds no value, such as Uninitialized, so the badge mapper
        // must accept nulls.
        onEach(
            NotificationState::recommendationCalls,
            NotificationState::notifications
        ) { recommendationCalls, notifications ->
            updateFilteredNotifications(recommendationCalls.invoke(), notifications.invoke())
        }
    }

    private fun loadCachedCalls() {
        // retainValue keeps the previous list inside the Loading and Fail states, so a reload does
        // not blank the list already shown.
        getCachedCall().execute(retainValue = NotificationState::cachedCalls) { copy(cachedCalls = it) }
    }

    private fun observeHistoryTooltip() {
        // The stored flag is read only once here; later changes reach state only through
        // setHistoryTooltip.
        setState { copy(isVisibleHistoryTooltip = getHistoryTooltip()) }
    }

    private fun fetchRecommendations(list: List<CachedCall>) {
        // Retaining the value keeps the seeded or earlier recommendations visible while this
        // request is loading or after it fails.
        suspend { getRecommendationCalls(list, "INFO") }
            .execute(retainValue = NotificationState::recommendationCalls) { copy(recommendationCalls = it) }
    }

    private fun updateFilteredNotifications(recommendations: List<RecommendationCall>?, notifications: List<Message2>?) {
        setState {
            copy(displayFilterBadges = getDisplayFilterBadges(recommendations, notifications))
        }
    }

    // Fills the recommendations from the cached calls only while none have been loaded yet
    private fun initRecommendations(list: List<CachedCall>) {
        // After the first seeding, recommendationCalls is no longer Uninitialized, so later
        // successful loads skip the mapping and rely on the remote fetch alone.
        withState { state ->
            if (state.recommendationCalls != Uninitialized) {
                return@withState
            }
            // Each cached call maps to one recommendation, so an empty cache yields an empty
            // Success list rather than no value.
            suspend { list.map { RecommendationCall(it) } }
                .execute { copy(recommendationCalls = it) }
        }
    }

    fun agreeMarketingNotification(): Job = viewModelScope.launch {
        try {
            // A null result leaves state untouched, so the dialog stays open and no date is
            // stored.
            agreeMarketingNotification.invoke()?.let {
                setState { copy(marketingAgreedDate = it, dialog = NotificationDialog.None) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "Notification Center Agree Api Error")
        }
    }

    fun fetchNotification() {
        suspend { getNotificationModel() }
            .execute(retainValue = NotificationState::notifications) { copy(notifications = it) }
    }

    fun readAllNotification(notificationFilter: NotificationFilter, idList: List<Long>): Job = viewModelScope.launch {
        // Marking and refetching run in sequence in one coroutine. If marking throws,
        // fetchNotification is never reached.
        readAllNotification.invoke(notificationFilter, idList)
        fetchNotification()
    }

    fun readNotification(item: Message2): Job = viewModelScope.launch {
        // Already-read items skip both the mark request and the refetch.
        if (!item.hasRead) {
            readNotification.invoke(item.id, item.createdAt)
            fetchNotification()
        }
    }

    fun setDialog(dialog: NotificationDialog) {
        setState { copy(dialog = dialog) }
    }

    fun setHistoryTooltip(isVisible: Boolean) {
        // Storage is written first and state second, so the screen reflects the value just
        // persisted.
        setHistoryTooltip.invoke(isVisible).also {
            setState { copy(isVisibleHistoryTooltip = isVisible) }
        }
    }

    fun setSelectedFilter(filter: NotificationFilter) {
        setState { copy(selectedFilter = filter) }
    }

    fun tryOpenMarketingDialog(): Job = viewModelScope.launch {
        try {
            // The dialog opens only when the use case reports a disagreement. A failure is logged
            // and no dialog is shown.
            if (hasDisagreedMarketingNotification.invoke()) {
                setDialog(NotificationDialog.MarketingDialog)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    companion object : MavericksViewModelFactory<NotificationViewModel, NotificationState> {
        override fun create(viewModelContext: ViewModelContext, state: NotificationState): NotificationViewModel {
            // Each koin.get() resolves the dependency by the type of the parameter it fills.
            val koin = HomeKoin.homeKoinInstance.koin
            return NotificationViewModel(
                initialState = state,
                getCachedCall = koin.get(),
                getNotificationModel = koin.get(),
                getRecommendationCalls = koin.get(),
                getDisplayFilterBadges = koin.get(),
                readNotification = koin.get(),
                readAllNotification = koin.get(),
                getHistoryTooltip = koin.get(),
                setHistoryTooltip = koin.get(),
                hasDisagreedMarketingNotification = koin.get(),
                agreeMarketingNotification = koin.get()
            )
        }
    }
}
