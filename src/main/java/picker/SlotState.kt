package picker

/**
 * 时间项状态
 */
enum class SlotState {
    /** 已选中 */
    SELECTED,

    /** 未选中（可选） */
    UNSELECTED,

    /** 不可用 */
    UNAVAILABLE
}
