package app.di24

/**
 * Implementers inherit this getKoin, so every implementer shares one holder instance.
 */
interface KoinProvider : yG.a_2 {

    // Resolves dependencies from the app's own Koin instance, not the global one.
    override fun getKoin(): xG.a_2 = TaxiKoinHolder.taxiKoinInstance.koin

}
