package app.di11

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Component that resolves its dependencies from the shared Koin application in [KoinHolder].
 */
interface KoinAware : KoinComponent {
    /**
     * Every implementer shares KoinHolder's instance and sees all modules passed to startKoin.
     */
    override fun getKoin(): Koin = KoinHolder.koinInstance.koin
}
