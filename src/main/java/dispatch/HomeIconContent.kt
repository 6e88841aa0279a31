/*
 * Draws the home icon as a composable: a 40dp image clipped to a circle. A click calls the view
 * model's navigation handler. Its accessibility semantics are replaced by a button role with a
 * fixed spoken description.
 */
package dispatch

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.wheel.call.DispatchingViewModel
import app.resources8.DrawableResources

// Circular 40dp home icon that triggers navigation when clicked.
class HomeIconContent(
    private val viewModel: DispatchingViewModel,
) : (@Composable () -> Unit) {
    @Composable
    override operator fun invoke() {
        // clearAndSetSemantics discards the semantics below it, including this contentDescription,
        // so screen readers hear only what ClearSemanticsButton sets. Because clip comes before
        // clickable, the click ripple is drawn inside the circle.
        Image(
            painter = painterResource(DrawableResources.ic_24_home),
            contentDescription = "navigation",
            contentScale = ContentScale.Inside,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable(onClick = NavigationClickHandler(viewModel))
                .clearAndSetSemantics(ClearSemanticsButton)
        )
    }
}
