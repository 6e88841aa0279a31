/*
 * Koin module supplying one shared push data source, built from a PushPayloadParser mapper and a
 * CoroutineScope resolved at creation time.
 */
package app.datasource2

import kotlinx.serialization.json.Json
import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import notification.PushPayloadParser
import org.koin.dsl.module
import app.push7.PushNotification

val dataSourceModule = module {
    single<PushDataSource2<PushNotification>> {
        // Json must be registered in another loaded module; the CoroutineScope can come from
        // verticalModule's MainScope.
        PushDataSourceImpl<PushNotification>(get<Mapper<PushNotification>>(), get<CoroutineScope>())
    }
    single<Mapper<PushNotification>> { PushPayloadParser(get<Json>()) }
}
