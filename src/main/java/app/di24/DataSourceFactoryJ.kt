package app.di24

import app.taxi.call2.DriverReportApi

/**
 * Both arguments are ignored; every call constructs a fresh DriverReportApi.
 */
internal object DataSourceFactoryJ :
    Function2<JG.a_2, GG.a_2, DriverReportApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): DriverReportApi = DriverReportApi()
}
