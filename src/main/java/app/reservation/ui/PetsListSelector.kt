package app.reservation.ui

import com.airbnb.mvrx.Async
import app.pet.PetsList
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

private object PetsListSelector : Function1<AppointedReservationState, Async<List<PetsList>>> {

    /**
     * Returns petsList from the state, keeping its Async wrapper as is.
     */
    override fun invoke(state: AppointedReservationState): Async<List<PetsList>> {
        return state.petsList
    }

}
