/*
 * Lists five map layer kinds; the declaration order sets each ordinal.
 */
package app.map7

enum class MapLayer {
    TRAFFIC_INFO,
    ROADVIEW_LINE,
    HILLSHADING,
    BICYCLE_ROAD,
    SKYVIEW_HYBRID
}
