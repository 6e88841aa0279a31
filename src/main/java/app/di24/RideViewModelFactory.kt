package app.di24

import com.kakao.taxi.presentation.dispatching.DispatchingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dispatching screen's view model; all nine arguments are scoped.
 */
val RideViewModelFactory: Scope.(ParametersHolder) -> DispatchingViewModel = {
    DispatchingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
}
