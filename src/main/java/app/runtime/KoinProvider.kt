/*
 * Points implementers' Koin lookups at AppRuntime.koinInstance, so initKoin must run first.
 */
package app.runtime

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinProvider : KoinComponent {
    override fun getKoin(): Koin = AppRuntime.koinInstance
}
