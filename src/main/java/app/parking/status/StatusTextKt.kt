/*
 * Turns charging, valet parking and parking request states into localized display text by
 * resolving a NaviVerticalStringIds resource through the given Context. Each when is an expression
 * over its enum with no else branch, so a new enum constant stops compilation until it gets a
 * mapping here.
 */
package app.parking.status

import android.content.Context
import app.electro.ChargingStatus
import app.parking.RequestState
import app.parking2.ParkingStatus
import app.resources7.NaviVerticalStringIds

/**
 * Charging states map one-to-one to electro status strings, except the last branch. getString
 * throws if a resource id cannot be found at runtime.
 */
fun ChargingStatus.toName(context: Context): String = when(this) {
    ChargingStatus.WAITING_PAY -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_waiting_pay)
    ChargingStatus.REQUESTED_AUTH -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_requested_auth)
    ChargingStatus.EXPIRED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_expired)
    ChargingStatus.CANCELED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_canceled)
    ChargingStatus.WAITING_CHARGE -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_waiting_charge)
    ChargingStatus.FAILED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_failed)
    ChargingStatus.CHARGING -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_charging)
    ChargingStatus.ENDED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_electro_status_ended)
    // QR_CERTIFICATION_FAILED has no dedicated text and shows the generic unknown string.
    ChargingStatus.QR_CERTIFICATION_FAILED -> context.getString(NaviVerticalStringIds.navi_vertical_unknown)
}

/**
 * Every valet state has its own string, and none falls back to the unknown text.
 */
fun ParkingStatus.toName(context: Context): String = when(this) {
    ParkingStatus.PARKING -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_parking)
    ParkingStatus.EXIT_REQUEST -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_exit_request)
    ParkingStatus.EXITING -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_exiting)
    ParkingStatus.EXITED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_exited)
    ParkingStatus.COMPLETED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_completed)
    ParkingStatus.CANCELED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_canceled)
    ParkingStatus.RESERVED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_reserved)
    ParkingStatus.RESERVE_CANCELED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_reserve_cancelled)
    ParkingStatus.AUTO_CANCELED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_auto_cancelled)
}

/**
 * Request states map to parking status strings, except READY and the three states grouped in the
 * last branch.
 */
fun RequestState.toName(context: Context): String = when (this) {
    // READY reuses the valet parking string, so it shows the same text as ParkingStatus.PARKING.
    RequestState.READY -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_parking)
    RequestState.SERVICE_IN_USE -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_service_in_use)
    RequestState.PICKED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_picked)
    RequestState.ENTERED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_entered)
    RequestState.EXITED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_exited)
    RequestState.COMPLETED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_completed)
    RequestState.CANCELLED -> context.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_cancelled)
    // FAILED, SEASON_PICKED and ADDITIONAL_PICKED share the generic unknown text, so they look the
    // same on screen.
    RequestState.FAILED,
    RequestState.SEASON_PICKED,
    RequestState.ADDITIONAL_PICKED -> context.getString(NaviVerticalStringIds.navi_vertical_unknown)
}
