/*
 * Selector that reads the Async call properties of an appointed reservation out of
 * AppointedReservationState and returns them unchanged.
 */
package ui.compose

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import kotlin.jvm.internal.Lambda

internal object AppointedPropertiesSelector :
    Lambda<Async<CallProperties>>(1),
    (AppointedReservationState) -> Async<CallProperties> {
    override fun invoke(state: AppointedReservationState) = state.appointedReservationProperties
}
