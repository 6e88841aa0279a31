package app.reservation.ui

import M5.b_2
import app.pet.PetsList
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

object PetsListSelector : (AppointedReservationState) -> b_2<List<PetsList>> {
    /**
     * Returns the state field as it is, with no mapping or filtering.
     */
    override fun invoke(state: AppointedReservationState): b_2<List<PetsList>> =
        state.petsList
}
