/*
 * Koin module declaring three singletons: a main-thread coroutine scope, a car inspection push
 * handler, and a ContextService built from the container's Context.
 */
package app.di19

import android.content.Context
import push.carinspection.CarInspectionPushHandler
import push.carinspection.ContextService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.dsl.module

 val  verticalModule= module {

   single<CoroutineScope> { MainScope() }


   single<CarInspectionPushHandler> {
     CarInspectionPushHandler()
   }

   single<ContextService> {
     // Koin's get fails when the graph has no Context definition.
     ContextService(get<Context>())
   }
 }
