/*
 * A tab's body of categories and sections, both empty unless given.
 */
package app.displaycategory

data class TabContents(
    val categories: List<DisplayCategory> = emptyList(),
    val sections: List<SectionCategory> = emptyList(),
)
