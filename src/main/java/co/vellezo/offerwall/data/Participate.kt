package co.vellezo.offerwall.data

/**
 * The server's answer to taking part in an ad: the click key the install postback sends back,
 * the landing url to open (its parameter keys still to be replaced) and, when set, the delay in
 * seconds after which the SDK posts back by itself.
 */
data class Participate(
    val clickKey: String,
    val landingUrl: String,
    val completeDelayTime: Long? = null
)
