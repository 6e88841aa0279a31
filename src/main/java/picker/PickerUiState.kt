package picker

/**
 * 可滚动选择器 UI 状态
 *
 * 管理选项列表和选中项状态。
 *
 * @param itemList 选项列表，每个项包含显示文本和选中状态
 */
data class PickerUiState(
    val itemList: List<PickerItem> = emptyList()
) {
    /**
     * 获取当前选中项的索引。
     *
     * @return 选中项的索引，如果没有选中项则返回 0。
     */
    val selectedIndex: Int
        get() = itemList.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0

    /**
     * 更新选中项索引。
     *
     * @param newIndex 新的选中项索引。
     * @return 更新后的状态。
     */
    fun updateSelectedIndex(newIndex: Int): PickerUiState {
        // Rewrites every item so at most one stays selected; an out-of-range newIndex clears all
        // selections, and selectedIndex then falls back to 0.
        return copy(
            itemList = itemList.mapIndexed { index, item ->
                item.copy(isSelected = index == newIndex)
            }
        )
    }
}
