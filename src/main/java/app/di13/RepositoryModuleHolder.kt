/*
 * Registers the push message stream as a Koin singleton by wrapping a lower-level push data source
 * in an adapter.
 */
package app.di13

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import org.koin.core.module.Module
import org.koin.dsl.module
import push3.PushMessage

/**
 * Needs a PushDataSource2<PushMessage> binding in the same Koin container, or the first request
 * for PushFlowSource fails.
 */
val repositoryModule: Module =
    module {

        // [Koin] PushFlowSource (global)
        single<PushFlowSource<PushMessage>>(
            qualifier = null,
            definition = {
                PushDataSourceAdapter(get<PushDataSource2<PushMessage>>())
            },
        )
    }
