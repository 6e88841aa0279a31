/*
 * Exposes three composable lambdas as values on a singleton, so callers can hand them straight to
 * slot parameters instead of declaring composable functions. confirmButton has a RowScope
 * receiver, so it fits content slots typed RowScope.() -> Unit. cancelContent builds a guide
 * panel: an icon and title row, two numbered steps, then two indented text lines. hintContent
 * shows one muted text line. All text comes from string resources, and colors and type styles come
 * from RenbezaTheme, so each is read when the lambda is composed.
 */
package cancel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

object CancelViewComposables {
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_confirm)
        )
    }

    val cancelContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null contentDescription treats the icon as decorative, leaving the title
                // beside it as the accessible label; its 20dp size plus 10dp end padding puts the
                // title 30dp from the row start.
                Image(
                    painter = painterResource(DrawableResources.ic_24_x_circle),
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(20.dp),
                    contentDescription = null
                )
                Text(
                    text = stringResource(BikeStringIds.bike_smart_lock_auto_canceled_guide_title),
                    color = RenbezaTheme.colors.primary5,
                    style = RenbezaTheme.typography.body1B
                )
            }
            // Step numbers are literals, so reordering or inserting a step means renumbering by
            // hand; each step sits 16dp below the item above it.
            GuideTextWithNumber(
                1,
                stringResource(BikeStringIds.bike_smart_lock_auto_canceled_guide1),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )
            GuideTextWithNumber(
                2,
                stringResource(BikeStringIds.bike_smart_lock_auto_canceled_guide2),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )
            // This line and the next share a 32dp start inset and a 6dp top gap, so change both
            // together to keep them aligned.
            Text(
                text = stringResource(BikeStringIds.bike_smart_lock_auto_canceled_guide_or),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
                modifier = Modifier
                    .padding(start = 32.dp, top = 6.dp)
            )
            Text(
                text = stringResource(BikeStringIds.bike_smart_lock_auto_canceled_guide3),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B,
                modifier = Modifier
                    .padding(start = 32.dp, top = 6.dp)
            )
        }
    }

    /**
     * Only the color is set, so the style comes from whatever text style is in effect where the
     * lambda is composed.
     */
    val hintContent: @Composable () -> Unit = {
        Text(
            text = stringResource(BikeStringIds.bike_detail_hint),
            color = RenbezaTheme.colors.neutral2
        )
    }
}
