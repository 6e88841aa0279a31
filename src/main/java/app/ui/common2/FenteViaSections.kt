/*
 * Two building blocks for a Compose section: a full-width outlined button with a resource label
 * that reports taps to its caller, and a full-width grey guide message. Each comes with a preview
 * wrapped in RenbezaTheme, whose typography and colors both blocks read.
 */
package app.ui.common2

import com.kakao.taxi.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.compose2.rememberThrottled
import app.resources6.StringIds
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun EmptyFenteViaSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's onClick goes through rememberThrottled instead of being passed straight in.
    // With the default no-op lambda, a tap does nothing.
    RenbezaButtons.PrimaryOutlinedH52(
        onClick = rememberThrottled { onClick() },
        modifier = modifier.fillMaxWidth(),
    ) {
        RenbezaText(
            text = stringResource(R.string.sharing_use_return_station_add_station_button_title),
            style = RenbezaTheme.typography.body1B,
        )
    }
}

@Composable
fun FenteViaGuideMessageSection(
    message: String,
    modifier: Modifier = Modifier,
) {
    // Only the message and modifier vary here. The body2 style and the neutral2 color are fixed
    // from the theme.
    RenbezaText(
        text = message,
        modifier = modifier.fillMaxWidth(),
        style = RenbezaTheme.typography.body2,
        color = RenbezaTheme.colors.neutral2,
    )
}

@Preview
@Composable
private fun EmptyFenteViaSectionPreview() {
    RenbezaTheme {
        EmptyFenteViaSection()
    }
}

@Preview
@Composable
private fun FenteViaGuideMessageSectionPreview() {
    RenbezaTheme {
        FenteViaGuideMessageSection(
            message = "대여 중에는 차를 내부 주차장에 주차 해야해요.",
        )
    }
}
