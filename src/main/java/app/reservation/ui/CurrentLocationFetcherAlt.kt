/*
 * Puts the current location reported by the view model into the shared reference, overwriting the
 * earlier value; the result may be null.
 */
package app.reservation.ui

import app.taxi.call.AppointedReservationViewModel
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import livedata.ext.awaitValue
private suspend fun CurrentLocationFetcherAlt(
    coroutineScope: CoroutineScope,
    latLng: Ref.ObjectRef<Location?>,
    viewModel: AppointedReservationViewModel,
) {
    latLng.element = viewModel.getCurrentLocation()
}
