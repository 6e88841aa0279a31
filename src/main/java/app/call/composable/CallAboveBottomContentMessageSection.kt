package app.call.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scene.MapScene
import resources.StringResources

/**
 * The message just above the call screen's bottom content: while the pick-up is adjusted and the
 * camera has left the allowed area, it asks to keep the pick-up within it. A tap hides it.
 */
@Composable
fun CallAboveBottomContentMessageSection(
    scene: MapScene,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    if (scene is MapScene.AdjustPlace && scene.showRefreshSelectPlaceToast) {
        Text(
            text = stringResource(StringResources.splyt_adjust_pickup_within_boundary),
            color = Color.White,
            modifier = modifier
                .background(Color(0xE6222222), RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
