/*
 * Stand-in for the navigation SDK's coordinate converter (com.kakao.KakaoNaviSDK, not served): WGS84 longitude and
 * latitude to KATEC metres, the transverse Mercator grid the engine works in (Bessel ellipsoid, origin 38N 128E,
 * scale 0.9999, false easting 400 km, northing 600 km; the datum shift between the ellipsoids is left out).
 */
package com.kakao.KakaoNaviSDK

import android.graphics.Point
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

object CoordConverter {
    private const val A = 6377397.155
    private const val F = 1 / 299.1528128
    private const val K0 = 0.9999
    private const val FALSE_EASTING = 400000.0
    private const val FALSE_NORTHING = 600000.0
    private val lat0 = Math.toRadians(38.0)
    private val lon0 = Math.toRadians(128.0)
    private val e2 = 2 * F - F * F
    private val ep2 = e2 / (1 - e2)

    private fun meridianArc(phi: Double): Double {
        val e4 = e2 * e2
        val e6 = e4 * e2
        return A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi -
            (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi) +
            (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi) -
            (35 * e6 / 3072) * sin(6 * phi))
    }

    @JvmStatic
    fun WGS84ToKATEC(longitude: Double, latitude: Double): Point {
        val phi = Math.toRadians(latitude)
        val n = A / sqrt(1 - e2 * sin(phi).pow(2))
        val t = tan(phi).pow(2)
        val c = ep2 * cos(phi).pow(2)
        val a = (Math.toRadians(longitude) - lon0) * cos(phi)
        val x = FALSE_EASTING + K0 * n * (a + (1 - t + c) * a.pow(3) / 6 + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * a.pow(5) / 120)
        val y = FALSE_NORTHING + K0 * (meridianArc(phi) - meridianArc(lat0) + n * tan(phi) *
            (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * a.pow(4) / 24 + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * a.pow(6) / 720))
        return Point(x.roundToInt(), y.roundToInt())
    }
}
