package ui.compose

import M5.b_2
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import kotlin.jvm.internal.Lambda

/**
 * Returns appointedReservationProperties from AppointedReservationState without transforming it.
 */
internal object AppointedPropertiesSelector :
    Lambda<b_2<CallProperties>>(1),
    (AppointedReservationState) -> b_2<CallProperties> {
    override fun invoke(state: AppointedReservationState) = state.appointedReservationProperties
}
