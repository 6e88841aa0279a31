package app.di24

import app.taxi.call2.RouteRepository

/**
 * Both arguments are ignored; every call constructs a fresh RouteRepository.
 */
internal object DataSourceFactoryX :
    Function2<JG.a_2, GG.a_2, RouteRepository> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): RouteRepository = RouteRepository()
}
