package app.di24

import app.taxi.call2.FailOptionEventApi

/**
 * Both arguments are ignored; every call constructs a fresh FailOptionEventApi.
 */
internal object DataSourceFactoryD :
    Function2<JG.a_2, GG.a_2, FailOptionEventApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): FailOptionEventApi = FailOptionEventApi()
}
