package app.di24

import app.taxi.call2.PopupApi

/**
 * Both arguments are ignored; every call constructs a fresh PopupApi.
 */
internal object DataSourceFactoryF :
    Function2<JG.a_2, GG.a_2, PopupApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): PopupApi = PopupApi()
}
