/*
 * Converts between WGS84 longitude and latitude in degrees and KATEC planar coordinates on the
 * Bessel ellipsoid. The forward path converts degrees to radians, moves them onto Bessel with the
 * one-step correction in wgs84ToBessel, then projects them with the Transverse Mercator series in
 * besselToKatec. The reverse path runs katecToBessel, then besselToWgs84, then converts back to
 * degrees. In the Pairs passed between the private steps, the first element is longitude and the
 * second is latitude, both in radians.
 */
package app.lorbeto

import geo.IntPoint
import geo.Wgs84Coordinate

// Bessel ellipsoid: semi-major axis, first and second eccentricity squared
private const val BESSEL_A = 6377397.155
private const val BESSEL_E2 = 0.0066743720968350795
private const val BESSEL_EP2 = 0.0067192186623878545

// KATEC projection: scale factor, central meridian and latitude of origin (radians)
private const val KATEC_SCALE = 0.9999
private const val KATEC_LON0 = 2.23402144255274
private const val KATEC_LAT0 = 0.663225115757845

/**
 * Example: radToDeg(Math.PI) is 180.0 and degToRad(180.0) is Math.PI.
 */
private fun radToDeg(rad: Double): Double = rad * (180 / Math.PI)
private fun degToRad(deg: Double): Double = deg * (Math.PI / 180)

/**
 * toInt truncates toward zero, so 400123.9 becomes 400123; toLocation keeps the fraction.
 */
fun Wgs84Coordinate.toKatec(): IntPoint {
    return wgs84ToKatec(longitude, latitude)
}

fun Wgs84Coordinate.toLocation(): Pair<Double, Double> {
    return wgs84ToKatecPair(longitude, latitude)
}

private fun wgs84ToKatec(LONG: Double, LAT: Double): IntPoint {
    val (longitude, latitude) = wgs84ToBessel(degToRad(LONG), degToRad(LAT))
    val (katecX, katecY) = besselToKatec(longitude, latitude)

    return IntPoint(katecX.toInt(), katecY.toInt())
}

private fun wgs84ToKatecPair(LONG: Double, LAT: Double): Pair<Double, Double> {
    val (longitude, latitude) = wgs84ToBessel(degToRad(LONG), degToRad(LAT))
    val (katecX, katecY) = besselToKatec(longitude, latitude)

    return katecX to katecY
}

/**
 * Because toKatec truncates, a WGS84 to KATEC to WGS84 round trip can land slightly off the
 * starting point.
 */
fun IntPoint.toWgs84(): Wgs84Coordinate {
    return katecToWgs84(this.x, this.y)
}

/**
 * Both bounds are strict, so (0, 500000) and (800000, 1) are rejected, while the origin (400000,
 * 600000) passes.
 */
fun isKatecValid(pos: IntPoint): Boolean {
    return pos.x > 0 && pos.y > 0 && pos.x < 800000 && pos.y < 800000
}

private fun katecToWgs84(KATECx: Int, KATECy: Int): Wgs84Coordinate {
    val (longitude, latitude) = katecToBessel(KATECx, KATECy)
    val (WGSx, WGSy) = besselToWgs84(longitude, latitude)

    // The latitude, the pair's second element, goes into the constructor first, and the longitude
    // goes in second.
    return Wgs84Coordinate(radToDeg(WGSy), radToDeg(WGSx))
}

/**
 * rm and Rn depend only on latitude; deltaB and deltaL are corrections in radians added once to
 * the input, with no iteration.
 */
private fun wgs84ToBessel(WGSx: Double, WGSy: Double): Pair<Double, Double> {
    val rm = 6.335439327202763E06 /
            Math.pow(1.0 - Math.sin(WGSy) * 0.006694380004260925 * Math.sin(WGSy), 1.5)
    val Rn = 6.378137E06 / Math.pow(1.0 - Math.sin(WGSy) * 0.006694380004260925 * Math.sin(WGSy), 0.5)

    val deltaB =
        (Math.sin(WGSy) * -128.0 * Math.cos(WGSx) - Math.sin(WGSy) * -481.0 * Math.sin(WGSx) +
                Math.cos(WGSy) * -664.0 +
                -739.845 * Rn * 0.006694380004260925 * Math.sin(WGSy) * Math.cos(WGSy) / 6.378137E06 +
                (rm / 0.996647189328169 + 0.996647189328169 * Rn) * -1.0037557366e-05 *
                Math.sin(WGSy) * Math.cos(WGSy)) / rm


    val deltaL = (Math.sin(WGSx) * -128.0 + Math.cos(WGSx) * -481.0) / (Rn * Math.cos(WGSy))

    val BesselX = WGSx + deltaL
    val BesselY = WGSy + deltaB

    return BesselX to BesselY
}

