package app.di24

import app.taxi.call2.MultiRouteApi

/**
 * Both arguments are ignored; every call constructs a fresh MultiRouteApi.
 */
internal object DataSourceFactoryU :
    Function2<JG.a_2, GG.a_2, MultiRouteApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): MultiRouteApi = MultiRouteApi()
}
