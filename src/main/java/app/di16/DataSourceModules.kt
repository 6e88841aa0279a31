/*
 * Declares a Koin module that registers a push data source and a push message mapper as
 * singletons.
 */
package app.di16

import app.teltevia.push.PushPayloadParser
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.push.model2.PushMessage
import org.koin.core.module.Module
import org.koin.dsl.module

// Module for data source-specific dependencies
val dataSourceModule: Module = module {
    // Push DataSource
    single<PushDataSource2<PushMessage>> {
        // Both constructor arguments are resolved from the container on first request.
        PushDataSourceImpl(get(), get())
    }
    // Mapper
    single<Mapper<PushMessage>> {
        PushPayloadParser(get())
    }
}
