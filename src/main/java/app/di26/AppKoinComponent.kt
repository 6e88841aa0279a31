/*
 * Sends the Koin lookups of implementing components to KoinManager's app-scoped application
 * instead of the global context.
 */
package app.di26

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface AppKoinComponent : KoinComponent {
    /**
     * The first call creates that application, which has no modules until KoinManager.modules
     * runs.
     */
    override fun getKoin(): Koin = KoinManager.koinInstance.koin
}
