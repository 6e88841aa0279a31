package app.koin2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Koin 을 static instance 로 관리하기 위한 인터페이스
 */
interface KoinAware : KoinComponent {
    /**
     * Resolves dependencies from KoinManager's shared instance, which is created on first use.
     */
    override fun getKoin(): Koin = KoinManager.koinInstance.koin
}
