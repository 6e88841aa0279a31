/*
 * Renders a vertically scrolling guide panel from a ConvGuideTexts value. The upper block shows an
 * icon, the service title and description, a divider and the usage guide. The lower block shows
 * the service guide text followed by one block per service provider. Each provider block lists its
 * title and description rows as two-column lines, then an underlined terms link. Tapping a link
 * passes that provider's tcUrl to onUrlClick, and the only state held here is the scroll position.
 */
package conv.itemdetail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.image.RenbezaImage
import com.kakao.taxi.R
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme
import com.kakao.logistics.domain.model.conv.ConvGuideTexts

/**
 * Renders the section with the lazily built sample texts, the default icon and the default click
 * handler, which does nothing.
 */
@Composable
private fun ConvItemDetailSectionPreview() {
    ConvItemDetailSection(sampleGuideTexts)
}

@Composable
fun ConvItemDetailSection(
    convGuideTexts: ConvGuideTexts,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_56_item_quick_truck,
    onUrlClick: (String?) -> Unit = {},
) {
    // The scroll sits on the outer column, so both blocks scroll together as one unit when the
    // texts are taller than the available space.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon is centered by its own align modifier while the texts below stay
            // start-aligned. The null content description leaves it without a spoken label.
            RenbezaImage(iconRes, null, Modifier.align(Alignment.CenterHorizontally))
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = convGuideTexts.serviceTitle,
                style = RenbezaTheme.typography.headlineB,
                color = RenbezaTheme.colors.neutral1
            )
            Spacer(modifier = Modifier.width(5.dp))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = convGuideTexts.serviceDescription,
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1
            )
            Spacer(modifier = Modifier.height(20.dp))
            Divider(
                color = RenbezaTheme.colors.neutral5,
                modifier = Modifier.height(1.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = convGuideTexts.useGuideTitle,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = convGuideTexts.useGuideDescription,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
        }
        // This block fills the width before its padding, so its background runs edge to edge
        // instead of stopping at the 20dp inset used above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg)
                .padding(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = convGuideTexts.serviceGuideTitle,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = convGuideTexts.serviceGuideDescription,
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Providers are drawn in list order, each ending with its own terms link; an empty
            // list leaves only the two service guide texts in this block.
            convGuideTexts.serviceProviders.forEach { provider ->
                ServiceProviderView(
                    provider.rows,
                    provider.tcUrl,
                    onUrlClick
                )
            }
        }
    }
}

@Composable
private fun ServiceProviderView(
    rowViews: List<ConvGuideTexts.ServiceProviderRow>,
    url: String?,
    onUrlClick: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        rowViews.forEach { row ->
            ServiceProviderItemView(
                row.title,
                row.description
            )
        }
        // The rows come first and the terms link always follows them, even when a provider has no
        // rows or a null URL.
        Spacer(modifier = Modifier.height(4.dp))
        val termsAndConditions =
            stringResource(LogisticsStringIds.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_terms_and_conditions)
        // Underlined terms link text; clicking it reports the provider's terms URL
        val annotatedString = buildAnnotatedString {
            append(termsAndConditions)
            // The underline and color cover the whole string, from offset 0 to its length, so the
            // entire label reads as one link.
            addStyle(
                style = SpanStyle(
                    color = RenbezaTheme.colors.neutral3,
                    textDecoration = TextDecoration.Underline
                ),
                start = 0, end = termsAndConditions.length
            )
            // The annotation also spans the whole text, but the click handler below never reads
            // annotations.
            addStringAnnotation(termsAndConditions, "", 0, termsAndConditions.length)
        }

        // onClick ignores the tapped character offset, so a tap anywhere on the text reports this
        // provider's url. A null url is passed on unchanged for the caller to handle.
        ClickableText(
            text = annotatedString,
            style = RenbezaTheme.typography.caption1,
            onClick = {
                onUrlClick(url)
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Composable
private fun ServiceProviderItemView(
    title: String,
    description: String, modifier: Modifier = Modifier,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts take their share of the width left after the 16dp spacer. For a 336dp row
        // that leaves 320dp, giving the title 80dp and the description 240dp, so long titles wrap
        // instead of pushing the description.
        Text(
            text = title,
            modifier = Modifier.weight(0.25f),
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral4,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = description,
            modifier = Modifier.weight(0.75f),
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral4,
        )
    }
}


// Sample data for the preview
private val sampleGuideTexts: ConvGuideTexts by lazy {
    // Built once on first access and then reused by every preview render. Both providers have a
    // null terms URL, so a link tap in the preview reports null. The six leading strings fill the
    // constructor's text fields by position.
    ConvGuideTexts(
        "potenti", "per", "erat", "luctus", "pulvinar", "epicuri",
        listOf<ConvGuideTexts.ServiceProvider>(
            ConvGuideTexts.ServiceProvider(
                null,
                listOf(
                    ConvGuideTexts.ServiceProviderRow("111", "222"),
                    ConvGuideTexts.ServiceProviderRow("111", "222"),
                    ConvGuideTexts.ServiceProviderRow("111", "222")
                )
            ),
            ConvGuideTexts.ServiceProvider(
                null,
                listOf(
                    ConvGuideTexts.ServiceProviderRow("aaa", "222"),
                    ConvGuideTexts.ServiceProviderRow("bbb", "222"),
                    ConvGuideTexts.ServiceProviderRow("ccc", "222")
                )
            )
        )
    )
}
