package kakao.map.compose2

import com.kakao.vectormap.MapType

/**
 * This is a data class, so equality and copy cover all four fields. Null means the option was not
 * given.
 */
data class MapInitialOptions(
    /**
     * The app name of the map instance.
     */
    val appName: String = "default_app",

    /**
     * The map type, or null if none is given.
     */
    val mapType: MapType? = null,
    /**
     * The name of style you want to apply to your Map.
     */
    val styleName: String? = null,
    /**
     * The timeout, or null if none is given.
     */
    val timeout: Int? = null,
)
