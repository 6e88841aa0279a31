/*
 * Builds a RetryCallViewModel from one dependency resolved by type from the Koin scope.
 */
package app.di24

import app.call.viewmodel.RetryCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CouponFactory: Scope.(ParametersHolder) -> RetryCallViewModel = {
    RetryCallViewModel(get())
}
