/*
 * Resolves a shape style for a point provider, possibly null.
 */
package app.map.style

import app.points.PointProvider

interface ShapeStyler {
    fun getShapeStyleItems(item: PointProvider): ShapeStyleItem?
}
