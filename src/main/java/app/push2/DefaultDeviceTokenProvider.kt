/*
 * Pairs a fixed device identity with a push token fetched anew from PushTokenService on each read.
 */
package app.push2

class DefaultDeviceTokenProvider(
    override val deviceIdentity: String,
    private val pushTokenService: PushTokenService
) : DeviceTokenProvider {

    @get:Throws(InterruptedException::class)
    override val pushToken: String?
        get() = pushTokenService.pushToken()
}
