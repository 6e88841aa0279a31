/*
 * Lazily creates one Koin application on first access and registers modules on it, always
 * appending the consumer module after the given list.
 */
package app.di

import app.di3.ModuleRegistry
import org.koin.core.KoinApplication
import org.koin.core.module.Module

object AppKoin {
  private val koinApplicationLazy = lazy { KoinApplication.init() }
  val splytKoinInstance: KoinApplication get() = koinApplicationLazy.value

  fun modules(modules: List<Module>) {
    // ModuleRegistry.consumerModule를 항상 모듈의 마지막에 위치하도록 등록함
    splytKoinInstance.modules(modules + ModuleRegistry.consumerModule)
  }
}
