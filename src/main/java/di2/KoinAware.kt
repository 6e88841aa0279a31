package di2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

// Resolves dependencies from the shuttle's own Koin application instead of the global one.
interface KoinAware : KoinComponent {

    /**
     * Reading this before startShuttleKoin creates an empty application, so resolutions fail.
     */
    override fun getKoin(): Koin = ShuttleKoinHolder.shuttleKoinInstance.koin
}
