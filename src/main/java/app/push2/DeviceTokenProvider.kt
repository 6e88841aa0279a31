package app.push2

/**
 * pushToken, deviceId 두 값을 함께 제공
 */
interface DeviceTokenProvider {
    val deviceIdentity: String
    /**
     * Each read can block, may throw InterruptedException, and may return null.
     */
    @get:Throws(InterruptedException::class)
    val pushToken: String?
}
