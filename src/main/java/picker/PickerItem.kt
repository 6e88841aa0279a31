package picker

/**
 * 可滚动选择列表项
 *
 * @param text 显示文本
 * @param isSelected 是否被选中
 */
data class PickerItem(val text: String, val isSelected: Boolean)
