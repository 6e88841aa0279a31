/*
 * Creates a RideViewModel with no arguments; neither the scope nor any passed parameters are used.
 */
package app.di24

import app.reservation.RideViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EmptyFactory: Scope.(ParametersHolder) -> RideViewModel = {
    RideViewModel()
}
