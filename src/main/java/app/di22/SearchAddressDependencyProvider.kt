/*
 * Builds SearchAddressUseCase from the usecase2 package with one dependency resolved by type from
 * the scope.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import usecase2.SearchAddressUseCase

internal val SearchAddressDependencyProvider : (org.koin.core.scope.Scope, ParametersHolder) -> SearchAddressUseCase = {scope, parametersHolder ->
    SearchAddressUseCase(scope.get())

}
