/*
 * Composable that shows an app-key lock/unlock control and, when showTooltip is true, a tooltip
 * pinned to the top-right corner of the same box. Once the control is laid out, its callback
 * stores the gap to the window's right edge as a Dp in remembered state. The tooltip reads that
 * state as end padding so its bottom-right anchor lines up with the control. A lock click runs
 * onAction and an unlock click runs onDismiss.
 */
package app.rentcar.pickup

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.compose2.toDp
import com.kakao.taxi.R
import app.sharing.ui.AppKeyLockUnLock
import ui.tooltip.RenbezaTooltipDefaults
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

@Composable
fun PreUseAppKeySection(title: String?, licenseNumber: String, showTooltip: Boolean, sideSpacing: Dp = 0.dp, onAction: Function0<Unit> = {}, onDismiss: Function0<Unit> = {}) {
    // Starts at 0.dp, so before the first layout pass the tooltip sits flush with the box's end.
    val tooltipOffset = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    Box(Modifier.padding(horizontal = sideSpacing).padding(bottom = 20.dp)) {
        // Remembered per density and sideSpacing, so the callback is rebuilt only when those
        // change. Example: window right 400dp, control right 380dp and sideSpacing 16dp give an
        // offset of 4dp.
        AppKeyLockUnLock(title, licenseNumber, Modifier.padding(top = 31.dp), onLockClick = onAction, onUnlockClick = onDismiss, onPositioned = remember(density, sideSpacing) {
            { layoutCoordinates: LayoutCoordinates ->
                // Gap between the section's right edge and the window's right edge, minus the side spacing
                val rootRight = layoutCoordinates.findRootCoordinates().boundsInWindow().right.toDp(density)
                val right = layoutCoordinates.boundsInWindow().right.toDp(density)
                setOffset(tooltipOffset, rootRight - right - sideSpacing)
            }
        })
        if (showTooltip) {
            // Reading the state during composition makes the tooltip recompose whenever the offset
            // changes.
            val tooltipModifier = Modifier.align(Alignment.TopEnd).padding(end = getOffset(tooltipOffset))
            val drawable: Drawable? = ContextCompat.getDrawable(LocalContext.current, R.drawable.tooltip_rentcar_br)
            val anchorPosition = RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_RIGHT
            RenbezaTooltips.Normal.Custom(anchorPosition, drawable, tooltipModifier) {
                Text(text = stringResource(R.string.pre_use_app_key_tooltip))
            }
        }
    }
}

private fun getOffset(mutableState: MutableState<Dp>): Dp {
    return mutableState.value
}

private fun setOffset(mutableState: MutableState<Dp>, offset: Dp) {
    mutableState.value = offset
}

@Preview
@Composable
private fun PreviewPreuseAppKeySection() {
    RenbezaTheme {
        PreUseAppKeySection(title = "Sample", licenseNumber = "00A0000", showTooltip = true)
    }
}
