/*
 * Closed set of unchecked errors for the bike flow; most cases are singleton objects, so callers
 * can match them directly in a when expression.
 */
package com.kakao.bike.constant

sealed class BikeException: RuntimeException() {
    object UserCancelActionException : BikeException()
    object PassCodeLockedException : BikeException()
    /**
     * The only case carrying data, the maxCount limit, so it is a class rather than an object.
     */
    class BeepOverRequestException(val maxCount: Int): BikeException()
    object BeepDisableTimeException : BikeException()
    object BeepOverDistanceException : BikeException()

    object SmartLockScanFailException : BikeException()
    object SmartLockConnectFailException : BikeException()
    object SmartLockOpenFailAfterConnectException : BikeException()
}
