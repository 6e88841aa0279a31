/*
 * Immutable value pairing a float progress with creation, pickup and drop texts.
 */
package app.order.vo

data class OrderStepProgressVo(
    val progressPercent: Float,
    val createdAtText: String,
    val pickupAtText: String,
    val dropAtText: String,
)
