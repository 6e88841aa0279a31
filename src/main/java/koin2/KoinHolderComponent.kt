package koin2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** Resolves dependencies from the application held by [KoinHolder]. */
interface KoinHolderComponent : KoinComponent {
    /**
     * Every lookup from this interface goes to the application in KoinHolder instead of the global
     * context.
     */
    override fun getKoin(): Koin = KoinHolder.koinInstance.koin
}
