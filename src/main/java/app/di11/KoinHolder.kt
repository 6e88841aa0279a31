package app.di11

object KoinHolder {
    /** Shared Koin application, created on first access. */
    val koinInstance: xG.b_2 by lazy {
        // Kotlin's lazy is synchronized by default, so concurrent first access initializes once.
        xG.b_2.init()
    }

    /** Loads the given modules into the shared Koin application. */
    fun startKoin(modules: List<EG.a_2>) {
        koinInstance.modules(modules)
    }
}
