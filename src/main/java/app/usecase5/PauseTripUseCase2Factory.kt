/*
 * Builds PauseTripUseCase2 from one scope dependency; the factory object is internal, so only this
 * module can reference it.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PauseTripUseCase2Factory : Function2<Scope, ParametersHolder, PauseTripUseCase2> {
    override fun invoke(scope: Scope, params: ParametersHolder): PauseTripUseCase2 = PauseTripUseCase2(scope.get(null, null))
}
