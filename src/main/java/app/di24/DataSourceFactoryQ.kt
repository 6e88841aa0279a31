package app.di24

import app.taxi.call2.CallStateManager

/**
 * Both arguments are ignored; every call constructs a fresh CallStateManager.
 */
internal object DataSourceFactoryQ :
    Function2<JG.a_2, GG.a_2, CallStateManager> {
    override fun invoke(p1: JG.a_2, p2: GG.a_2): CallStateManager = CallStateManager()
}
