/*
 * Builds the home notification inbox in Compose. NotificationScreen holds the state, the
 * remembered ad container and the per-call expanded flags, starts the fetch, and wires each tap to
 * the view model, analytics or deep links. The other functions draw the filter row, the ad, the
 * call cards, the message items, the bottom guide and the empty text.
 */
package app.home.notification

import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.home.promo.toString
import app.navigation.Navigation
import app.notice.Message2
import app.nowhere3.NowHereSupportLinkInfo
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.presentation.home.notification.NotificationViewModel
import deeplink2.DeepLinkHandler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import recommend.Recommendation as SuggestionGroup
import unnamed.RenbezaTheme

/**
 * The notification inbox: the filter row, the ad, the member's calls with their suggestions and the
 * notification center's messages of the selected filter. Messages are read again each time the screen is
 * shown; opening one marks it read.
 */
@Composable
fun NotificationScreen(
    viewModel: NotificationViewModel,
    homeViewModel: HomeViewModel,
    categoryViewModel: CategoryViewModel,
    logger: AnalyticsAdapter,
    deepLinkHandler: DeepLinkHandler,
    navController: NavController,
    fenvoVoController: FenvoVoController,
    fenvoVoUnitId: String,
) {
    val state by viewModel.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val scrollEnabled = remember { mutableStateOf(true) }
    // The ad container is created once per composition, so the ad view stays in place across
    // recompositions.
    val fenvoVoLayout = remember { FrameLayout(context) }
    // Controls whether the ad footer is shown: onRefresh turns it on and onRetry turns it off.
    var showFenvoVo by remember { mutableStateOf(true) }
    // A null list is treated as empty, so when both lists are null the empty message is asked for.
    val calls = state.filteredCalls.orEmpty()
    val messages = state.filteredNotifications.orEmpty()
    // Holds one collapsed flag per call and is rebuilt whenever the calls list changes, so a new
    // list resets every card. With 3 calls it holds false, false, false.
    val callExpanded = remember(calls) { mutableStateListOf(*Array(calls.size) { false }) }

    // Keyed on Unit, so it runs once each time the screen enters composition: it fetches the
    // messages, then tries the marketing dialog.
    LaunchedEffect(Unit) {
        viewModel.fetchNotification()
        viewModel.tryOpenMarketingDialog()
    }

    Column(Modifier.fillMaxSize()) {
        Text(
            stringResource(StringIds.home_notification_notification_title),
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(20.dp),
        )
        // The trailing () invokes what this call returns. A message tap logs, marks the message
        // read, and only then opens its uri in a coroutine. A call tap opens its landing url only
        // when it has one, and a suggestion tap ignores the call and position and opens the
        // suggestion. A now-here link starts the thread screen, the banner navigates to the
        // history, and a long press only logs.
        NotificationSectionContent2(
            lazyListState = lazyListState,
            showEmptyMessage = calls.isEmpty() && messages.isEmpty(),
            state = state,
            expanded = scrollEnabled,
            fenvoVoController = fenvoVoController,
            label = fenvoVoUnitId,
            recommendationCalls = calls,
            messages = messages,
            onSelectionChanged = { filter, ids -> viewModel.readAllNotification(filter, ids) },
            onMessageAction = { message, uri ->
                logger.logTiara("홈_알림_알림_클릭")
                viewModel.readNotification(message)
                scope.launch { OpenDynamicLinkUrlCoroutine(deepLinkHandler, context, uri)() }
            },
            onFilterChange = viewModel::setSelectedFilter,
            adLayout = fenvoVoLayout,
            showFooter = showFenvoVo,
            onRefresh = { showFenvoVo = true },
            onRetry = { showFenvoVo = false },
            expandedItems = callExpanded,
            onCallClick = { call ->
                call.cachedCall.landingUrl?.let { url ->
                    scope.launch { OpenDynamicLinkUrlCoroutine(deepLinkHandler, context, url.toString())() }
                }
            },
            onSuggestionClick = { _, suggestion, _ ->
                scope.launch { OpenDynamicLinkCoroutine(deepLinkHandler, context, suggestion)() }
            },
            onLinkClick = { link ->
                context.startActivity(
                    Navigation.nowHereThread(context, link.location, poiId = link.poiId, destination = link.destination, sort = link.sort)
                )
            },
            onBannerClick = { navController.navigate(NotificationNavigation.showHistory()) },
            onCallLongClick = { logger.logTiara("홈_알림_호출_펼치기") },
        )()
    }
}

