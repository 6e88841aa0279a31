package app.di24

import app.taxi.call2.CallPropertiesApi

/**
 * Both arguments are ignored; every call constructs a fresh CallPropertiesApi.
 */
internal object DataSourceFactoryN :
    Function2<JG.a_2, GG.a_2, CallPropertiesApi> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CallPropertiesApi = CallPropertiesApi()
}
