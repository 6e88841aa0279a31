/*
 * Keeps one lazily created Koin application, apart from the global one, and loads modules into it.
 */
package app.di24

object TaxiKoinHolder {

    /**
     * Default lazy is synchronized, so concurrent first access creates one instance.
     */
    private val koinLazy = lazy { org.koin.core.KoinApplication.init() }

    val taxiKoinInstance: org.koin.core.KoinApplication get() = koinLazy.value

    fun modules(modules: List<org.koin.core.module.Module>) {

        taxiKoinInstance.modules(modules)

    }

}