/**
 * Reading value inside a composable subscribes that composable to the state, so it recomposes when
 * the value changes.
 */
internal fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/** The filters, the ones with unread items marked. */
@Composable
internal fun filterSection(
    modifier: Modifier,
    selectedFilter: NotificationFilter,
    items: ImmutableList<NotificationFilter>,
    onFilterSelect: (NotificationFilter) -> Unit,
) {
    val context = LocalContext.current
    // Scrolls sideways, so filters beyond the screen width stay reachable.
    Row(modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 20.dp)) {
        // Every filter is drawn, not only those in items; items only adds the unread mark. With
        // items holding only CALL, the CALL label ends in a dot and the others do not.
        NotificationFilter.entries.forEach { filter ->
            Text(
                filter.toString(context) + if (filter in items) " •" else "",
                style = RenbezaTheme.typography.body2,
                color = if (filter == selectedFilter) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
                modifier = Modifier.clickable { onFilterSelect(filter) }.padding(8.dp),
            )
        }
    }
}

/**
 * Draws the ad by handing the container, controller, unit id and visible flag to LazyFenvoVo, with
 * onFenvoVoLoaded as its loaded callback.
 */
@Composable
internal fun FenvoVoSection(
    layout: FrameLayout,
    controller: FenvoVoController,
    unitId: String,
    visible: Boolean,
    onFenvoVoLoaded: () -> Unit,
    onFenvoVoFailed: () -> Unit,
) {
    LazyFenvoVo(layout, controller, unitId, visible, onLoaded = onFenvoVoLoaded)
}

/** The member's calls; each shows its suggestions (the first one until expanded) and its now-here banner. */
@Composable
internal fun callCardSection(
    calls: ImmutableList<RecommendationCall>,
    callExpanded: SnapshotStateList<Boolean>,
    selectedFilter: NotificationFilter,
    onCallClick: (RecommendationCall) -> Unit,
    onCallAction: (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit,
    onToggle: (RecommendationCall) -> Unit,
    onNowHereLink: (NowHereSupportLinkInfo) -> Unit,
    onMoreClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(stringResource(StringIds.home_notification_call_section_title), style = RenbezaTheme.typography.body2)
        // callExpanded is matched to calls by index, so its order must follow the calls list.
        calls.forEachIndexed { index, call ->
            Column(Modifier.fillMaxWidth().clickable { onCallClick(call) }.padding(vertical = 8.dp)) {
                Text(call.cachedCall.title, color = RenbezaTheme.colors.neutral1)
                // Joins origin and destination with an arrow. Either one shows alone when the
                // other is null, and there is no line when both are null; A and B give A → B.
                listOfNotNull(call.cachedCall.origin, call.cachedCall.destination).takeIf { it.isNotEmpty() }?.let {
                    Text(it.joinToString(" → "), color = RenbezaTheme.colors.neutral2)
                }
                // getOrElse treats an index beyond the flags list as collapsed. Collapsed shows
                // only the first suggestion; with 3 suggestions, expanding shows all 3.
                val shown = if (callExpanded.getOrElse(index) { false }) call.suggestions else call.suggestions.take(1)
                // The position passed with a suggestion counts within the shown ones, which is
                // also its position in the full list, since the shown ones are always a prefix.
                shown.forEachIndexed { i, suggestion ->
                    Text(suggestion.title, modifier = Modifier.clickable { onCallAction(call, suggestion, i) })
                }
                // The toggle appears only with more than one suggestion, as − when expanded and +
                // when not; onToggle gets the call, not its index.
                if (call.suggestions.size > 1) {
                    Text(if (callExpanded.getOrElse(index) { false }) "−" else "+", modifier = Modifier.clickable { onToggle(call) })
                }
                // The banner row needs both a banner and its link, and a missing display title
                // shows as empty text.
                call.nowHereBanner?.let { banner ->
                    banner.link?.let { link ->
                        Text(banner.display?.title.orEmpty(), modifier = Modifier.clickable { onNowHereLink(link) })
                    }
                }
            }
        }
        // The more entry is offered only under the ALL filter.
        if (selectedFilter == NotificationFilter.ALL) {
            Text("…", modifier = Modifier.clickable(onClick = onMoreClick))
        }
    }
}

