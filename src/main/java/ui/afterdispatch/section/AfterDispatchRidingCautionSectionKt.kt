/*
 * Shows a horizontally scrolling row of riding caution cards built from the screen data's caution
 * pairs, where the first element is the image request data and the second is the title. The list
 * is shuffled once after the section enters composition. Tapping any card fetches text from
 * noticeUrl in the background and, when that text is non-empty, shows it in a description dialog
 * and records an analytics event. The noticeText state links the fetch callback, the dialog and
 * its dismissal: an empty string means no dialog, and anything else opens it.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.taxi.tiara.addNewTiaraEvent
import timber.log.Timber
import ui.compose.afterdispatch.RidingCautionDescriptionDialog
import app.text.styled.dpToSp
import unnamed.RenbezaTheme
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun AfterDispatchRidingCautionSection(afterDispatchScreenData: AfterDispatchScreenData, noticeUrl: String?, modifier: Modifier = Modifier) {
    // Coroutines launched from this scope are cancelled when the section leaves composition, which
    // ends any fetch still in flight.
    val coroutineScope = rememberCoroutineScope()
    var noticeText: String by remember { mutableStateOf("") }
    // This block runs during composition, so the analytics call fires on every recomposition in
    // which noticeText is non-empty.
    if (noticeText.isNotEmpty()) {
        // 콘텐츠 노출 시 tiara 로깅
        val category = when (afterDispatchScreenData.rideItemType) {
            "PET" -> "펫"
            else -> "택시"
        }
        // A null reservationInfo picks the first label; for example, a non-PET ride with no
        // reservation produces the action name "택시_배차완료_탑승전주의사항배너선택".
        val section = when (afterDispatchScreenData.reservationInfo) {
            null -> "배차완료"
            else -> "운행시작"
        }
        addNewTiaraEvent(
            event = AnalyticsEvent.NewTiaraEvent(
                sectionName = category,
                actionName = "${category}_${section}_탑승전주의사항배너선택",
                eventMetas = mapOf("name" to afterDispatchScreenData.rideItemTiaraName)
            )
        )
        // Dismissing resets noticeText to empty, so the next composition skips this block and the
        // dialog disappears.
        RidingCautionDescriptionDialog(
            description = noticeText,
            onDismissRequest = { noticeText = "" }
        )
    }


    // Because the state is remembered without a key, a later change to the screen data's caution
    // list does not replace it while this section stays in composition.
    var cardContentList by remember { mutableStateOf(afterDispatchScreenData.ridingCautionData) }
    // An empty list renders nothing, not even the spacer, and the shuffle effect below is never
    // reached.
    if (cardContentList.isEmpty()) {
        return
    }

    // With a Unit key, this runs once per entry into composition. The first frame shows the
    // original order, and assigning the shuffled copy recomposes the row in the new order.
    LaunchedEffect(Unit) {
        cardContentList = cardContentList.shuffled()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier
            .height(20.dp))
        LazyRow {
            // Index is the position in the shuffled list and drives the leading padding, the
            // visible counter and the spoken position.
            itemsIndexed(cardContentList) { index, item ->
                if (item.first.isEmpty() && item.second.isEmpty()) {
                    // An entry with both an empty image and an empty title draws no card. The
                    // counters still use the full list size and index, so the visible numbering
                    // can skip such entries.
                    return@itemsIndexed
                }

                // Only the first card gets 20dp of start padding, and every card keeps a 12dp gap
                // at its end.
                Card(modifier = Modifier
                    .wrapContentSize()
                    .padding(start = if (index == 0) { 20.dp } else { 0.dp }, end = 12.dp)
                    .clickable(enabled = true) {
                        // Each tap launches its own fetch, and whichever fetch finishes sets
                        // noticeText.
                        loadNotice(coroutineScope, noticeUrl) { noticeText = it }
                    }
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        // The third card of five titled "X" is read as "X, 5개중 3번째".
                        // clearAndSetSemantics drops the children's semantics, so only this
                        // description and the button role are announced.
                        contentDescription = "${item.second}, ${cardContentList.size}개중 ${index + 1}번째"
                        role = Role.Button
                    },
                    shape = RenbezaTheme.shapes.shape8,
                    backgroundColor = RenbezaTheme.colors.primary5_1,
                    elevation = 0.dp) {

                    // Local to each item; it records whether the image has loaded successfully at
                    // least once.
                    var loaded by remember { mutableStateOf(false) }

                    Row(modifier = Modifier
                        .wrapContentSize()
                        .defaultMinSize(minWidth = 284.dp, minHeight = 128.dp)
                        .padding(start = 16.dp, top = 20.dp, end = 8.dp, bottom = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Column(modifier = Modifier.weight(1F),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Replacing spaces with non-breaking spaces, together with softWrap
                            // off, keeps the title from wrapping at spaces; overflow ends in an
                            // ellipsis.
                            Text(modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                                text = item.second.replace(' ', '\u00A0'),
                                color = RenbezaTheme.colors.neutral1,
                                fontSize = dpToSp(14),
                                fontWeight = FontWeight.Bold,
                                lineHeight = dpToSp(20),
                                letterSpacing = 0.0178571429.em,
                                softWrap = false,
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis
                            )

                            Spacer(modifier = Modifier.height(12.dp))

                            Row(modifier = Modifier.wrapContentSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start) {
                                // The index is padded to two digits, so index 0 in a list of seven
                                // reads "01/07", while a count of 12 stays "12".
                                Text(text = (index + 1).toString().padStart(2, '0'),
                                    color = RenbezaTheme.colors.neutral1,
                                    fontSize = dpToSp(10),
                                    lineHeight = dpToSp(16),
                                )

                                Text(text = "/",
                                    color = RenbezaTheme.colors.neutral3,
                                    fontSize = dpToSp(10),
                                    lineHeight = dpToSp(16),
                                )

                                Text(text = cardContentList.size.toString().padStart(2, '0'),
                                    color = RenbezaTheme.colors.neutral2,
                                    fontSize = dpToSp(10),
                                    lineHeight = dpToSp(16),
                                )
                            }
                        }

                        // Size.ORIGINAL requests the image at its source size rather than at the
                        // 120x72 box size.
                        val painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current).apply {
                                crossfade(true)
                                data(item.first)
                                size(Size.ORIGINAL)
                            }.build()
                        )

                        // The 120x72 image box is added only after a successful load. Until then
                        // the weighted text column has the row to itself.
                        if (loaded) {
                            Box(modifier = Modifier
                                .width(120.dp)
                                .height(72.dp),
                                contentAlignment = Alignment.TopStart
                            ) {

                                Image(painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight()
                                        .align(Alignment.Center)
                                )
                            }
                        }
                        // Once the painter reports Success, the flag is set and stays true for
                        // this item, because nothing here sets it back to false.
                        if (painter.state is AsyncImagePainter.State.Success) {
                            loaded = true
                        }
                    }
                }
            }
        }
    }
}

/**
 * Downloads the notice text and hands it to postText on the scope's dispatcher. Any failure,
 * including a null or malformed URL rejected by the URL constructor, is logged and posts an empty
 * string, so no dialog opens.
 */
private fun loadNotice(coroutineScope: CoroutineScope, cautionUrl: String?, postText: (String) -> Unit) {
    coroutineScope.launch {
        try {
            var text = ""
            // runCatching also captures cancellation, so the failure handler rethrows it to avoid
            // treating cancellation as an ordinary error.
            runCatching {
                withContext(Dispatchers.IO) {
                    // The whole body is read into memory, decoded as UTF-8, and stripped of
                    // asterisks, so "*주의*" becomes "주의".
                    URL(cautionUrl).readBytes().toString(Charsets.UTF_8).replace("*", "")
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                Timber.e(e,"Taxi AfterDispatchRideNoticeSection exception")
            }.onSuccess {
                text = it
            }

            // This runs after withContext returns to the launching dispatcher. A rethrown
            // cancellation skips it and lands in the catch below.
            postText(text)
        } catch (e: Exception) {
            // Cancellation and other failures leave the notice text unchanged
        }
    }
}
