package parking.content.model

/**
 * Selectable "where to leave" option.
 */
data class WhereToLeaveItem(val id: Int, val name: String, var selected: Boolean = false)
