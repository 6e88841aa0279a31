/*
 * Shows caller content in a popup placed beside a given rectangle. The visible flag animates the
 * content in and out. Where the popup goes is decided by a position provider built from the
 * rectangle and the two corner settings. The content is laid out as a column that takes the
 * caller's modifier.
 */
package nowhere.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.geometry.Rect

@Composable
fun NowHerePopup(
    visible: Boolean,
    targetRect: Rect,
    popupAnchorPosition: Corner,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    targetAnchorPosition: Corner? = null,
    properties: PopupProperties = PopupProperties(),
    content: @Composable ColumnScope.() -> Unit,
) {
    val density = LocalDensity.current
    // The provider is kept across recompositions and rebuilt only when targetRect or
    // popupAnchorPosition changes.
    val positionProvider = remember(targetRect, popupAnchorPosition) {
        NowHerePopupPositionProvider(
            density = density,
            targetRect = targetRect,
            popupAnchorPosition = popupAnchorPosition,
            targetAnchorPosition = targetAnchorPosition,
        )
    }
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // The Popup is composed whatever visible is, and only its content enters and leaves with
        // animation.
        AnimatedVisibility(
            visible = visible,
        ) {
            Column(
                modifier = modifier,
            ) {
                content()
            }
        }
    }
}
