package app.di19

import org.koin.core.Koin
import app.di19.KoinComponent

interface PluginKoinComponent : KoinComponent {
    /**
     * Resolves dependencies from KoinManager's separate application, not the global Koin context.
     */
    override fun getKoin(): Koin = KoinManager.koinInstance.koin
}
