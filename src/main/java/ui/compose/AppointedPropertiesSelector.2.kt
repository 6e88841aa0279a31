package ui.compose

import M5.b_2
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

/**
 * Selector that returns only appointedReservationProperties and reads nothing else from the state.
 */
internal object AppointedPropertiesSelector : Function1<AppointedReservationState, b_2<CallProperties>> {
  override fun invoke(it: AppointedReservationState): b_2<CallProperties> {
    return it.appointedReservationProperties
  }
}
