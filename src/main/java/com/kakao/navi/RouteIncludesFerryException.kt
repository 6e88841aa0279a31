/*
 * Unchecked exception that hands the caught route's points to its handler.
 */
package com.kakao.navi

import android.graphics.Point

class RouteIncludesFerryException(val routePoints: Array<Point>) : RuntimeException()
