/*
 * Action that has the view model save a detail address for a coordinate, returning only Unit.
 */
package payment2

import com.kakao.t.library.core.model.LatLng

data class UpdateLocationAction(
    private val viewModel: PaymentViewModel,
    private val latLng: LatLng,
    private val address: String,
) : Action<Unit> {
    override suspend fun invoke() {
        viewModel.saveDetailAddress(latLng, address)
    }
}
