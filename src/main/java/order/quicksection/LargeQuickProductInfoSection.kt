/*
 * Renders the product-info part of a large quick order as one column. The column holds a section
 * title, a required free-text field and the user's recent product details as tappable lines. The
 * field's value and both callbacks come from the caller, so the composable keeps no state: typing
 * and tapping a suggestion only report upward, and the shown text changes once the caller passes a
 * new productInfo.
 */
package order.quicksection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import compose.widget.text.RenbezaText
import order.form.section.FendaRoTitleSection
import textfield.RenbezaTextField
import unnamed.RenbezaTheme

/**
 * The product-info input of a large quick order: free text (required, so an empty field shows the
 * error line) and the user's recent product details, a tap on one fills it in.
 */
@Composable
fun LargeQuickProductInfoSection(
    productInfo: String,
    recentProductDetails: List<String>,
    modifier: Modifier = Modifier,
    onChangeProductInfo: (String) -> Unit = {},
    onClickProductInfoSuggestion: (String) -> Unit = {},
) {
    // The 20dp horizontal padding is added to the caller's modifier, so the title, the field and
    // the suggestions share one inset.
    Column(modifier = modifier.padding(horizontal = 20.dp)) {
        FendaRoTitleSection(title = stringResource(LogisticsStringIds.logistics_order_detail_quick_product_detail))
        // isBlank also treats whitespace-only input as empty, so "   " shows the error state and
        // the error message just as "" does.
        RenbezaTextField(
            value = productInfo,
            onValueChange = onChangeProductInfo,
            modifier = Modifier.fillMaxWidth(),
            isError = productInfo.isBlank(),
            supportingText = if (productInfo.isBlank()) LargeQuickProductInfoSingletons.productNameErrorMessage else null,
            placeholder = LargeQuickProductInfoSingletons.productDetailHint,
        )
        // An empty list adds no rows. Each suggestion gets an 8dp gap above it, and a tap passes
        // that exact string to the callback.
        recentProductDetails.forEach { detail ->
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = detail,
                modifier = Modifier.clickable { onClickProductInfoSuggestion(detail) },
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
        // The 28dp bottom gap is added even when there are no suggestions.
        Spacer(modifier = Modifier.height(28.dp))
    }
}
