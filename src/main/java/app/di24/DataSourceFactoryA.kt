package app.di24

import app.taxi.call2.TaxiInfoApi

/**
 * Both arguments are ignored; every call constructs a fresh TaxiInfoApi.
 */
internal object DataSourceFactoryA :
    Function2<JG.a_2, GG.a_2, TaxiInfoApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): TaxiInfoApi = TaxiInfoApi()
}
