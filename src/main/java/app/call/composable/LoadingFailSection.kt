/*
 * Shows a failure panel with rounded top corners: a centred message from a string resource passed
 * in by the caller, then a retry button with a refresh icon and a label. Tapping anywhere in the
 * button's padded area calls onCatalogRefreshClick. The composable keeps no state, so retrying and
 * showing the panel again are left to the caller. Colours and text styles come from RenbezaTheme.
 */
package app.call.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun LoadingFailSection(
    @StringRes messageId: Int,
    onCatalogRefreshClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Translucent black, used only for the retry button's 1 dp outline.
    val borderColor = Color(0x1E000000)

    // Clip comes before background, so the fill follows the 16 dp top corners while the bottom
    // corners stay square.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // messageId must be a valid string resource id, since stringResource resolves it during
        // composition.
        Text(
            text = stringResource(id = messageId),
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Background, border and clickable come before padding, so the 36 by 12 dp padding lies
        // inside the area that is coloured, outlined and tappable.
        Row(
            modifier = Modifier
                .background(color = RenbezaTheme.colors.primary2)
                .border(1.dp, borderColor)
                .clickable(onClick = { onCatalogRefreshClick() })
                .padding(horizontal = 36.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription leaves the icon out of accessibility, and the retry text
            // beside it carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_refresh),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(id = StringIds.base_retry),
                color = RenbezaTheme.colors.black1,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // The preview passes a click handler that does nothing, so tapping the button here has no
        // effect.
        LoadingFailSection(
            messageId = R.string.reservation_catalog_loading_fail,
            onCatalogRefreshClick = {},
        )
    }
}
