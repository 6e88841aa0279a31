package app.di24

import app.taxi.call2.CallLogApi

/**
 * Both arguments are ignored; every call constructs a fresh CallLogApi.
 */
internal object DataSourceFactoryL :
    Function2<JG.a_2, GG.a_2, CallLogApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CallLogApi = CallLogApi()
}
