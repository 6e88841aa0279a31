package picker

/**
 * 时间数据项
 *
 * @param time 时间文本（日期、小时或分钟）
 * @param state 时间项状态
 */
data class TimeData(
    val time: String,
    val state: SlotState = SlotState.UNSELECTED
)
