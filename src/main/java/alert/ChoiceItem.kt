package alert

/** One row of a choice list: the item chosen, its title and a line below it. */
data class ChoiceItem<T>(
    val data: T,
    val title: String,
    val description: String? = null,
)
