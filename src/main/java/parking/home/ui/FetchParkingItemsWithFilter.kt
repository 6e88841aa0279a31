/*
 * Requests data for this lot using the current filter's type name and date as UTC text, then
 * passes a success to ConfirmGarriVexSelection; API errors are ignored and other errors show a
 * retry.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import app.parking8.handleApi
import app.resource.DateUtils.toDate
import kotlinx.coroutines.CoroutineScope
import parking7.ParkingLotInfo
import java.time.ZonedDateTime
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FetchParkingItemsWithFilter(
    private val viewModel: ParkingDeepLinkViewModel,
    private val parkingLotInfo: ParkingLotInfo,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException unless filterState currently holds a ObreZa2.
        val filter = (viewModel.filterState.value as ObreZa2).filter
        viewModel.fetchParkingLotUseCase(
            parkingLotInfo.parkingItem.id,
            filter.selectedType.type.paramName,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format((filter.date ?: ZonedDateTime.now()).toDate()),
            null
        ).handleApi(
            onSuccess = { result ->
                ConfirmGarriVexSelection(viewModel, scope, parkingLotInfo)(result)
            },
            onApiError = { SuppressApiError()(it) },
            onError = { ApiErrorShowRetryLambda(viewModel)(it) },
        )
    }
}
