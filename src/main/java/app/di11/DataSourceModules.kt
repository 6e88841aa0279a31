/*
 * Registers push singletons: a decoder built from the container's JSON instance serves as the
 * payload mapper, and the data source receives that mapper and a coroutine scope.
 */
package app.di11

import org.koin.core.module.Module

import org.koin.dsl.module
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.flight.notification.PushPayloadDecoder
import app.push.payload.PushPayload

val dataSourceModule: Module = module {
    single<PushDataSource2<PushPayload>> {
        PushDataSourceImpl(
            mapper = get(),
            coroutineScope = get()
        )
    }

    single<Mapper<PushPayload>> {
        PushPayloadDecoder(
            json = get(),

        )
    }
}
