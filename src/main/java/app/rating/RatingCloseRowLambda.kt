/*
 * Composable for an app bar slot: a full-width row whose start holds one close image, and a click
 * on it runs a finish handler for the given activity. The image enters the focus chain through
 * focusRequester and sends next-focus moves to nextFocusRequester. It also takes a fixed semantics
 * block without merging descendants.
 */
package app.rating

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources

internal class RatingCloseRowLambda(
    private val focusRequester: FocusRequester,
    private val nextFocusRequester: FocusRequester,
    private val activity: Activity,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(
        modifier: RowScope
    ) {
        // SpaceBetween puts the inner row at the start edge; with only one child there is nothing
        // at the far end.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before clickable, so the click indication is drawn inside the circle.
                // ContentScale.Inside stops the icon from being scaled up past its own size within
                // the 48dp box.
                Image(
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentDescription = "navigation",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(
                            enabled = true,
                            onClick = RatingContentComposableFinishLambda(activity),
                        )
                        .focusRequester(focusRequester)
                        .focusProperties(scope = remember(nextFocusRequester) {
                            // Keyed on nextFocusRequester, so the focus block is rebuilt only when
                            // that requester changes. The click handler above is created anew on
                            // each recomposition.
                            RatingContentComposableFocusLambda(nextFocusRequester)
                        })
                        .semantics(mergeDescendants = false, properties = RatingContentComposableSemanticsLambda),
                    contentScale = ContentScale.Inside,
                )
            }
        }
    }
}
