/*
 * Builds an OnGoingCallViewModel from two dependencies, each resolved from the Koin scope by its
 * inferred type.
 */
package app.di24

import app.taxi.call.OnGoingCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DriverFactory: Scope.(ParametersHolder) -> OnGoingCallViewModel = {
    OnGoingCallViewModel(get(), get())
}
