/*
 * Draws one tappable category tile: an icon at the top and its label at the bottom, in a Box that
 * fills the tile. The caller passes its own index and the selected index; when they match, the
 * tile adds a background image and a bold, stronger-coloured label. Taps go to onCategoryClick
 * with the category and index, so the caller owns the selection state and passes it back in.
 */
package nowhere.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.skeleton.skeletonBackground
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.media.imageAreaBackgroundForPreview
import app.nowhere.main.MainScreenData
import app.nowhere.model.CategoryItem
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun NowHereCategorySection(
    index : Int,
    selectedIndex: Int,
    category : CategoryItem,
    onCategoryClick : (CategoryItem, Int) -> Unit,
    modifier : Modifier = Modifier,
    isOffImageUse : Boolean = false,
) {

    // Remembered so the same source survives recomposition; with indication null, taps show no
    // visual feedback.
    val clickSource = remember { MutableInteractionSource() }

    Column (
        modifier = modifier
            .throttledClickable(
                interactionSource = clickSource,
                indication = null,
                onClick = { onCategoryClick(category, index) }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Starts true so the skeleton shows before the first painter state arrives; it is
            // remembered per tile.
            var loading by remember { mutableStateOf(true) }
            // Box draws children in order, so this 48dp image sits under the 42dp icon, both
            // top-centred.
            if (index == selectedIndex) {
                val backgroundModifier = Modifier.align(Alignment.TopCenter).size(48.dp)
                    .imageAreaBackgroundForPreview(1)
                AsyncImage(
                    model = category.bgImgUrl,
                    modifier = backgroundModifier,
                    contentDescription = null
                )
            }

            // Skeleton background while the image is still loading
            val alignedModifier = Modifier.align(Alignment.TopCenter)
                .let { if (loading) it.skeletonBackground() else it }
            // The skeleton is applied before the preview background and the 42dp size in this
            // chain.
            val defaultModifier = alignedModifier.imageAreaBackgroundForPreview(0).size(42.dp)
            // For example, with index 0, selectedIndex 2 and isOffImageUse true, offImgUrl loads;
            // any other case loads imgUrl. Success and Error states both clear the skeleton.
            AsyncImage(
                model = if (index == selectedIndex || !isOffImageUse) category.imgUrl else category.offImgUrl,
                contentDescription = category.label,
                modifier = defaultModifier,
                onState = {
                    loading = it is AsyncImagePainter.State.Loading
                }
            )
            // Bottom-aligned, so it stays below the top-aligned images.
            RenbezaText(
                text = category.label,
                modifier = Modifier.align(Alignment.BottomCenter),
                style = if (index == selectedIndex) RenbezaTheme.typography.body2B else RenbezaTheme.typography.body2,
                color = if (index == selectedIndex) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
                fontSize = 14.dp.fixedFontSize()
            )
        }
    }
}

// region Compose Preview area
@Composable
private fun NowHereCategorySectionPreview() {
    // Index equals selectedIndex, so the preview renders the selected look.
    val data = MainScreenData()
    RenbezaTheme {
        NowHereCategorySection(
            index = 0,
            selectedIndex = 0,
            category = data.categoryItem,
            onCategoryClick = { category, index ->}
        )
    }
}
// endregion
