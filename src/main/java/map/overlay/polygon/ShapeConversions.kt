/*
 * Builds the map library's DotPoints from a Shape: the outline comes from the matching factory,
 * then any hole is applied to that same object.
 */
package map.overlay.polygon

import com.kakao.vectormap.shape.DotPoints

/**
 * A null hole leaves the points untouched, and each hole variant calls its own setter.
 */
private fun DotPoints.applyHoleInfo(holeInfo: HoleInfo?) {
    when (holeInfo) {
        null -> Unit
        is HoleInfo.Circle -> setHoleCircle(holeInfo.radius)
        is HoleInfo.Points -> setHolePoints(holeInfo.points)
        is HoleInfo.Rectangle -> setHoleRectangle(holeInfo.width, holeInfo.height)
    }
}

fun Shape.toDotPoints(): DotPoints {
    val dotPoints = when (this) {
        is Shape.Circle -> DotPoints.fromCircle(start, radius)
        is Shape.Points -> DotPoints.fromPoints(start, points)
        is Shape.Rectangle -> DotPoints.fromRectangle(start, width, height)
    }
    // The hole is set after the outline is built, so the returned object carries both.
    dotPoints.applyHoleInfo(holeInfo)
    return dotPoints
}
