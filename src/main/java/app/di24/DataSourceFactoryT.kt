package app.di24

import app.taxi.call2.RideItemsRepository

/**
 * Both arguments are ignored; every call constructs a fresh RideItemsRepository.
 */
internal object DataSourceFactoryT :
    Function2<JG.a_2, GG.a_2, RideItemsRepository> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): RideItemsRepository = RideItemsRepository()
}