/**
 * Mirrors wgs84ToBessel with every offset's sign flipped and with BESSEL_A and BESSEL_E2 used
 * where that function has literal constants.
 */
private fun besselToWgs84(BesselX: Double, BesselY: Double): Pair<Double, Double> {
    val rm = 6.334832033378233E06 /
            Math.pow(1.0 - Math.sin(BesselY) * BESSEL_E2 * Math.sin(BesselY), 1.5)
    val Rn = BESSEL_A / Math.pow(1.0 - Math.sin(BesselY) * BESSEL_E2 * Math.sin(BesselY), 0.5)

    val deltaB =
        (Math.sin(BesselY) * 128.0 * Math.cos(BesselX) - Math.sin(BesselY) * 481.0 * Math.sin(BesselX) +
                Math.cos(BesselY) * 664.0 +
                739.845 * Rn * BESSEL_E2 * Math.sin(BesselY) * Math.cos(BesselY) / BESSEL_A +
                (rm / 0.996657226885535 + 0.996657226885535 * Rn) * 1.0037557366e-05 *
                Math.sin(BesselY) * Math.cos(BesselY)) / rm


    val deltaL = (Math.sin(BesselX) * 128.0 + Math.cos(BesselX) * 481.0) / (Rn * Math.cos(BesselY))

    val WGSx = BesselX + deltaL
    val WGSy = BesselY + deltaB

    return WGSx to WGSy
}

/**
 * Removes the 400000 and 600000 offsets that besselToKatec adds, then turns the northing into mu,
 * the meridian arc divided by BESSEL_A. Example: (400000, 600000) gives x = 0 and y = 0, so mu is
 * the origin's arc, phi converges to KATEC_LAT0, d is 0, and the result is (KATEC_LON0,
 * KATEC_LAT0).
 */
private fun katecToBessel(KATECx: Int, KATECy: Int): Pair<Double, Double> {
    val x = KATECx - 400000
    val m0 = meridianArc(e0fn(BESSEL_E2), e1fn(BESSEL_E2), e2fn(BESSEL_E2), e3fn(BESSEL_E2), KATEC_LAT0) * BESSEL_A
    val y = (KATECy - 600000).toDouble()
    val mu = (m0 + y / KATEC_SCALE) / BESSEL_A

    // footpoint latitude, refined until the correction is small enough
    var phi = mu
    // Solves meridianArc(phi) = mu by fixed-point iteration, starting from phi = mu, which is
    // exact on a sphere.
    do {
        val delta = (e1fn(BESSEL_E2) * Math.sin(2.0 * phi) + mu - e2fn(BESSEL_E2) * Math.sin(4.0 * phi) +
                e3fn(BESSEL_E2) * Math.sin(6.0 * phi)) / e0fn(BESSEL_E2) - phi
        phi += delta
    } while (!(absValue(delta) <= 1e-10))

    val BesselX: Double
    val BesselY: Double
    // The series uses tan and divides by cos(phi), so it runs only while the footpoint latitude is
    // short of ±90°.
    if (Math.abs(phi) < 1.5707963267948966) {
        val sinPhi = Math.sin(phi)
        val cosPhi = Math.cos(phi)
        val tanPhi = Math.tan(phi)
        val c1 = cosPhi * cosPhi * BESSEL_EP2
        val c1Squared = c1 * c1
        val t1 = tanPhi * tanPhi
        val t1Squared = t1 * t1
        val w = 1.0 - BESSEL_E2 * sinPhi * sinPhi
        val n1 = BESSEL_A / Math.sqrt(w)
        val d = x / (n1 * KATEC_SCALE)
        val dSquared = d * d
        val threeC1Squared = 3.0 * c1Squared
        BesselX = d * (1.0 - dSquared / 6.0 * (1.0 + 2.0 * t1 + c1 -
                dSquared / 20.0 * (5.0 - 2.0 * c1 + 28.0 * t1 - threeC1Squared + 0.053753749299102836 +
                        24.0 * t1Squared))) / cosPhi + KATEC_LON0
        BesselY = phi - n1 * tanPhi * dSquared / (0.9933256279031649 * n1 / w) *
                (0.5 - dSquared / 24.0 * (5.0 + 3.0 * t1 + 10.0 * c1 - 4.0 * c1Squared - 0.06047296796149069 -
                        dSquared / 30.0 * (61.0 + 90.0 * t1 + 298.0 * c1 + 45.0 * t1Squared -
                                1.6932431029217394 - threeC1Squared)))
    }
    else {
        BesselY = Math.sin(y) * 1.5707963267948966
        BesselX = KATEC_LON0
    }

    return BesselX to BesselY
}

