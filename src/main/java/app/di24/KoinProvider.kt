package app.di24

/**
 * Implementers inherit this getKoin, so every implementer shares one holder instance.
 */
interface KoinProvider : org.koin.core.component.KoinComponent {

    // Resolves dependencies from the app's own Koin instance, not the global one.
    override fun getKoin(): org.koin.core.Koin = TaxiKoinHolder.taxiKoinInstance.koin

}
