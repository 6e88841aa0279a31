package app.di12

object BustagoKoin {

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so init runs once.
     */
    private val bustagoKoinLazy: Lazy<xG.b_2> = lazy { xG.b_2.init() }

    val bustagoKoinInstance: xG.b_2
        get() = bustagoKoinLazy.value

    fun startBustagoKoin(modules: List<EG.a_2>) {
        bustagoKoinInstance.modules(modules)
    }

}
