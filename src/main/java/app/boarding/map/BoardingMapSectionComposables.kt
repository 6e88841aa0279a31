/*
 * Holds a composable lambda that draws the DrawableIds.pin_mdrt_bus0 image with no content
 * description.
 */
package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resource.ids.DrawableIds

object BoardingMapSectionComposables {

    internal val pinImageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.pin_mdrt_bus0),
            contentDescription = null
        )
    }
}
