/*
 * Immutable step record; subtitle, remaining time and signature URL may each be null.
 */
package app.order.vo

data class OrderStepVo(
    val title: String,
    val subTitle: String?,
    val remainTime: RemainTime?,
    val signatureUrl: String?,
) {
    data class RemainTime(
        val time: String,
        val description: String,
    )
}
