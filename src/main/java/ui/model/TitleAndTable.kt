/*
 * Groups Table rows under one title, keeping the order of the given list.
 */
package ui.model

data class TitleAndTable(
    val title: String,
    val tables: List<Table>,
)
