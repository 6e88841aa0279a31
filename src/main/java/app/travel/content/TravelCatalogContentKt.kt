/*
 * Renders a travel tab's category grid from TabContents. When sections is non-empty, each section
 * is drawn as an optional one-line title above a five-column CategorySection, and the sections are
 * stacked 30dp apart. Otherwise the flat categories list is drawn as one five-column grid. Null
 * content, or empty sections and categories, draws nothing. Every tile tap is passed unchanged to
 * onClick.
 */
package app.travel.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.displaycategory.DisplayCategory
import app.displaycategory.TabContents
import compose.widget.text.RenbezaText
import home.compose.CategorySection
import unnamed.RenbezaTheme

@Composable
fun TravelCatalogContent(
    content: TabContents?,
    onClick: (DisplayCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    val sections = content?.sections
    // isNullOrEmpty smart-casts sections to a non-null list in the else branch, so forEach there
    // needs no null check.
    if (sections.isNullOrEmpty()) {
        // ifEmpty { null } turns an empty list into null, so let is skipped and no empty grid is
        // composed.
        content?.categories?.ifEmpty { null }?.let {
            CategorySection(
                categories = it,
                columnCount = 5,
                onClick = onClick,
                modifier = modifier,
            )
        }
    } else {
        // The caller's modifier applies only to this outer column. Per-section columns and grids
        // get none.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(space = 30.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            sections.forEach { section ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(space = 10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With an empty title the text is omitted, so the 10dp spacing only applies
                    // when both title and grid are present.
                    if (section.title.isNotEmpty()) {
                        RenbezaText(
                            text = section.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.headlineB,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    CategorySection(
                        categories = section.categories,
                        columnCount = 5,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}
