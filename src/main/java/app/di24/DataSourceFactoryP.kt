/*
 * Koin definition that ignores both the scope and the parameters and returns a newly constructed
 * SafeReturnRepository on each invoke.
 */
package app.di24

import app.taxi.call2.SafeReturnRepository

internal object DataSourceFactoryP :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SafeReturnRepository> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): SafeReturnRepository = SafeReturnRepository()
}
