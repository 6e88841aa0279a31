/*
 * Chooses a marker bitmap for the map centre from the current scene and draws it with space added
 * below it. The bitmap is built once per scene value inside remember. Panning, PL and
 * SearchExpanded pass their stop to createMarkerImage, which picks a finish or start marker.
 * AdjustPlace shows a black text marker with the adjust-pickup string, and every other scene falls
 * back to the start marker. All markers are built for the Google map type.
 */
package app.call.composable

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.compose2.pxToDp
import app.map.marker.MapType
import app.map.marker.getFinishMarkerImage
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.getStartMarkerImage
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.model.Stop
import app.scene.MapScene
import resources.StringResources

@Composable
fun CenterMarkerImage(
    scene: MapScene,
    modifier: Modifier = Modifier,
) {
    // The cast throws a ClassCastException if this is composed under a context that is not an
    // Activity.
    val context = LocalContext.current as Activity
    // The bitmap is rebuilt only when scene changes by equality; nothing here writes to the state,
    // so it acts as a cached value.
    val markerImage = remember(scene) {
        mutableStateOf(
            when (scene) {
                is MapScene.Panning -> createMarkerImage(context, scene.locationType)
                is MapScene.PL -> createMarkerImage(context, scene.locationType)
                is MapScene.SearchExpanded -> createMarkerImage(context, scene.focusLocationType)
                is MapScene.AdjustPlace ->
                    getSimpleTextMarkerImage(
                        context,
                        SimpleTextMarkerArg(
                            content = context.getString(StringResources.splyt_adjust_pickup_pin),
                            bgColor = MarkerColor.BLACK,
                            false,
                            null,
                        ),
                        targetMap = MapType.GOOGLE_MAP
                    ).asImageBitmap()
                else -> getStartMarkerImage(context, targetMap = MapType.GOOGLE_MAP).asImageBitmap()
            }
        )
    }
    Image(
        bitmap = markerImage.value,
        contentDescription = null,
        modifier = modifier.padding(bottom = pxToDp(markerImage.value.height) + 20.dp)
    )
}

private fun createMarkerImage(
    context: Activity,
    locationType: Stop
): ImageBitmap {
    // Only Stop.DropOff gets the finish marker; every other Stop subtype gets the start marker.
    return if (locationType is Stop.DropOff) {
        getFinishMarkerImage(context, targetMap = MapType.GOOGLE_MAP).asImageBitmap()
    } else {
        getStartMarkerImage(context, targetMap = MapType.GOOGLE_MAP).asImageBitmap()
    }
}
