package app.di13

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.push.handler2.PushPayloadDecoder
import org.koin.dsl.module
import push3.PushMessage

/**
 * The push data source of the global rent-a-car plugin: raw payloads decoded by PushPayloadDecoder
 * (its Json comes from the host's exported modules) and emitted in the plugin's MainScope.
 */
val dataSourceModule = module {
    single<PushDataSource2<PushMessage>> { PushDataSourceImpl(get<Mapper<PushMessage>>(), get()) }
    single<Mapper<PushMessage>> { PushPayloadDecoder(get()) }
}
