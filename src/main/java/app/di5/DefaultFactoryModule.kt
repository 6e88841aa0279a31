/*
 * Registers MessageAdapter as a Koin factory, so every injection gets a new instance from
 * DefaultFactory.
 */
package app.di5

import app.wheel.message.MessageAdapter
import org.koin.core.module.Module

object DefaultFactoryModule : Function1<Module, Unit> {
    public override fun invoke(koinModule: Module) {
        koinModule.factory<MessageAdapter>(definition = DefaultFactory)
    }
}
