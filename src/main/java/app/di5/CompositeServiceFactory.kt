/*
 * Registers `CallRedispatchUseCase` as a Koin factory, so each injection builds a new instance
 * from the shared push and call repository singletons.
 */
package app.di5

import app.call.redispatch.CallRedispatchUseCase
import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import org.koin.dsl.module

val compositeModule = module {
    factory {
        CallRedispatchUseCase(
            remoteMessageRepository = get<ConnectionPushRepository>(),
            callRepository = get<CallRepository>(),
        )
    }
}
