/*
 * Overriding getKoin makes implementers resolve dependencies from LogisticsKoin's application
 * instead of global Koin.
 */
package app.koin.holder

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * 使用物流koin实例化的组件
 */
interface LogisticsKoinComponent : KoinComponent {
  override fun getKoin(): Koin = LogisticsKoin.logisticsKoinInstance.koin
}
