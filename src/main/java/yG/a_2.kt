package yG

/**
 * The default getter runs on every read, so nothing is cached here.
 */
interface a_2 {
    // Falls back to the globally started instance.
    val koin: org.koin.core.Koin
        get() = org.koin.mp.KoinPlatformTools.defaultContext().get()
}
