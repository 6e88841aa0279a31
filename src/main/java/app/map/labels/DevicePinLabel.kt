/*
 * Places a device's pin image on the map with its bottom center on the device location.
 */
package app.map.labels

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.FixedScale
import androidx.compose.ui.platform.LocalDensity
import app.animation.Label
import app.attribution.toMapPoint
import com.brisavik.newbike.domain.model.Device

@Composable
fun DevicePinLabel(device: Device, painter: Painter) {
    // Image scale is a quarter of the density factor, so density 2.0 gives 0.5 and 4.0 gives 1.0
    // of the painter's intrinsic size.
    val density = LocalDensity.current
    val position = device.location.toMapPoint()
    Label(
        position = position,
        anchor = Offset(0.5f, 1.0f),
        icon = {
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = FixedScale(0.25f * density.density)
            )
        }
    )
}
