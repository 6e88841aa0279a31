/*
 * Fills a reservation dialog builder from the call properties' taxi reservation settings and
 * attaches cancel and confirm callbacks bound to the fragment and the OptionDetail state captured
 * at construction.
 */
package com.kakao.taxi.ui.home

import app.reservation.RideState
import app.reservation.ServiceMarker
import app.taxi.tiara.TaxiReservationDialog.ReservationDialogBuilder
import com.kakao.taxi.model.CallProperties

internal class ReservationDialogConfig(
    private val properties: CallProperties,
    private val serviceMarker: ServiceMarker?,
    private val fragment: OptionDetailFragment,
    private val detail: RideState.OptionDetail
) : (ReservationDialogBuilder) -> Unit {
    override fun invoke(builder: ReservationDialogBuilder) = with(builder) {
        setAvailableDescriptor(false)
        // The availableReservationTime range is split: its min feeds minAvailableReservationTime
        // and its max feeds period.
        endInclusive = properties.reservation.taxi.timePlanMaxUsageMinute
        minAvailableReservationTime = properties.reservation.taxi.availableReservationTime.min
        period = properties.reservation.taxi.availableReservationTime.max
        interval = properties.reservation.taxi.intervalReservedAtUnit
        rentTimeInterval = properties.reservation.taxi.timePlanUsageMinuteUnit
        // The cancel callback gets the nullable service marker, while the confirm callback gets
        // the captured detail for origin, destination and waypoints.
        cancelListener = ReservationCancelListener(
            serviceMarker = serviceMarker,
            fragment = fragment
        )
        positiveListener = ReservationConfirmListener(
            fragment = fragment,
            detail = detail
        )
    }
}
