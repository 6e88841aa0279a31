package app.di24

import app.taxi.call2.NoShowApi

/**
 * Both arguments are ignored; every call constructs a fresh NoShowApi.
 */
internal object DataSourceFactoryE :
    Function2<JG.a_2, GG.a_2, NoShowApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): NoShowApi = NoShowApi()
}
