package app.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * [KoinComponent]를 대체하여 [AppKoin]이 보유한 [Koin] 인스턴스를 사용한다.
 */
interface AppKoinComponent: KoinComponent {
  /**
   * Components resolve from the app's own Koin, not the global context.
   */
  override fun getKoin(): Koin = AppKoin.splytKoinInstance.koin
}
