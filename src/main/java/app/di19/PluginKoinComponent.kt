/*
 * Sends Koin lookups to KoinManager's own application instead of the global context.
 */
package app.di19

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface PluginKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinManager.koinInstance.koin
}
