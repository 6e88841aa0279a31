/*
 * Success callback for a GarriVex waiting request on one product. It reloads the parking lot info,
 * then shows the returned waiting result for that lot and product, with the GarriVex flag set.
 */
package parking.home.ui

import parking7.ParkingLotDetail
import parking7.GarriVexWaiting

internal class ProductSelectionLambda(
    private val viewModel: ParkingDeepLinkViewModel,
    private val parkingLotDetail: ParkingLotDetail,
    private val product: ParkingLotDetail.Product,
) : suspend (GarriVexWaiting) -> Unit {

    override suspend fun invoke(result: GarriVexWaiting) {
        viewModel.loadParkingLotInfo()

        viewModel.showGarriVexWaiting(
            parkingLotDetail = parkingLotDetail,
            product = product,
            isGarriVex = true,
            garriVexWaiting = result,
        )
    }
}
