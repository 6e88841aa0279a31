/*
 * Draws an order error screen: a themed column whose upper part, weighted to fill the leftover
 * height, centers an image with a main and sub title, and whose bottom holds a padded full-width
 * primary button labeled from a string resource. Tapping the button only calls onGoHomeClick,
 * while the private ErrorView lays out the image and texts and takes no callbacks.
 */
package app.ui.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme

@Composable
fun OrderErrorSection(
    mainTitle: String,
    subTitle: String,
    onGoHomeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RenbezaTheme.colors

    // The background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the colored area.
    Column(
        modifier =
            modifier.background(
                color = colors.primary2,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 에러 컨텐츠(이미지 + 텍스트)
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // ErrorView gets a fresh Modifier, so the caller's modifier is applied once, to the
            // outer column only.
            ErrorView(
                mainTitle = mainTitle,
                subTitle = subTitle,
                modifier = Modifier,
            )
        }

        // The Box above has weight 1f, so the Column measures this button first and the Box takes
        // the rest, keeping the button at the bottom.
        RenbezaButtons.PrimaryH52(
            onClick = { onGoHomeClick() },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
            content = {
                Text(
                    text = stringResource(LogisticsStringIds.logistics_order_detail_error_home)
                )
            },
        )
    }
}

@Composable
private fun ErrorView(
    mainTitle: String,
    subTitle: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative.
        RenbezaImage(
            DrawableResources.img_180_systemerror,
            contentDescription = null,
        )

        Text(
            text = mainTitle,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        // The 8dp gap separates only the two titles; the image and main title have no spacer
        // between them.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = subTitle,
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
        )
    }
}
