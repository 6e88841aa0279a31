/*
 * Turns an Order and its current DispatchStatus into an OrderStepProgressVo for the order progress
 * view. The progress fraction comes from a fixed percent for each status. Three time labels come
 * from string templates whose "time" placeholder is filled with an HH:mm time: the order's
 * creation time, then the times of its LOAD_PICK and LOAD_DROP steps. A step label uses its done
 * template with the step's end time once the step is DONE. Otherwise it uses its scheduled
 * template with the estimated completion time.
 */
package app.order.step

import app.ext2.toDateFormat
import app.logistics.strings.LogisticsStringIds
import app.order.vo.OrderStepProgressVo
import app.util.StringProvider
import com.kakao.logistics.domain.model.order.Order
import delivery2.DispatchStatus

/**
 * Fills the registered-at template with the order's creation time as hours and minutes, for
 * example 14:05.
 */
private fun StringProvider.registeredAtText(order: Order): String {
    val registeredAtTime = order.createdAt.toDateFormat("HH:mm")
    return getFormatString(
        LogisticsStringIds.logistics_order_detail_quick_progress_registered_at,
        "time" to registeredAtTime
    )
}

private fun StringProvider.dropText(order: Order): String {
    // Takes the first LOAD_DROP step, and the !! throws NullPointerException when the order has
    // none, so every order passed in must carry a drop step.
    val dropStep =
        order.steps.find { it.action == Order.OrderStepsAction.LOAD_DROP }!!
    return dropStepText(
        dropStep,
        LogisticsStringIds.logistics_order_detail_quick_progress_drop_in,
        LogisticsStringIds.logistics_order_detail_quick_progress_scheduled_drop_in,
    )
}

private fun StringProvider.dropStepText(
    dropStep: Order.OrderSteps,
    doneTemplate: Int,
    defaultTemplate: Int,
): String {
    // A DONE step shows its actual end time in the done template, and any other status shows the
    // estimate in the scheduled template.
    return if (dropStep.status == Order.OrderStepsStatus.DONE) {
        val dropCompletedText = dropStep.endedAt.toDateFormat("HH:mm")
        getFormatString(
            doneTemplate,
            "time" to dropCompletedText
        )
    } else {
        // If there is no estimate, the placeholder is filled with an empty string instead of
        // failing.
        val dropScheduledText =
            dropStep.estimatedCompletedAt?.toDateFormat("HH:mm") ?: ""
        getFormatString(
            defaultTemplate,
            "time" to dropScheduledText
        )
    }
}

private fun StringProvider.pickupText(order: Order): String {
    // Does the same lookup as the drop label, but for the first LOAD_PICK step; a missing pickup
    // step throws.
    val pickupStep =
        order.steps.find { it.action == Order.OrderStepsAction.LOAD_PICK }!!
    return pickupStepText(
        pickupStep,
        LogisticsStringIds.logistics_order_detail_quick_progress_pickup_in,
        LogisticsStringIds.logistics_order_detail_quick_progress_scheduled_pickup_in,
    )
}

private fun StringProvider.pickupStepText(
    pickupStep: Order.OrderSteps,
    doneTemplate: Int,
    defaultTemplate: Int,
): String {
    // Follows the same DONE versus scheduled rule as dropStepText.
    return if (pickupStep.status == Order.OrderStepsStatus.DONE) {
        val pickupCompletedText = pickupStep.endedAt.toDateFormat("HH:mm")
        getFormatString(doneTemplate, "time" to pickupCompletedText)
    } else {
        val pickupScheduledText =
            pickupStep.estimatedCompletedAt?.toDateFormat("HH:mm") ?: ""
        getFormatString(
            defaultTemplate,
            "time" to pickupScheduledText
        )
    }
}

// Progress bar position for the status, given in percent and returned as a fraction
private fun DispatchStatus.progressRatio(): Float {
    // The when has no else branch, so any status added to DispatchStatus needs a case here before
    // this compiles.
    val percent: Number = when (this) {
        DispatchStatus.MATCHING_RETRY -> 7.5F
        DispatchStatus.MATCHING_DELAY,
        DispatchStatus.PICK_UP_DELAY,
        DispatchStatus.PICK_UP_START,
        DispatchStatus.PICK_UP_END -> 15
        DispatchStatus.WAITING -> 7.5
        DispatchStatus.PICK_UP_STARTED_DELAY -> 25
        DispatchStatus.DROP_DELAY,
        DispatchStatus.DROP_START,
        DispatchStatus.DROP_END -> 65
        DispatchStatus.DROP_STARTED_DELAY -> 75
        DispatchStatus.RESERVED,
        DispatchStatus.MATCHING,
        DispatchStatus.ERROR -> 0
    }
    // Number lets Int and Float or Double cases share one path, so DROP_START gives 65 / 100 =
    // 0.65 and MATCHING_RETRY gives 0.075.
    return percent.toFloat() / 100F
}

fun Order.toOrderStepProgressVo(
    resourceProvider: StringProvider,
    currentStatus: DispatchStatus,
): OrderStepProgressVo {
    // The cases range from 0 to 75 percent, so progressPercent always gets a fraction between 0
    // and 0.75, not a percent.
    val progressRatio = currentStatus.progressRatio()
    return OrderStepProgressVo(
        progressPercent = progressRatio,
        createdAtText =
        resourceProvider.registeredAtText(this),
        pickupAtText =
        resourceProvider.pickupText(this),
        dropAtText =
        resourceProvider.dropText(this),
    )
}
