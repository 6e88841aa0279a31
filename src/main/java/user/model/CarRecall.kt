package user.model

/**
 * Holds one recall notice; end_period defaults to an empty string rather than null.
 */
data class CarRecall(
    val id: Long,
    val makerName: String,
    val title: String,
    val start_period: String,
    val end_period: String = "",
    val source: String,
    val url: String,
    val processed: Boolean
)
