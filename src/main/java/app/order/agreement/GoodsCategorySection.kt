/*
 * Renders a full-width white card for choosing a goods category: a headline title, a
 * dropdown-style button showing the selected option's text, and a tinted warning row showing that
 * option's warningText. The composable keeps no state of its own. The caller passes in the current
 * option and handles taps through onClick, so a new selection appears only when the caller
 * recomposes with a different option. A private preview at the end renders it inside RenbezaTheme
 * with a sample option.
 */
package app.order.agreement

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

/**
 * The caller's modifier is chained first, so its modifiers sit outside the full width, white
 * background and padding. onClick defaults to a no-op, so without it the dropdown does nothing
 * when tapped.
 */
@Composable
fun GoodsCategorySection(
    selectedGoodsCategory: ConvOrderForms.GoodsCategory.GoodsCategoryOption,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The background comes before the padding, so the white fill also covers the 20dp inset around
    // the content.
    Column(
        modifier = modifier.fillMaxWidth().background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(LogisticsStringIds.logistics_conv_order_form_title_category),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )
        Spacer(
            modifier = Modifier.height(20.dp)
        )
        // The content slot shows only the option's text, with no color or style set, so it uses
        // Text's defaults.
        RenbezaButtons.SelectDropdown(
            onClick = { onClick() },
        ) {
            Text(
                text = selectedGoodsCategory.text,
            )
        }
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        // The warning row is drawn whatever warningText holds, even when it is empty. The rounded
        // shape8 background comes before the padding, so the colored box includes the 11dp and
        // 14dp insets.
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.primary5_1,
                    shape = RenbezaTheme.shapes.shape8
                )
                .padding(horizontal = 11.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null contentDescription, so accessibility services skip it. Its tint
            // is primary5, the same color as the warning text beside it.
            RenbezaImage(
                resId = DrawableResources.ic_24_error_red,
                contentDescription = null,
                colorFilter = ColorFilter.tint(RenbezaTheme.colors.primary5)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = selectedGoodsCategory.warningText,
                color = RenbezaTheme.colors.primary5,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

@Composable
@Preview
private fun GoodsCategoryPreview() {
    // The section reads colors, typography and shapes from RenbezaTheme, so the preview has to be
    // wrapped in it.
    RenbezaTheme {
        GoodsCategorySection(
            selectedGoodsCategory = ConvOrderForms.GoodsCategory.GoodsCategoryOption(
                text = "의류/원단",
                code = "clothing",
                warningText = "식의류/원단은 배송 시 완충재가 없어 파손 위험이 커질 수 있습니다.",
            )
        )
    }
}
