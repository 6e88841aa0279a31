package app.ui.compose2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A floating pill that folds sideways: collapsed it is [minWidth] wide and shows only the start of
 * its content (the icon), expanded it takes the content's width; the change is animated.
 */
@Composable
fun HorizontalCollapseTimerLayout(
    modifier: Modifier = Modifier,
    minHeight: Dp,
    minWidth: Dp,
    collapsed: Boolean,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .animateContentSize()
            .heightIn(min = minHeight)
            .then(if (collapsed) Modifier.width(minWidth) else Modifier.widthIn(min = minWidth)),
        contentAlignment = Alignment.CenterStart,
    ) {
        Box(modifier = Modifier.wrapContentWidth(Alignment.Start, unbounded = true)) {
            content()
        }
    }
}
