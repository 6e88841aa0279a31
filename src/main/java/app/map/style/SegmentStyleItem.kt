/*
 * Line segment styling: optional pattern asset and distance, width, color and stroke.
 */
package app.map.style

interface SegmentStyleItem {
    val patternAssetId: Int?
    val patternDistance: Int?
    val width: Float
    val color: Int
    val strokeWidth: Float
    val strokeColor: Int
}
