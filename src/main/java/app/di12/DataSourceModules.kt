package app.di12

import KG.module
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import db.PushMessageParser
import serialization.json.JsonCodec
import kotlinx.coroutines.O_2
import model.PushMessage

val dataSourceModule = module {

    // Definitions resolve at lookup time, so order here is irrelevant; O_2 and JsonCodec must come
    // from another loaded module.
    single<PushDataSource2<PushMessage>> {
        PushDataSourceImpl(
                get<Mapper<PushMessage>>(),
                get<O_2>(),
        )
    }

    single<Mapper<PushMessage>> {
        PushMessageParser(
            get<JsonCodec>()
        )
    }
}
