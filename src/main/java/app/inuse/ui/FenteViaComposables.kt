/*
 * Holds reassignable composable slots: two button-content lambdas that each draw one localized
 * label, and two preview lambdas that render FenteViaDetails with a sample station and
 * FenteViaSection with no booking.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText

/**
 * Every member is an internal var, so code in the same module can swap any of these lambdas at
 * runtime.
 */
object FenteViaComposables {

    // Content of the outlined "change station" button
    internal var changeStationButtonContent: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.sharing_use_return_station_change))
    }

    // Content of the primary navigation button
    internal var navigationButtonContent: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.sharing_use_return_station_navi))
    }

    /**
     * Builds the station inline with id "0" and fixed coordinates, so the preview needs no booking
     * or repository.
     */
    internal var stationDetailsPreviewContent: @Composable () -> Unit = {
        FenteViaDetails(
            station = Booking.Station(
                id = "0",
                name = "예시렌터카",
                address = "서울특별시 예시구 예시로 1",
                latLng = LatLng(37.3941990, 127.1102044),
            )
        )
    }

    /**
     * Passing a null booking shows how the section renders when there is no booking.
     */
    internal var fenteViaSectionPreviewContent: @Composable () -> Unit = {
        FenteViaSection(
            booking = null,
        )
    }
}
