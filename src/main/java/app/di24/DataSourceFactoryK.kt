package app.di24

import app.taxi.call2.CallRepository

/**
 * Both arguments are ignored; every call constructs a fresh CallRepository.
 */
internal object DataSourceFactoryK :
    Function2<JG.a_2, GG.a_2, CallRepository> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CallRepository = CallRepository()
}
