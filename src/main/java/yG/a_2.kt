package yG

/**
 * The default getter runs on every read, so nothing is cached here.
 */
interface a_2 {
    // Falls back to the globally started instance.
    val koin: xG.a_2
        get() = NG.b_2.defaultContext().get()
}
