/*
 * Fill color plus stroke width and color for a shape.
 */
package app.map.style

interface ShapeStyleItem {
    val color: Int
    val strokeWidth: Float
    val strokeColor: Int
}
