package app.di24

import app.taxi.call2.PetApi

/**
 * Both arguments are ignored; every call constructs a fresh PetApi.
 */
internal object DataSourceFactoryM :
    Function2<JG.a_2, GG.a_2, PetApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): PetApi = PetApi()
}
