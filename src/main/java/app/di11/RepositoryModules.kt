/*
 * Registers a Koin singleton that exposes a PushFlowSource by wrapping the container's
 * PushDataSource2 binding.
 */
package app.di11

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.push.payload.PushPayload
import org.koin.dsl.module

val repositoryModule = module {
    single<PushFlowSource<PushPayload>> {
        PushDataSourceAdapter(get<PushDataSource2<PushPayload>>())
    }
}
