package app.koin3

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

// Resolves dependencies from KoinManager's own Koin application instead of the global one.
interface KoinAccess : KoinComponent {
    /**
     * Lookups made before startGRentCarKoin see an application with no modules loaded.
     */
    override fun getKoin(): Koin = KoinManager.koinInstance.koin
}
