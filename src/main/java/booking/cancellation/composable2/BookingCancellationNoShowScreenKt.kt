/*
 * Shows the no-show cancellation screen and sends the view model a map-mode action when the user
 * confirms. The public entry point reads the current state and hands only its scene to the private
 * composable, which picks the title and message by who failed to show. It then lays out a
 * scrollable fare-rule section above a full-width confirm button. A single list state is shared
 * between the top bar and the scrollable section.
 */
package booking.cancellation.composable2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking.cancellation.BookingCancellationNoShowViewModel
import app.compose.scaffold.RenbezaScaffold
import app.resources4.StringIds
import booking.cancellation.MapMode
import booking.cancellation.NoShowScene
import booking.cancellation.NoShowType
import booking.cancellation.composable.ScrollableSection
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationNoShowState
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

@Composable
fun BookingCancellationNoShowScreen(
    bookingCancellationNoShowViewModel: BookingCancellationNoShowViewModel
) {
    // Collecting the state makes this composable recompose whenever the view model publishes a new
    // state, so the scene below is always the latest one.
    val bookingCancellationNoShowState: BookingCancellationNoShowState =
        bookingCancellationNoShowViewModel.collectAsState().value
    val noShowScene = bookingCancellationNoShowState.scene
    // The lambda captures the view model, so the private scene composable never sees it and only
    // reports the confirm tap.
    NoShowScene(noShowScene, {
        bookingCancellationNoShowViewModel.setAction(MapMode.ToMapMode)
    })
}

@Composable
private fun NoShowScene(
    noShowScene: NoShowScene,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition; the same state is passed to the
    // app bar and the section, letting the bar follow the section's scrolling.
    val lazyListState = rememberLazyListState()
    RenbezaScaffold(
        modifier = modifier,
        topBar = { RenbezaAppBars.Flat(modifier = Modifier.statusBarsPadding(), scrollState = lazyListState) },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // As an expression, this when must cover every NoShowType, so a new type would
                // need a branch here and in the message list below.
                val title = when (noShowScene.noShowType) {
                    NoShowType.BY_DRIVER -> stringResource(id = StringIds.galnemex_booking_cancel_no_show_title)
                    NoShowType.BY_PASSENGER -> stringResource(id = StringIds.galnemex_booking_cancel_no_show_user_title)
                }
                // A driver no-show shows one message line; a passenger no-show shows none, leaving
                // only the title and fare rule.
                val content: List<String> = when (noShowScene.noShowType) {
                    NoShowType.BY_DRIVER -> listOf(stringResource(id = StringIds.galnemex_booking_cancel_no_show_message))
                    NoShowType.BY_PASSENGER -> emptyList()
                }
                // Weight 1f gives the section all height left after the button, which keeps the
                // button pinned at the bottom.
                ScrollableSection(
                    title = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    oneWayFareRules = noShowScene.cancelFareRule,
                    fareRuleList = content,
                    listState = lazyListState
                )
                // The top padding is small (8 dp) because the section above already fills the
                // space down to the button.
                RenbezaButtons.PrimaryH52(
                    onClick = action,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp)
                        .fillMaxWidth(),
                    content = {
                        Text(
                            text = stringResource(id = StringIds.galnemex_common_confirm),
                            color = RenbezaTheme.colors.white1,
                            style = RenbezaTheme.typography.body1
                        )
                    }
                )
            }
        }
    )
}

@Composable
@Preview
private fun Preview() {
    RenbezaTheme {
        // Previews the passenger variant with a no-op confirm action.
        NoShowScene(NoShowScene(null, NoShowType.BY_PASSENGER), {})
    }
}
