package option

/**
 * One row of an option list dialog: the value it stands for and whether it is the current choice.
 */
data class OptionItem<T>(
    val item: T,
    val isSelected: Boolean = false,
)
