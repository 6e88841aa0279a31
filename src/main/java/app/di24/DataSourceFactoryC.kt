package app.di24

import app.taxi.call2.DispatchFailOptionApi

/**
 * Both arguments are ignored; every call constructs a fresh DispatchFailOptionApi.
 */
internal object DataSourceFactoryC :
    Function2<JG.a_2, GG.a_2, DispatchFailOptionApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): DispatchFailOptionApi = DispatchFailOptionApi()
}
