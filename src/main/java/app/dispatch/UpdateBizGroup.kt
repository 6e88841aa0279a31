package app.dispatch

import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo

/**
 * @param bizGroup 업무 그룹
 * @param prevBizGroup 이전 업무 그룹
 * @param bizReason 업무 사유
 * @param bizIsPayByPoint 포인트 결제
 */
data class UpdateBizGroup(
    val bizGroup: BizGroup2?,
    val prevBizGroup: BizGroup2?,
    val bizReason: String?,
    val bizIsPayByPoint: Boolean,
    val bizPayInitInfo: BizPayInitInfo?,
)
