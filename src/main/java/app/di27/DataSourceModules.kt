/*
 * Binds the push data source and push message mapper interfaces to Koin singleton implementations.
 */
package app.di27

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.push12.PushMessageParser
import org.koin.core.module.Module
import org.koin.dsl.module
import push5.PushData

val dataSourceModule: Module = module {
    // PushDataSource
    single<PushDataSource2<PushData>> { PushDataSourceImpl(get(), get()) }

    // Mapper<PushData>
    single<Mapper<PushData>> { PushMessageParser(get()) }
}
