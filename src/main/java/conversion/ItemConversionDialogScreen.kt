/*
 * Draws the body of a conversion prompt: a centered image, title and description on a themed
 * background, followed by a row with a cancel button and a positive button. The caller supplies
 * the text, the drawable and both click callbacks. The composable holds no state and only forwards
 * clicks, so dismissing the dialog or acting on the choice is up to the caller. A private preview
 * renders it inside RenbezaTheme with sample text.
 */
package conversion

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Both callbacks default to no-ops, so a caller can leave out either one and the matching button
 * then does nothing.
 */
@Composable
fun ItemConversionDialogScreen(
    title: String,
    description: String,
    @DrawableRes image: Int,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The two-argument RoundedCornerShape call below fills only topStart and topEnd, so the top
    // corners get a 16dp radius and the bottom corners stay square.
    val contentShape = 16.dp
    val buttonSpacing = 8.dp
    val buttonContentPadding = 20.dp
    // clip comes before background so the fill is painted inside the rounded shape; in the other
    // order the corners would show square color. The caller's modifier applies only to this outer
    // column.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    contentShape,
                    contentShape,
                ),
            )
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding is applied before fillMaxWidth, so the content fills the width left after 24dp
        // on each side.
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription leaves the image out of accessibility services and treats
            // it as decoration.
            RenbezaImage(
                image,
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            // buttonSpacing also sets the 8dp vertical gaps between the image, the title and the
            // description.
            Spacer(
                modifier = Modifier.height(buttonSpacing),
            )
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = title,
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title2B,
            )
            Spacer(
                modifier = Modifier.height(buttonSpacing),
            )
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = description,
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )
        }
        // Both buttons take weight 1F, so they share equally the width left after the 20dp side
        // paddings and the 8dp spacer. On a 360dp-wide dialog each gets (360 − 40 − 8) / 2 =
        // 156dp.
        Row(
            modifier = Modifier.padding(
                start = buttonContentPadding,
                end = buttonContentPadding,
                bottom = buttonContentPadding,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1F),
                onClick = onCancelClick,
            ) {
                Text(
                    text = stringResource(
                        LogisticsStringIds.logistics_common_cancel,
                    ),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            Spacer(
                modifier = Modifier.width(buttonSpacing),
            )
            // The positive action is the filled primary button on the right with a white label;
            // cancel is the outlined button on the left.
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1F),
                onClick = onPositiveClick,
            ) {
                Text(
                    text = stringResource(
                        LogisticsStringIds.logistics_order_form_item_conversion_positive,
                    ),
                    color = RenbezaTheme.colors.white1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }
    }
}

/**
 * Passes only text and an image, so the preview relies on the no-op default callbacks.
 */
@Composable
private fun Preview() {
    RenbezaTheme {
        ItemConversionDialogScreen(
            title = "꽃, 케이크 보내시나요?\n{안전배송 퀵}으로 보내보세요",
            description = "{1,000}원 추가하고 소중한 물건\n승용차로 안전하게 보내보세요.",
            image = R.drawable.img_120_item_quick,
        )
    }
}
