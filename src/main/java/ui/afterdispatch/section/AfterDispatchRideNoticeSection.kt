/*
 * Renders a full-width tappable banner with an info icon, the caution text and a right arrow; a
 * tap logs an analytics event and then fetches notice text from cautionUrl. The fetch runs in a
 * coroutine from the composable's remembered scope and reports back through a callback that writes
 * the shared content state. While content is non-empty a RidingCautionDescriptionDialog shows it,
 * and dismissing the dialog resets content to empty, which hides it again. A failed or empty
 * download therefore leaves the dialog closed.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent

import analytics2.AnalyticsEvent.TiaraEvent
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import app.ui.image.RenbezaImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import ui.compose.afterdispatch.RidingCautionDescriptionDialog
import unnamed.RenbezaTheme
import timber.log.Timber
import java.net.URL
import java.util.concurrent.CancellationException

@Composable
fun AfterDispatchRideNoticeSection(
    afterDispatchScreenData: AfterDispatchScreenData,
    cautionUrl: String?,
    modifier: Modifier = Modifier,
    isRiding: Boolean = false,
) {
    // Tied to this composition, so a fetch still running when the section leaves the screen is
    // cancelled.
    val scope = rememberCoroutineScope()
    // Empty means no dialog and any non-empty text opens it, so the empty string doubles as the
    // closed state.
    var content by remember { mutableStateOf("") }
    if (content.isNotEmpty()) {
        RidingCautionDescriptionDialog(description = content) {
            // Clearing here is the only way the dialog closes, because whether it shows depends
            // solely on content.
            content = ""
        }
    }
    // Read once and used both as the visible label and as the accessibility description below.
    val caution =
        stringResource(StringIds.taxi_after_dispatch_caution_description)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 56.dp)
            .clickable {
                // Only the exact rideItemType value "PET" picks the pet action names and section;
                // every other value logs the taxi variant. In both branches isRiding chooses
                // between the two action names, and the name meta comes from rideItemTiaraName.
                if (afterDispatchScreenData.rideItemType == "PET") {
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = if (isRiding) "펫_운행시작_탑승전주의사항배너선택" else "펫_배차완료_탑승전주의사항배너선택",
                            eventMetas = mapOf(
                                "name" to afterDispatchScreenData.rideItemTiaraName,
                            ),
                            sectionName = "펫"
                        )
                    )
                } else {
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = if (isRiding) "택시_운행시작_탑승전주의사항배너선택" else "택시_배차완료_탑승전주의사항배너선택",
                            eventMetas = mapOf(
                                "name" to afterDispatchScreenData.rideItemTiaraName,
                            ),
                            sectionName = "택시"
                        )
                    )
                }
                // Each tap launches a new fetch, so repeated taps can start several downloads, and
                // whichever callback runs last sets the text shown.
                scope.fetchCaution(cautionUrl) {
                    content = it
                }
            }
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .semantics(mergeDescendants = true) {}.clearAndSetSemantics {
                // Replaces the merged children's semantics, so screen readers announce the caution
                // text once as a button instead of reading the text and two unlabeled images.
                contentDescription = caution
                role = Role.Button
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaImage(resId = DrawableResources.ic_24_circle_info, contentDescription = null)
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = caution,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                )
            }
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
            )
        }
    }
}

// Loads the notice text from [url] on the IO dispatcher and strips '*' markers;
// failures are logged and yield "", cancellation is left alone.
private fun CoroutineScope.fetchCaution(
    url: String?,
    callback: suspend (String) -> Unit,
) = launch {
    // The inner try turns the download into a Result, so logging and the callback share one path
    // for both success and failure.
    try {
        try {
            Result.success(
                withContext(Dispatchers.IO) {
                    // A null url or an unreachable address throws here and becomes a failure; on
                    // success, a body such as "**Notice** text" comes back as "Notice text".
                    URL(url)
                        .readText()
                        .replace("*", "")
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope is neither logged as an error nor reported as
            // empty text.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }.onFailure {
            Timber.e(it, "Taxi AfterDispatchRideNoticeSection exception")
        }.also {
            // Runs after withContext has returned, so it is back on the launching scope's context;
            // a failure passes "", which leaves the dialog closed.
            callback(it.getOrNull() ?: "")
        }
    } catch (e: Exception) {
    }
}
