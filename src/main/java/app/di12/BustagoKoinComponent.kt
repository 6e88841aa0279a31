/*
 * Makes implementing components resolve dependencies from BustagoKoin's application rather than
 * Koin's global context.
 */
package app.di12

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface BustagoKoinComponent : KoinComponent {
    override fun getKoin(): Koin = BustagoKoin.bustagoKoinInstance.koin
}
