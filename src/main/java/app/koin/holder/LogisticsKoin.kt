/*
 * Holds a separate, lazily created Koin application and adds given modules to it on request.
 */
package app.koin.holder

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object LogisticsKoin {
  val logisticsKoinInstance: KoinApplication by lazy { KoinApplication.Companion.init() }

  fun startLogisticsKoin(modules: List<Module>) {
    logisticsKoinInstance.modules(modules)
  }
}
