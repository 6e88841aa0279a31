/*
 * Creates JejuAirportLocationFetcher for Koin, supplying its only constructor argument through a
 * type-inferred scope.get() call.
 */
package app.di22

import app.rentcar.usecase.JejuAirportLocationFetcher
import org.koin.core.parameter.ParametersHolder

internal val ModelDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> JejuAirportLocationFetcher = {scope, parametersHolder ->
    JejuAirportLocationFetcher(scope.get())

}
