/*
 * Makes implementers resolve dependencies from the single container held by KoinManager.
 */
package app.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinHost: KoinComponent {
    override fun getKoin(): Koin {
        return KoinManager.getKoin()
    }
}
