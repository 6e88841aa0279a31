package app.di24

import app.taxi.call2.ProblemReportApi

/**
 * Both arguments are ignored; every call constructs a fresh ProblemReportApi.
 */
internal object DataSourceFactoryB :
    Function2<JG.a_2, GG.a_2, ProblemReportApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): ProblemReportApi = ProblemReportApi()
}
