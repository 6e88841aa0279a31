/*
 * Stores the view model's current location, which the reference type allows to be null, in the
 * caller's shared reference, replacing its previous value.
 */
package app.reservation.ui

import app.taxi.call.AppointedReservationViewModel
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import livedata.ext.awaitValue
private suspend fun CurrentLocationFetcher(
    coroutineScope: CoroutineScope,
    latLng: Ref.ObjectRef<Location?>,
    viewModel: AppointedReservationViewModel,
) {
    latLng.element = viewModel.getCurrentLocation()
}
