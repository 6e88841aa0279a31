/*
 * Creates an AppointedReservationTargetLocation with no arguments; neither the scope nor any
 * passed parameters are used.
 */
package app.di24

import app.taxi.call.AppointedReservationTargetLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EmptyFactoryTwo: Scope.(ParametersHolder) -> AppointedReservationTargetLocation = {
    AppointedReservationTargetLocation()
}
