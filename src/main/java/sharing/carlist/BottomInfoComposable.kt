/*
 * Renders the bottom message area of the car list from a CarLoadingState. It shows either a retry
 * prompt for a failed station car load or a spinning loading indicator with text.
 * BottomMessageSection picks the branch, and two private helpers filter down to the single state
 * each one handles. The failure section reports the error through SharingTiaraLogger and passes
 * clicks back to the caller as onAction with the failure value. Previews wrap each section in
 * RenbezaTheme.
 */
package sharing.carlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.format.infiniteRotationAngleAnimate
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.sharing.tiara.SharingTiaraLogger
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import sharing.main.CarLoadingState
import sharing.main.CarLoadingState.Loading
import sharing.main.CarLoadingState.LoadingFailure
import unnamed.RenbezaTheme

@Composable
fun BottomMessageSection(
    bottomMessage: CarLoadingState,
    modifier: Modifier = Modifier,
    onAction: (LoadingFailure) -> Unit = {},
) {
    // Only LoadingFailure and Loading produce UI; any other CarLoadingState takes the empty branch
    // and the section draws nothing. The retry lambda passes the same failure object back, so the
    // caller can tell which load to retry.
    when (bottomMessage) {
        is LoadingFailure -> ExceptionMessageWithActionSection(
            loadingFailure = bottomMessage,
            modifier = modifier,
            onRetry = { onAction(bottomMessage) },
        )

        is Loading -> InfoMessageSection(
            loading = bottomMessage,
            modifier = modifier,
        )

        else -> {}
    }
}

@Composable
private fun ExceptionMessageWithActionSection(
    loadingFailure: LoadingFailure,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    // Any other LoadingFailure value renders nothing, so a new failure type needs its own branch
    // before it shows up on screen.
    if (loadingFailure == LoadingFailure.StationCarLoadingFail) {
        LoadingFailSection(
            modifier = modifier,
            onRetry = onRetry,
        )
    }
}

@Composable
private fun InfoMessageSection(loading: Loading, modifier: Modifier = Modifier) {
    // Like the failure case, Loading values other than StationCarLoading render nothing.
    if (loading == Loading.StationCarLoading) {
        LoadingSection(modifier)
    }
}

@Preview
@Composable
private fun LoadingErrorSectionPreview() {
    RenbezaTheme {
        // Uses the default no-op onRetry, so the button does nothing in the preview.
        LoadingFailSection()
    }
}

@Composable
internal fun LoadingFailSection(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    // Logs the load error once when the section enters composition.
    LaunchedEffect(Unit) {
        SharingTiaraLogger.MainScreenActions.stationInfoLoadError()
    }
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The text keeps a 30dp side inset, wider than the button's 20dp, so the message wraps
        // narrower than the button beneath it.
        Spacer(Modifier.height(40.dp))
        RenbezaText(
            modifier = Modifier.padding(horizontal = 30.dp),
            text = stringResource(StringIds.sharing_home_bottom_message_load_retry),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(32.dp))
        // The click goes through rememberThrottled instead of calling onRetry directly.
        RenbezaButtons.OutlinedH48(
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
            onClick = rememberThrottled { onRetry() },
            content = {
                RenbezaText(
                    text = stringResource(com.kakao.taxi.R.string.sharing_home_situation_chart_car_register),
                )
            },
        )
    }
}

@Composable
internal fun LoadingSection(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth(),
    ) {
        // Delegating with by reads the animated value as state, so each new angle recomposes this
        // Column and redraws the icon rotated about its centre.
        val angle by infiniteRotationAngleAnimate()
        Spacer(Modifier.height(48.dp))
        // The content description is null because the loading text below already carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(DrawableResources.ic_24_loading_gray),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .rotate(angle),
        )
        Spacer(Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(StringIds.sharing_home_bottom_meesage_loading),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
        )
        // The bottom 32dp matches the gap under the failure text, so both states leave the same
        // space below their content.
        Spacer(Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun LoadingSectionPreview() {
    RenbezaTheme {
        // Shows the loading state on its own with the default modifier, spinning as it would on
        // screen.
        LoadingSection()
    }
}
