package kakao.map.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.kakao.vectormap.Compass
import com.kakao.vectormap.LatLng

/**
 * The click callbacks of a map's content, kept by its [MapApplier]. Each is Compose state, so a
 * reassignment is read by the next composition; the map listeners set by [MapClickListenerUpdater]
 * read the current callback at each event. A null callback sets no map listener.
 */
internal class MapClickListeners {
    var onMapPaddingChange: (() -> Unit)? by mutableStateOf(null)
    var onMapClick: ((LatLng) -> Unit)? by mutableStateOf(null)
    var onCompassClick: ((Compass) -> Unit)? by mutableStateOf(null)
    /** The tapped POI's position, layer id and POI id. */
    var onPoiClick: ((LatLng, String, String) -> Unit)? by mutableStateOf(null)
}
