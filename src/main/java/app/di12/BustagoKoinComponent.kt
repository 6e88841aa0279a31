package app.di12

interface BustagoKoinComponent : yG.a_2 {
    /**
     * Implementers resolve from the shared BustagoKoin instance, creating it on first use.
     */
    override fun getKoin(): xG.a_2 = BustagoKoin.bustagoKoinInstance.koin
}
