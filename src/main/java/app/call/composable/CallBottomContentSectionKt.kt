package app.call.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.scene.MapScene.AdjustPlace
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The click hands back the same scene that was rendered, so the caller acts on the place shown,
 * not a later one.
 */
@Composable
fun AdjustPlaceContentSection(
    scene: AdjustPlace,
    onModifyPickUpPlaceClick: (AdjustPlace) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes after shadow and background, so the rounded sheet and its shadow span the
        // 20 dp inset too. Only the top corners are rounded, so the bottom edge sits flush.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .padding(all = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The button stays disabled while the scene carries a warning.
            RenbezaButtons.PrimaryH52(
                onClick = {
                    onModifyPickUpPlaceClick(scene)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = scene.warnMessage == null,
            ) {
                Text(text = "이 위치로 수정")
            }
        }
    }
}
