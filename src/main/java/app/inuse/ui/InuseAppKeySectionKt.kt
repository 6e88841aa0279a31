/*
 * Shows the in-use car key panel with an optional guide tooltip over it. The panel itself is
 * AppKeyLockUnLock, which gets the car name, plate number, return button label and all three click
 * callbacks. The tooltip is drawn over the panel only when needAnimation is true.
 */
package app.inuse.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.sharing.ui.AppKeyLockUnLock
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import ui.tooltip.RenbezaTooltipDefaults
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

@Composable
fun InuseAppKeySection(
    carName: String?,
    licenseNumber: String,
    needAnimation: Boolean,
    modifier: Modifier = Modifier,
    onClickReturnCar: () -> Unit = {},
    onClickSuccess: () -> Unit = {},
    onClickNotAccept: () -> Unit = {},
) {
    // A Box lets the tooltip overlap the panel instead of pushing it down. Both children start
    // from the top edge of the box.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The 31 dp top padding leaves room at the top of the box where the tooltip is drawn. The
        // callbacks are passed through untouched and default to empty lambdas, so callers can
        // leave out any they don't handle.
        AppKeyLockUnLock(
            carName = carName,
            licensePlateNumber = licenseNumber,
            modifier = Modifier.padding(top = 31.dp),
            buttonText = stringResource(StringIds.sharing_inuse_return),
            onClickReturnCar = onClickReturnCar,
            onClickSuccess = onClickSuccess,
            onClickNotAccept = onClickNotAccept,
        )

        // needAnimation is read directly, so the tooltip shows or hides only when the caller
        // passes a new value. No state inside this function changes it.
        val isTooltipVisible = needAnimation
        if (isTooltipVisible) {
            val context = LocalContext.current
            // The background drawable is looked up through the current Context on each composition
            // of this branch. It is handed to the tooltip as its bgDrawable.
            val drawable = ContextCompat.getDrawable(
                context,
                DrawableResourceIds.tooltip_rentcar_bc,
            )

            // The tooltip is centered on the top edge of the box, and its anchor position is
            // BOTTOM_CENTER. The content gets 16 dp of padding from the tooltip and another 16 dp
            // from the Row inside it.
            RenbezaTooltips.Normal.Custom(
                anchorPos = RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_CENTER,
                bgDrawable = drawable,
                modifier = Modifier.align(Alignment.TopCenter),
                contentPadding = 16.dp,
            ) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.height(24.dp),
                        painter = painterResource(id = DrawableResourceIds.ic_24_forward_white),
                        contentDescription = null,
                    )

                    // The guide text is capped at two lines and ends with an ellipsis if longer.
                    // The 24 dp icon and 16 dp gap to its left leave less width for it.
                    Text(
                        text = stringResource(StringIds.sharing_inuse_rentcar_guide_description_open_up),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutralWhite,
                        maxLines = 2,
                        softWrap = true,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewInuseAppKeySection() {
    RenbezaTheme {
        // The sample car name and plate are arguments passed by position. true for needAnimation
        // makes the preview show the tooltip.
        InuseAppKeySection("그렌저 IG", "00하0000", true)
    }
}