/** The messages of the selected filter under a header that marks them all read. */
internal fun notificationItems(
    scope: LazyListScope,
    selectedFilter: NotificationFilter,
    messages: List<Message2>,
    onMarkRead: (NotificationFilter, List<Long>) -> Unit,
    onMessageAction: (Message2, String) -> Unit,
) {
    // Adds items to the LazyListScope rather than composing, so it is called from a lazy list's
    // content block. The header row carries only the read-all action.
    scope.item(contentType = NotificationItemType.NOTIFICATION_HEADER) {
        // Computed from the messages given, so under a filter it reflects only that filter's list.
        val unread = messages.any { !it.hasRead }
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            Spacer(Modifier.weight(1f))
            // Greyed and disabled when nothing is unread; otherwise a tap sends the filter with
            // the ids of every listed message, read ones included.
            Text(
                stringResource(StringIds.home_notification_read_all),
                style = RenbezaTheme.typography.body2,
                color = if (unread) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral3,
                modifier = Modifier.clickable(enabled = unread) { onMarkRead(selectedFilter, messages.map { it.id }) },
            )
        }
    }
    // The key joins id and creation time, so two entries with the same id but different times stay
    // distinct. Lazy lists reject a duplicate key, so the pair must be unique within the list.
    scope.items(messages, key = { "${it.id}-${it.createdAt}" }, contentType = { NotificationItemType.NOTIFICATION }) { message ->
        Column(Modifier.fillMaxWidth().clickable { onMessageAction(message, message.uri) }.padding(horizontal = 20.dp, vertical = 12.dp)) {
            // Read messages are dimmed, and a null title or text shows as empty.
            Text(message.title.orEmpty(), color = if (message.hasRead) RenbezaTheme.colors.neutral3 else RenbezaTheme.colors.neutral1)
            Text(message.message.orEmpty(), color = RenbezaTheme.colors.neutral2)
            message.buttons?.forEach { button ->
                Text(button.text, modifier = Modifier.clickable { onMessageAction(message, button.uri) }.padding(top = 8.dp))
            }
        }
    }
}

@Composable
internal fun NotificationBottomMessage() {
    Text(
        stringResource(StringIds.home_notification_item_guide_message),
        style = RenbezaTheme.typography.body2,
        color = RenbezaTheme.colors.neutral3,
        modifier = Modifier.padding(20.dp),
    )
}

/** What an empty list says: calls have their own text, the other filters the notifications' one. */
@Composable
internal fun EmptyMessage(filter: NotificationFilter) {
    // The main empty line always shows. The second depends on the filter: CALL gets the call text,
    // and any other filter gets the notification one.
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(stringResource(StringIds.home_notification_empty_main), color = RenbezaTheme.colors.neutral1)
        Text(
            stringResource(
                if (filter == NotificationFilter.CALL) StringIds.home_notification_empty_call else StringIds.home_notification_empty_notification
            ),
            color = RenbezaTheme.colors.neutral3,
        )
    }
}
