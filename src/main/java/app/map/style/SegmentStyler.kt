/*
 * Returns a segment style for a polyline, or null.
 */
package app.map.style

import app.polyline.Polyline2

interface SegmentStyler {
    fun getSegmentStyleItem(data: Polyline2): SegmentStyleItem?
}
