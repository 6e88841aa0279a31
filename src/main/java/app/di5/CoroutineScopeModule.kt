/*
 * Registers one CoroutineScope as a Koin singleton, built by IoScopeFactory and then reused for
 * every lookup.
 */
package app.di5

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

object CoroutineScopeModule : Function1<Module, Unit> {
    public override fun invoke(koinModule: Module) {
        koinModule.single<CoroutineScope>(definition = IoScopeFactory)
    }
}
