/*
 * Builds a DormeLioViewModel from four dependencies, each resolved by inferred type from the Koin
 * scope.
 */
package app.di24

import app.call.viewmodel.DormeLioViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RouteFactory: Scope.(ParametersHolder) -> DormeLioViewModel = {
    DormeLioViewModel(get(), get(), get(), get())
}
