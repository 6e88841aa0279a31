/*
 * Renders a stateless screen that introduces driver license registration: a back button in the top
 * bar, a scrollable body with a title, an illustration, a highlighted notice and a short
 * checklist, and a full-width Next button at the bottom. The screen keeps no state of its own.
 * Both user actions leave through the two callbacks, so the caller decides where navigation goes.
 * The two private row composables share one layout, an icon shifted 2 dp down beside wrapping
 * text, and differ only in icon, text style and background.
 */
package driverlicense

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import renbeza.button.RenbezaButtons
import app.ui.navigation.NavigationButtons
import app.compose.scaffold.RenbezaScaffold
import app.resources8.DrawableResources
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import com.kakao.taxi.R
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import app.compose2.rememberThrottled

@Composable
fun RegisterDriverLicenseScreen(
    onClickNavigationBack: () -> Unit,
    onClickRegister: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The back button goes in the scaffold's topBar slot, so it stays outside the scrolling body.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            NavigationButtons.Back(onClick = onClickNavigationBack)
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) makes this column take whatever height is left after the button below
                // is measured. That keeps the button pinned to the bottom while only this content
                // scrolls. It also gives verticalScroll a bounded height; without the weight, the
                // scroll column could push the button off screen.
                Column(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxWidth()
                        .verticalScroll(state = rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_register_driver_license_title),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.title1B,
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // A null contentDescription marks the illustration as decorative, so
                    // accessibility services skip it. The same applies to the icons in both row
                    // composables.
                    Image(
                        painter = painterResource(DrawableResourceIds.img_180_dirverlicense),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(alignment = Alignment.CenterHorizontally),
                    )
                    Spacer(modifier = Modifier.height(42.dp))
                    // The notice sits above the checklist in a tinted pill, set apart from the
                    // checked items.
                    ConfirmMessageSection(
                        text = stringResource(
                            StringIds.sharing_register_driver_license_confirm_message,
                        ),
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    DriverLicenseItem(
                        text = stringResource(StringIds.sharing_register_driver_license_message1),
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    DriverLicenseItem(
                        text = stringResource(StringIds.sharing_register_driver_license_message2),
                    )
                    // This spacer is 4 dp rather than the usual 12 dp, so the example text reads
                    // as part of the second item.
                    Spacer(modifier = Modifier.height(4.dp))
                    // The 20 dp start padding equals the 16-dp icon plus the 4-dp spacer in
                    // DriverLicenseItem. This lines the example text up with the item text above
                    // it.
                    RenbezaText(
                        text = stringResource(StringIds.sharing_register_driver_license_example_message),
                        modifier = Modifier.padding(start = 20.dp),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    DriverLicenseItem(
                        text = stringResource(StringIds.sharing_register_driver_license_message3),
                    )
                    // The 42 dp bottom spacer leaves room at the end of the scroll, so the last
                    // item does not sit flush against the button.
                    Spacer(modifier = Modifier.height(42.dp))
                }
                // The click does not call onClickRegister directly. It goes through the lambda
                // that rememberThrottled returns.
                RenbezaButtons.PrimaryH52(
                    onClick = rememberThrottled { onClickRegister() },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    RenbezaText(text = stringResource(R.string.common_next))
                }
            }
        },
    )
}

/**
 * Draws a single notice row: an info icon beside bold secondary-colored text on a rounded
 * primary-tinted background.
 */
@Composable
private fun ConfirmMessageSection(
    text: String,
    modifier: Modifier = Modifier,
) {
    // background comes before padding, so the tint also fills the 16/8 dp padding. In the reverse
    // order, the padding would stay transparent outside the colored shape.
    Row(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.primary6,
                shape = RoundedCornerShape(34.dp),
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With Alignment.Top, the 2 dp top padding keeps the icon level with the first line of
        // text, even when the text wraps onto more lines.
        Image(
            painter = painterResource(DrawableResources.ic_16_info_blue),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2B,
        )
    }
}

/**
 * Draws one checklist entry. It uses the same icon, spacer and text geometry as
 * ConfirmMessageSection, but with a check icon, no background, and the primary neutral1 text
 * color.
 */
@Composable
private fun DriverLicenseItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_16_check_on),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Wrapped in RenbezaTheme because the composables read colors and typography from it.
 */
@Preview
@Composable
private fun Preview() {
    // The empty callbacks mean that taps in the preview do nothing.
    RenbezaTheme {
        RegisterDriverLicenseScreen(
            onClickNavigationBack = {},
            onClickRegister = {},
        )
    }
}
