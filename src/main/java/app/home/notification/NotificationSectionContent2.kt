/*
 * Renders the notification section as a column: a LazyColumn whose items come from
 * NotificationLazyColumnLambda, followed by an optional empty-state message. The class holds every
 * input as a constructor field, and invoke() has to run inside composition because it is a
 * composable. Almost every field passes straight through to the list-content builder; only
 * lazyListState and showEmptyMessage are consumed here alone, and expanded is used both here for
 * scrolling and by the builder.
 */
package app.home.notification

import ads.fenvovo.FenvoVoController
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.nowhere3.NowHereSupportLinkInfo
import app.notice.Message2
import com.kakao.t.presentation.home.notification.NotificationState
import recommend.Recommendation.Suggestion

internal class NotificationSectionContent2(
	private val lazyListState: LazyListState,
	private val showEmptyMessage: Boolean,
	private val state: NotificationState,
	private val expanded: MutableState<Boolean>,
	private val fenvoVoController: FenvoVoController,
	private val label: String,
	private val recommendationCalls: List<RecommendationCall>,
	private val messages: List<Message2>,
	private val onSelectionChanged: (NotificationFilter, List<Long>) -> Unit,
	private val onMessageAction: (Message2, String) -> Unit,
	private val onFilterChange: (NotificationFilter) -> Unit,
	private val adLayout: FrameLayout,
	private val showFooter: Boolean,
	private val onRefresh: () -> Unit,
	private val onRetry: () -> Unit,
	private val expandedItems: SnapshotStateList<Boolean>,
	private val onCallClick: (RecommendationCall) -> Unit,
	private val onSuggestionClick: (RecommendationCall, Suggestion, Int) -> Unit,
	private val onLinkClick: (NowHereSupportLinkInfo) -> Unit,
	private val onBannerClick: () -> Unit,
	private val onCallLongClick: (RecommendationCall) -> Unit,
) {
	@Composable
	operator fun invoke() {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// User scrolling follows the boolean read from expanded through readBooleanState,
			// while the same expanded state object is still handed to the content builder;
			// programmatic scrolling through lazyListState is not blocked by userScrollEnabled.
			LazyColumn(
				state = lazyListState,
				userScrollEnabled = readBooleanState(expanded),
				content = NotificationLazyColumnLambda(
					state,
					fenvoVoController,
					label,
					recommendationCalls,
					messages,
					onSelectionChanged,
					onMessageAction,
					onFilterChange,
					expanded,
					adLayout,
					showFooter,
					onRefresh,
					onRetry,
					expandedItems,
					onCallClick,
					onSuggestionClick,
					onLinkClick,
					onBannerClick,
					onCallLongClick,
				)
			)
			// The message is drawn below the list, not in place of it; the flag comes from the
			// caller rather than being computed from the lists here, and the shown message depends
			// on the currently selected filter.
			if (showEmptyMessage) {
				EmptyMessage(state.selectedFilter)
			}
		}
	}
}
