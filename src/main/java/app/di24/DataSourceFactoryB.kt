/*
 * Koin definition that ignores the scope and parameters and creates a fresh ProblemReportApi each
 * time invoke runs.
 */
package app.di24

import app.taxi.call2.ProblemReportApi

internal object DataSourceFactoryB :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProblemReportApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): ProblemReportApi = ProblemReportApi()
}
