package app.datasource.di

import XC.c_2
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.model2.PushMessage
import app.push.handler.PushPayloadParser
import kotlinx.coroutines.O_2
import org.koin.dsl.module

val dataSourceModule = module {
    // Koin creates singles lazily, so this can depend on the Mapper declared below.
    single<PushDataSource2<PushMessage>> { PushDataSourceImpl(get<Mapper<PushMessage>>(),get<O_2>()) }
    single<Mapper<PushMessage>> { PushPayloadParser(get<c_2>()) }
}
