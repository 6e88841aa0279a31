/*
 * Sends the initial location log and marks it sent in state only on success. Other failures are
 * logged as warnings and not rethrown.
 */
package app.map.booking

import com.google.android.gms.maps.model.LatLng
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun sendRequestJob(viewModel: FareMapViewModel, latLng: LatLng, name: String, formattedAddress: String, logTree: Timber.Tree) {
    try {
        viewModel.sendInitialLocationLogUseCase.invoke(latLng, name, formattedAddress)
        viewModel.updateState(MarkLoadedReducer)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        logTree.w(ex)
    }
}
