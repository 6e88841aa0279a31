package app.di12

import org.koin.dsl.module
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import db.PushMessageParser
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import app.model2.PushMessage

val dataSourceModule = module {

    // Definitions resolve at lookup time, so order here is irrelevant; CoroutineScope and Json must come
    // from another loaded module.
    single<PushDataSource2<PushMessage>> {
        PushDataSourceImpl(
                get<Mapper<PushMessage>>(),
                get<CoroutineScope>(),
        )
    }

    single<Mapper<PushMessage>> {
        PushMessageParser(
            get<Json>()
        )
    }
}
