/*
 * Builds the notification list's lazy column content in a fixed order: a sticky filter header,
 * then an optional FenvoVo section, a call card section, the message entries and a closing bottom
 * message. An instance acts as the LazyListScope builder function, so every time invoke runs it
 * reads only the values captured in the constructor. Most user events go straight to the supplied
 * callbacks. The only state written here is scrollEnabled, which changes during drags on the
 * filter header, and callExpanded, whose entries are flipped per call card.
 */
package app.home.notification

import ads.fenvovo.FenvoVoController
import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.nowhere3.NowHereSupportLinkInfo
import app.notice.Message2
import com.kakao.t.presentation.home.notification.NotificationState
import kotlinx.collections.immutable.toImmutableList
import recommend.Recommendation as SuggestionGroup

/**
 * Implementing Function1 lets an instance be passed directly wherever a LazyListScope content
 * lambda is expected.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class NotificationLazyColumnLambda(
    private val state: NotificationState,
    private val fenvoVoController: FenvoVoController?,
    private val fenvoVoUnitId: String?,
    private val calls: List<RecommendationCall>?,
    private val messages: List<Message2>?,
    private val onMarkRead: (NotificationFilter, List<Long>) -> Unit,
    private val onMessageAction: (Message2, String) -> Unit,
    private val onFilterSelect: (NotificationFilter) -> Unit,
    private val scrollEnabled: MutableState<Boolean>,
    private val fenvoVoLayout: FrameLayout,
    private val showFenvoVo: Boolean,
    private val onFenvoVoLoaded: () -> Unit,
    private val onFenvoVoFailed: () -> Unit,
    private val callExpanded: SnapshotStateList<Boolean>,
    private val onCallClick: (RecommendationCall) -> Unit,
    private val onCallAction: (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit,
    private val onNowHereLink: (NowHereSupportLinkInfo) -> Unit,
    private val onCallsMore: () -> Unit,
    private val onCallToggle: (RecommendationCall) -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * The items are added in the order written, and that order sets their on-screen order; each
     * section except the filter header is skipped when its data is missing.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The filter bar stays pinned at the top while the items below scroll past it.
        lazyColumn.stickyHeader(
            contentType = NotificationItemType.FILTER,
            content = {
                filterSection(
                    modifier = Modifier.pointerInput(Unit) {
                        // While a drag is in progress on the filter bar, scrollEnabled stays false
                        // so the drag does not also scroll the list; the drag ending and being
                        // cancelled both set it back to true, so scrolling is restored either way.
                        detectDragGestures(
                            onDragStart = { scrollEnabled.value = false },
                            onDragEnd = { scrollEnabled.value = true },
                            onDragCancel = { scrollEnabled.value = true },
                            onDrag = { _, _ -> },
                        )
                    },
                    selectedFilter = state.selectedFilter,
                    items = state.displayFilterBadges.toImmutableList(),
                    onFilterSelect = onFilterSelect,
                )
            },
        )
        // All three conditions must hold: the ALL filter must be selected and both the controller
        // and the unit id must be non-null, which is why the FenvoVoSection call can pass them as
        // non-null values.
        if (state.selectedFilter == NotificationFilter.ALL && fenvoVoController != null && fenvoVoUnitId != null) {
            lazyColumn.item(
                contentType = NotificationItemType.FENVOVO,
                content = {
                    FenvoVoSection(
                        fenvoVoLayout,
                        fenvoVoController,
                        fenvoVoUnitId,
                        showFenvoVo,
                        onFenvoVoLoaded = onFenvoVoLoaded,
                        onFenvoVoFailed = onFenvoVoFailed,
                    )
                },
            )
        }
        // Every call is placed inside one item rather than one item per call, so the whole card
        // group scrolls as a single entry.
        if (!calls.isNullOrEmpty()) {
            lazyColumn.item(
                contentType = NotificationItemType.CALL,
                content = {
                    callCardSection(
                        calls = calls.toImmutableList(),
                        callExpanded = callExpanded,
                        selectedFilter = state.selectedFilter,
                        onCallClick = onCallClick,
                        onCallAction = onCallAction,
                        onToggle = { call ->
                            // Flip the expanded flag of the tapped call card.
                            val index = calls.indexOfFirst {
                                // Calls are matched by equals, so callExpanded must line up index
                                // for index with calls, and when two calls are equal only the
                                // first one's flag is flipped.
                                it == call
                            }
                            callExpanded[index] = !callExpanded[index]
                            onCallToggle(call)
                        },
                        onNowHereLink = onNowHereLink,
                        onMoreClick = onCallsMore,
                    )
                },
            )
        }
        // notificationItems adds its own entries straight to lazyColumn rather than inside a single
        // item.
        if (!messages.isNullOrEmpty()) {
            // These entries follow the call card in the list.
            notificationItems(
                scope = lazyColumn,
                selectedFilter = state.selectedFilter,
                messages = messages,
                onMarkRead = onMarkRead,
                onMessageAction = onMessageAction,
            )
        }
        // The closing message appears only under the ALL filter and only when there is at least
        // one message to end.
        if (state.selectedFilter == NotificationFilter.ALL && !messages.isNullOrEmpty()) {
            lazyColumn.item(
                contentType = NotificationItemType.BOTTOM_MESSAGE,
                content = { NotificationBottomMessage() },
            )
        }
    }
}
