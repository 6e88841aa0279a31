/*
 * Boolean callback that reacts to the result of a product request, using a coordinate fixed at
 * construction.
 */
package parking.home.ui

import geo.Wgs84Coordinate

/**
 * 상품 요청 성공 처리 핸들러
 */
internal class ProductRequestSuccessHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val coordinate: Wgs84Coordinate,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A false result does nothing; on success the red zone is closed before the success dialog
        // opens at the stored coordinate.
        if (success) {
            viewModel.closeRedZone()
            viewModel.showProductRequestSuccessDialog(coordinate)
        }
    }
}
