package co.vellezo.offerwall.data

/**
 * How far the user has come in an ad made of several steps ("progress").
 */
data class Progress(
    val current: Int = 0,
    val total: Int = 0
)
