package feature.order.items

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

/**
 * The line between the plain item rows and the folds, and below each fold.
 */
@Composable
fun AccordionItemsSectionDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier, color = RenbezaTheme.colors.neutral6)
}
