package app.di24

import app.taxi.call2.CallCancelApi

/**
 * Both arguments are ignored; every call constructs a fresh CallCancelApi.
 */
internal object DataSourceFactoryS :
    Function2<JG.a_2, GG.a_2, CallCancelApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CallCancelApi = CallCancelApi()
}
