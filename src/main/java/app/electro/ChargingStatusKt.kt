/*
 * Predicates over ChargingStatus that compare against specific constants. isCancelled is true for
 * FAILED or EXPIRED.
 */
package app.electro

fun ChargingStatus.isWaitingCharge() = this == ChargingStatus.WAITING_CHARGE

fun ChargingStatus.isWaited() = false

fun ChargingStatus.isRequestAuth() = this == ChargingStatus.REQUESTED_AUTH

fun ChargingStatus.isUsing() = this == ChargingStatus.CHARGING

fun ChargingStatus.isCompleted() = this == ChargingStatus.ENDED

fun ChargingStatus.isCancelled() = this == ChargingStatus.FAILED || this == ChargingStatus.EXPIRED
