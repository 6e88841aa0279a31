/*
 * Builds a full-width screen made of a centered block (stop image, fixed title, caller-supplied
 * message) with two actions below it: a primary button for the customer center and an underlined
 * text link for deregistering. The centered block takes the height the actions leave free, so the
 * actions sit at the bottom and the block is centered above them. The screen holds no state. Both
 * taps go straight to the caller through the two callbacks, which default to doing nothing.
 */
package presentation.suspended

import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renbeza.button.RenbezaButtons
import app.res2.DrawableResources
import app.resources8.StringIds
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

/**
 * The caller passes the message text and both click handlers. With the defaults, the screen shows
 * no message and ignores taps, which the preview below relies on.
 */
@Composable
fun SuspendedScreen(
    text: String? = null,
    onDeregisterClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
) {
    // The status-bar padding keeps the image and title clear of the system bar. The 16dp bottom
    // padding spaces the deregister link from the lower edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weight 1f gives this box all the column height not used by the button, the 16dp spacer
        // and the link, and the box centers its content inside that space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = DrawableResources.img_180_stop),
                    contentDescription = "stop image",
                )
                Text(
                    text = stringResource(id = StringIds.home_suspended_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1.copy(
                        lineBreak = LineBreak.Heading,
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A null text becomes an empty string, so this Text is still laid out below the
                // 8dp spacer.
                Text(
                    text = text.orEmpty(),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2.copy(
                        lineBreak = LineBreak.Heading,
                    ),
                )
            }
        }
        // The tap goes through rememberThrottled before it reaches onCustomerCenterClick.
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled(block = { onCustomerCenterClick() }),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        ) {
            Text(
                text = stringResource(id = StringIds.home_suspended_customer_center),
                color = RenbezaTheme.colors.white1,
                fontSize = 16.sp,
                style = RenbezaTheme.typography.body1,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Unlike the button above, this click is not wrapped in rememberThrottled, so each tap
        // calls onDeregisterClick directly.
        Text(
            text = stringResource(id = StringIds.home_suspended_deregister),
            modifier = Modifier
                .clickable(enabled = true, onClick = { onDeregisterClick() }),
            color = RenbezaTheme.colors.neutral3,
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * The preview wraps the screen in RenbezaTheme because the screen reads its colors and typography
 * from that theme.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        SuspendedScreen(text = "어드민 메시지")
    }
}