/**
 * a is the longitude offset from KATEC_LON0 scaled by cos(latitude), and m is the meridian arc up
 * to this latitude. The northing is m minus the origin's arc plus the series term, times
 * KATEC_SCALE. Example: at (KATEC_LON0, KATEC_LAT0), a is 0 and the arc difference is 0, so the
 * result is exactly (400000.0, 600000.0).
 */
private fun besselToKatec(BesselX: Double, BesselY: Double): Pair<Double, Double> {
    val sinY = Math.sin(BesselY)
    val cosY = Math.cos(BesselY)
    val a = (BesselX - KATEC_LON0) * cosY
    val a2 = a * a
    val c = BESSEL_EP2 * cosY * cosY
    val tanY = Math.tan(BesselY)
    val t = tanY * tanY
    val rn = BESSEL_A / Math.sqrt(1.0 - sinY * BESSEL_E2 * sinY)
    val m = meridianArc(e0fn(BESSEL_E2), e1fn(BESSEL_E2), e2fn(BESSEL_E2), e3fn(BESSEL_E2), BesselY) * BESSEL_A
    val t2 = t * t

    val northing = (m - meridianArc(e0fn(BESSEL_E2), e1fn(BESSEL_E2), e2fn(BESSEL_E2), e3fn(BESSEL_E2), KATEC_LAT0) *
            BESSEL_A +
            rn * tanY * (a2 * (a2 / 24.0 * (5.0 - t + 9.0 * c + 4.0 * c * c +
                    a2 / 30.0 * (61.0 - t * 58.0 + t2 + c * 600.0 - 2.217342158587992)) + 0.5))) * KATEC_SCALE

    val katecX = rn * KATEC_SCALE * a * (a2 / 6.0 *
            (1.0 - t + c + a2 / 20 * (5.0 - 18.0 * t + t2 + 72.0 * c - 0.38971468241849555)) + 1.0) + 400000
    val katecY = northing + 600000

    return katecX to katecY
}

// meridian arc series coefficients for the eccentricity squared
private fun e0fn(es: Double): Double = 1.0 - 0.25 * es * (es / 16.0 * (es * 1.25 + 3.0) + 1.0)
/**
 * With es = 0, e0fn gives 1 and the other three give 0, so meridianArc returns phi unchanged.
 */
private fun e1fn(es: Double): Double = 0.375 * es * (0.25 * es * (es * 0.46875 + 1.0) + 1.0)
private fun e2fn(es: Double): Double = 0.05859375 * es * es * (es * 0.75 + 1.0)
private fun e3fn(es: Double): Double = es * es * es * 0.011393229166666666

// meridian arc length on a unit ellipsoid up to latitude phi
private fun meridianArc(e0: Double, e1: Double, e2: Double, e3: Double, phi: Double): Double =
    e0 * phi - e1 * Math.sin(2.0 * phi) + e2 * Math.sin(4.0 * phi) - e3 * Math.sin(phi * 6.0)

private fun absValue(value: Double): Double = if (value >= 0) value else -value
