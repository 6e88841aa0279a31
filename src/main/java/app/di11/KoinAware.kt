package app.di11

/**
 * Component that resolves its dependencies from the shared Koin application in [KoinHolder].
 */
interface KoinAware : yG.a_2 {
    /**
     * Every implementer shares KoinHolder's instance and sees all modules passed to startKoin.
     */
    override fun getKoin(): xG.a_2 = KoinHolder.koinInstance.koin
}
