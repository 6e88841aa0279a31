package app.di24

import app.taxi.call2.DispatchApi

/**
 * Both arguments are ignored; every call constructs a fresh DispatchApi.
 */
internal object DataSourceFactoryO :
    Function2<JG.a_2, GG.a_2, DispatchApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): DispatchApi = DispatchApi()
}
