/*
 * Holds the driver and taxi details for a dispatched ride as five non-null strings. Equality and
 * hashing are by value.
 */
package com.kakao.taxi.model.afterdispatch

data class AfterDispatchDriverData(
    val driverPhoneNumber: String,
    val driverProfileImageUrl: String,
    val taxiNumber: String,
    val taxiModel: String,
    val driverName: String
) {
    // Value-based hash, consistent with equals.
    override fun hashCode(): Int =
        listOf(driverPhoneNumber, driverProfileImageUrl, taxiNumber, taxiModel, driverName).hashCode()

    /**
     * Prints each field as a "label : value" pair, with pairs separated by spaces and a trailing
     * space at the end.
     */
    override fun toString(): String =
        "driverPhoneNumber : $driverPhoneNumber driverProfileImageUrl : $driverProfileImageUrl" +
            " taxiNumber : $taxiNumber taxiModel : $taxiModel driverName : $driverName "
}
