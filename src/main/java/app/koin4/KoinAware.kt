package app.koin4

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Koin component that resolves its dependencies from [HomeKoin.homeKoinInstance].
 */
interface KoinAware : KoinComponent {
    /**
     * Resolves from the shared HomeKoin application rather than the global Koin context, so no
     * startKoin is required.
     */
    override fun getKoin(): Koin = HomeKoin.homeKoinInstance.koin
}
