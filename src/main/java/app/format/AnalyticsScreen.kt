package app.format

interface AnalyticsScreen : app.concurrency.AnalyticsScreen {

    /**
     * Every implementing screen reports this fixed section name unless it overrides it.
     */
    override val sectionName: String
        get() = "\uce74\uc170\uc5b4\ub9c1"

    /**
     * AF 이벤트 전송시 AF에서 필요한 Screen name
     */
    override val screenNameForAppsFlyer: String?

}
