package app.di13

import data.PushDataSource
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import koin.KoinModule
import koindsl.module
import push3.PushMessage

/**
 * Needs a PushDataSource definition loaded alongside this module, or resolving PushFlowSource
 * fails.
 */
val repositoryModule: KoinModule =
    module {

        // [Koin] PushFlowSource (global)
        single<PushFlowSource<PushMessage>>(
            qualifier = null,
            definition = {
                PushDataSourceAdapter(get<PushDataSource>())
            },
        )
    }
