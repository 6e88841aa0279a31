/*
 * Koin definition that ignores the scope and parameters and returns a newly constructed
 * DriverReportApi on each invoke.
 */
package app.di24

import app.taxi.call2.DriverReportApi

internal object DataSourceFactoryJ :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DriverReportApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): DriverReportApi = DriverReportApi()
}
