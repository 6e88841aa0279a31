/*
 * Holds a delivery order's progress: a title, an optional description, a list of steps with
 * highlight flags and optional tracking details.
 */
package app.address

public data class DeliveryOrderProgress(
    val title: String,
    val description: String?,
    val steps: List<Step>,
    val tracking: Tracking?
) {
    public data class Tracking(
        val trackingNo: String?,
        val trackingUrl: String?
    )

    public data class Step(
        val mainText: String,
        val subText: String,
        val isHighlighted: Boolean
    )
}
