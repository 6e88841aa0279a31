package app.di28

// 간단하게 정의된 Koin 모듈을 사용하여 Koin 을 사용
interface KoinAware : org.koin.core.component.KoinComponent {
    /**
     * Resolves from KoinManager's standalone application instead of Koin's global context.
     */
    override fun getKoin() = KoinManager.koinInstance.koin
}
