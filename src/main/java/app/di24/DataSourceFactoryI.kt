package app.di24

import app.taxi.call2.EmergencyApi

/**
 * Both arguments are ignored; every call constructs a fresh EmergencyApi.
 */
internal object DataSourceFactoryI :
    Function2<JG.a_2, GG.a_2, EmergencyApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): EmergencyApi = EmergencyApi()
}
