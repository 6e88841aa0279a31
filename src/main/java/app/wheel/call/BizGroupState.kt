/*
 * Holds one business group snapshot: the current and previous group, a reason, a more-groups flag,
 * point payment and pay init info.
 */
package app.wheel.call

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo

data class BizGroupState(
    val bizGroup: BizGroup2?,
    val prevBizGroup: BizGroup2?,
    val bizReason: String?,
    val hasMoreGroup: Boolean,
    val bizIsPayByPoint: Boolean,
    val bizPayInitInfo: BizPayInitInfo?
) {
    /**
     * The text starts with the UpdateBizGroup label, not the class name.
     */
    override fun toString(): String =
        "UpdateBizGroup(bizGroup=$bizGroup, prevBizGroup=$prevBizGroup, bizReason=$bizReason, hasMoreGroup=$hasMoreGroup" +
                ", bizIsPayByPoint=$bizIsPayByPoint, bizPayInitInfo=$bizPayInitInfo)"
}
