package app.di24

import app.taxi.call2.DriverRatingApi

/**
 * Both arguments are ignored; every call constructs a fresh DriverRatingApi.
 */
internal object DataSourceFactoryH :
    Function2<JG.a_2, GG.a_2, DriverRatingApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): DriverRatingApi = DriverRatingApi()
}
