package picker

/**
 * One row of a SelectDialog: the object it stands for, its title and description, and optional
 * image URL and badge text.
 */
data class SelectItem<T>(
    val data: T,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val badge: String?,
)
