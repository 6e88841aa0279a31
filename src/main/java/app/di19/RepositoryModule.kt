/*
 * Koin module that binds a single PushFlowSource of PushMessage, built by wrapping the container's
 * PushDataSource2 in an adapter.
 */
package app.di19

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.notification2.PushMessage
import org.koin.dsl.module

 val  repositoryModule= module {

   single<PushFlowSource<PushMessage>> {
     PushDataSourceAdapter<PushMessage>(
       pushDataSource = get<PushDataSource2<PushMessage>>()
     )
   }

 }
