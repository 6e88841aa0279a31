/*
 * Makes Koin lookups in implementers use the separate chat Koin instance.
 */
package chat.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface ChatKoinComponent : KoinComponent {
    override fun getKoin(): Koin = ChatKoin.koin
}
