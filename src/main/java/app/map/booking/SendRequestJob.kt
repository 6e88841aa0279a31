package app.map.booking

import com.google.android.gms.maps.model.LatLng
import dH.a_2
import java.util.concurrent.CancellationException

internal suspend fun sendRequestJob(viewModel: FareMapViewModel, latLng: LatLng, name: String, formattedAddress: String, logTree: a_2.a_3) {
    try {
        viewModel.sendInitialLocationLogUseCase.invoke(latLng, name, formattedAddress)
        viewModel.setState(MarkLoadedReducer)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        logTree.w(ex)
    }
}
