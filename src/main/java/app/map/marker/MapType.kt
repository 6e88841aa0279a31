/*
 * Identifies which map SDK a marker bitmap is scaled for.
 */
package app.map.marker

enum class MapType {
    KAKAO_MAP,
    GOOGLE_MAP,
}
