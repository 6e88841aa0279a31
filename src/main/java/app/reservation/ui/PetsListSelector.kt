package app.reservation.ui

import M5.b_2
import app.pet.PetsList
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

private object PetsListSelector : Function1<AppointedReservationState, b_2<List<PetsList>>> {

    /**
     * Returns petsList from the state, keeping its b_2 wrapper as is.
     */
    override fun invoke(state: AppointedReservationState): b_2<List<PetsList>> {
        return state.petsList
    }

}
