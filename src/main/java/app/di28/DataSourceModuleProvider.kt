package app.di28

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.pelsalio.PushPayloadParser
import app.push13.PushMessage
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the push data source and the mapper it uses.
 */
val dataSourceModule: Module =
    module {
        // Koin resolves both arguments only when this single is first created, so the mapper may
        // be declared below it.
        single<PushDataSource2<PushMessage>> {
            PushDataSourceImpl(get(), get())
        }
        single<Mapper<PushMessage>> {
            PushPayloadParser(get())
        }
    }
