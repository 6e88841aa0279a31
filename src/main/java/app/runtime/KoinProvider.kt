package app.runtime

/**
 * getKoin returns the instance set by AppRuntime.initKoin and throws if called earlier.
 */
interface KoinProvider : yG.a_2 {
    override fun getKoin(): xG.a_2 = AppRuntime.koinInstance
}
