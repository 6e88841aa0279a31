/*
 * Shows an introduction screen for face matching: a back-navigable app bar, a scrollable body with
 * a title, an illustration, a highlighted warning and three checklist guides, and a bottom button
 * that starts registration. The outer column gives the scrolling inner column weight 1f, so the
 * button stays at the bottom while the content above it scrolls. One scroll state is passed to
 * both the app bar and the inner column. Back and register actions go to the caller through
 * callbacks, and the screen keeps no state of its own beyond that scroll position.
 */
package app.platform.facematch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources.Drawables
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose2.rememberThrottled
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppbarNavigation
import ui.appbar.RenbezaFlatAppBar
import unnamed.RenbezaTheme

@Composable
fun FaceMatchEntryScreen(
    onClickNavigationBack: () -> Unit,
    onClickRegister: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Created here so that the app bar and the inner column below share the same scroll position.
    val scrollState = rememberScrollState()
    RenbezaScaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    RenbezaAppbarNavigation.Back(
                        onClick = onClickNavigationBack,
                    )
                },
                title = "",
                scrollState = scrollState,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
                .fillMaxSize(),
        ) {
            // Weight 1f lets this column take whatever height is left after the spacer and button
            // below it, and verticalScroll lets its content overflow that space instead of pushing
            // the button off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
            ) {
                RenbezaText(
                    stringResource(StringIds.lib_platform_face_match_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title1B,
                    modifier = Modifier.padding(top = 20.dp),
                )
                Spacer(Modifier.height(32.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            RenbezaTheme.colors.primary1_2,
                            RenbezaTheme.shapes.shape8,
                        ),
                ) {
                    // The 320dp cap keeps the illustration from stretching on wide screens. It is
                    // centred inside the full-width tinted box, which stays wider than the image.
                    Image(
                        painter = painterResource(Drawables.img_180_facialcheck),
                        contentDescription = "안면인식 안내",
                        modifier = Modifier
                            .widthIn(max = 320.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                Spacer(Modifier.height(56.dp))
                Spacer(Modifier.weight(1f))
                ConfirmMessageSection(
                    message = stringResource(StringIds.lib_platform_face_match_warn)
                )
                Spacer(Modifier.height(16.dp))
                FaceMatchItem(
                    text = stringResource(StringIds.lib_platform_face_match_guide_1),
                )
                Spacer(Modifier.height(12.dp))
                FaceMatchItem(
                    text = stringResource(StringIds.lib_platform_face_match_guide_2),
                )
                Spacer(Modifier.height(12.dp))
                FaceMatchItem(
                    text = stringResource(StringIds.lib_platform_face_match_guide_3),
                )
                Spacer(Modifier.height(24.dp))
            }
            // The spacer and button sit outside the scrolling column, so they remain visible
            // however far the content scrolls.
            Spacer(Modifier.height(8.dp))
            // The click goes to the handler returned by rememberThrottled, and that handler calls
            // onClickRegister.
            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled { onClickRegister() },
                modifier = Modifier.fillMaxWidth(),
                content = { RenbezaText(stringResource(StringIds.lib_platform_face_match_take_photo)) },
            )
        }
    }
}

/**
 * Draws a single message as a rounded pill-shaped row, with an info icon followed by bold text.
 */
@Composable
private fun ConfirmMessageSection(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the 34dp rounded fill also covers the 16dp
    // by 8dp inset around the icon and text.
    Row(
        modifier = modifier.background(
            RenbezaTheme.colors.primary6,
            RoundedCornerShape(34.dp),
        ).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This icon's own CenterVertically alignment overrides the row's Top alignment, so it
        // centres against the whole message height and does not stay on the first line.
        Image(
            painter = painterResource(DrawableResources.ic_16_info_blue),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp)
                .align(Alignment.CenterVertically),
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            message,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
    }
}


/**
 * Draws one guide line as a check icon followed by regular body text.
 */
@Composable
private fun FaceMatchItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Unlike the info icon, this one keeps the row's Top alignment. The 2dp top padding nudges
        // it down toward the first line of text when the text wraps.
        Image(
            painter = painterResource(DrawableResources.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}


/**
 * Renders the screen at the default font scale. Both callbacks are no-ops, so the buttons do
 * nothing here.
 */
@Preview
@Composable
private fun PreviewFaceMatchEntryScreen() {
    FaceMatchEntryScreen(
        onClickNavigationBack = {},
        onClickRegister = {},
    )
}

/**
 * The same screen at 1.5x font scale shows how longer, wrapped text fits beside the icons and how
 * the body scrolls above the bottom button.
 */
@Preview(fontScale = 1.5f)
@Composable
private fun PreviewFaceMatchEntryScreenLargeFont() {
    FaceMatchEntryScreen(
        onClickNavigationBack = {},
        onClickRegister = {},
    )
}
