/*
 * Draws one tappable place row for a location search: the place's styled name and address on the
 * left, and an outlined button on the right whose label depends on whether the search is for the
 * origin. Tapping the row calls onPlaceClick, while the button calls onPlaceButtonClick on its
 * own. A one-pixel-high divider runs along the row's bottom edge.
 */
package app.map.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking.model2.StyledLocation
import app.resources4.StringIds
import com.kakao.t.library.core.model.SearchTarget
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun LocationRow(
    styledLocation: StyledLocation,
    searchTarget: SearchTarget,
    onPlaceClick: () -> Unit,
    onPlaceButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click handler sits on the outer Box so the padded area also responds. The divider is
    // layered in the same Box at the bottom instead of being a Row child, so it spans the full
    // width without the row's padding.
    Box(modifier = modifier.clickable(onClick = onPlaceClick)) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all width left after the spacer and button, so long
            // text cannot push the button off the row. Merging descendants lets accessibility
            // services treat name and address as one button element.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) { role = Role.Button }
            ) {
                Text(
                    text = styledLocation.styledName.toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
                Text(
                    text = styledLocation.formattedAddress,
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2,
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            RenbezaButtons.OutlinedH36(
                onClick = onPlaceButtonClick,
                modifier = Modifier.semantics(mergeDescendants = true) { role = Role.Button },
            ) {
                Text(
                    text = if (searchTarget == SearchTarget.Origin) {
                        stringResource(StringIds.galnemex_booking_info_pickup)
                    } else {
                        stringResource(StringIds.galnemex_booking_info_dropoff)
                    },
                )
            }
        }
        // Drawn last in the Box, so it paints over the bottom of the row content.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    RenbezaTheme {
    }
}
