/*
 * Operators and helpers for integer points. Scaling truncates each coordinate toward zero, so
 * derived centers and extensions can be off by up to one unit per axis.
 */
package geo

import kotlin.math.pow
import kotlin.math.sqrt

operator fun IntPoint.plus(p: IntPoint): IntPoint =
    IntPoint(x + p.x, y + p.y)

operator fun IntPoint.minus(p: IntPoint): IntPoint =
    IntPoint(x - p.x, y - p.y)

/**
 * Each product is truncated toward zero, so (3, -3) * 0.5 gives (1, -1).
 */
operator fun IntPoint.times(d: Double): IntPoint =
    IntPoint((x * d).toInt(), (y * d).toInt())

operator fun IntPoint.div(d: Double): IntPoint =
    IntPoint((x / d).toInt(), (y / d).toInt())

fun IntPoint.getCenterPoint(p: IntPoint) = (this + p) / 2.0

/**
 * Reflects this point through centerPoint, so (1, 1) about (3, 3) gives (5, 5).
 */
fun IntPoint.getOppositePoint(centerPoint: IntPoint) = centerPoint * 2.0 - this

fun IntPoint.getDistFromPoint(p: IntPoint): Double = sqrt((p.x - x).toDouble().pow(2) + (p.y - y).toDouble().pow(2))

// Returns both points plus two points extending the segment beyond each end by ratio * half its length.
fun getKatecAdditionalPointsByGradient(p1: IntPoint, p2: IntPoint, ratio: Double = 1.0): List<IntPoint> {
    // Halving truncates, so p1 (0, 0) and p2 (3, 0) give half (1, 0), left (-1, 0) and right (4,
    // 0).
    val half = (p2 - p1) / 2.0
    val left = p1 - (half * ratio)
    val right = p2 + (half * ratio)
    return mutableListOf<IntPoint>().apply {
        add(p1)
        add(p2)
        add(left)
        add(right)
    }
}
