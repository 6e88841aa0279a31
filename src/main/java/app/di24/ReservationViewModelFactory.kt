package app.di24

import com.kakao.taxi.presentation.viewmodel.ReservationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The reservation confirm screen's view model; its four arguments come from the scope by type. */
val ReservationViewModelFactory: Scope.(ParametersHolder) -> ReservationViewModel = {
    ReservationViewModel(get(), get(), get(), get())
}
