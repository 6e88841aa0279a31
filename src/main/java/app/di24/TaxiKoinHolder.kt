package app.di24

object TaxiKoinHolder {

    /**
     * Built once on first access; concurrent first reads share one instance.
     */
    private val koinLazy = lazy { xG.b_2.init() }

    val taxiKoinInstance: xG.b_2 get() = koinLazy.value

    /**
     * Calling this first also creates the instance.
     */
    fun modules(modules: List<EG.a_2>) {

        taxiKoinInstance.modules(modules)

    }

}
