/*
 * Composable lambda object that draws the close drawable with 16dp padding and runs the given
 * callback on throttled clicks. The image has a null content description.
 */
package neglect

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.compose2.throttledClickable

class CloseIconContent(
    private val onClick: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val modifier: Modifier = Modifier
            .padding(16.dp)
            .throttledClickable(onClick = remember(onClick) { CloseIconClickCallback(onClick) })

        Image(
            painter = painterResource(DrawableResources.ic_24_close_black),
            contentDescription = null,
            modifier = modifier,
        )
    }
}
