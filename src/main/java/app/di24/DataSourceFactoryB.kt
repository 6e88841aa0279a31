package app.di24

import app.taxi.call2.ProblemReportApi

/**
 * Both arguments are ignored; every call constructs a fresh ProblemReportApi.
 */
internal object DataSourceFactoryB :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProblemReportApi> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ProblemReportApi = ProblemReportApi()
}
