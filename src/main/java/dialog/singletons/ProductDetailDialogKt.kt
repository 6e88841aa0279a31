/*
 * Shows a product's detail information in a bottom sheet: a logo, title and description, then
 * luggage guidance, the cancellation fare rule and other guidance, all in one vertically scrolling
 * column above a confirm button. ProductDetailDialog only wraps the sheet and hands every value on
 * to ProductDetailDialogLayout, which builds the content. The confirm button calls the same
 * onDismissRequest that the sheet receives, so the caller decides when the dialog goes away.
 */
package dialog.singletons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedSp
import app.fare.ui.CancelFareRuleSection
import app.fare.ui.CommonGuideRow
import app.fare.ui.EtcGuideSection
import app.model.FareRule
import app.model3.Product
import com.kakao.galnemex.domain.model.remote.Currency
import app.resources4.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import coil.compose.rememberAsyncImagePainter
import unnamed.RenbezaTheme

/**
 * Public entry point that puts ProductDetailDialogLayout inside a bottom sheet; all content values
 * are passed through unchanged.
 */
@Composable
fun ProductDetailDialog(
    product: Product,
    cancelFareRule: FareRule,
    etcGuideSentences: List<String>,
    luggageGuideSentences: List<String>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The properties pass false for the back-press and outside-click dismissal flags and ask for
    // the full content height, so the confirm button in the layout is the one close action this
    // code offers.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            shouldShowFullContentHeight = true
        )
    ) {
        // A fresh Modifier is passed here because the caller's modifier has already been applied
        // to the sheet itself; passing it again would apply it to the inner layout a second time.
        ProductDetailDialogLayout(
            product = product,
            cancelFareRule = cancelFareRule,
            etcGuideSentences = etcGuideSentences,
            luggageGuideSentences = luggageGuideSentences,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
        )
    }
}

/**
 * Renders the layout with sample data in the theme: one product with an empty fare list, an empty
 * FareRule and two guide sentences for each list.
 */
@Composable
private fun Preview() {
    RenbezaTheme {
        ProductDetailDialogLayout(
            product = Product(
                srl = 1,
                journeyFare = Product.JourneyFare(min = 189000, max = 189000),
                journeyEta = 0,
                expireDt = null,
                distance = 5,
                movingPath = "",
                currency = Currency("KRW", 0, ".", ",", "원", false),
                fares = listOf(),
                productTitle = "Product Title",
                productDescription = "Product Description",
                productLogoImgUrl = "https://assets.example/images/logo.png"
            ),
            cancelFareRule = FareRule(
                aboveSentences = emptyList(),
                belowSentences = emptyList(),
                rows = emptyList()
            ),
            etcGuideSentences = listOf(
                "주의사항1",
                "주의사항2"
            ),
            luggageGuideSentences = listOf(
                "주의사항1",
                "주의사항2"
            ),
            modifier = Modifier,
            onDismissRequest = {}
        )
    }
}

/**
 * Builds the dialog body: a titled common layout whose end action is the confirm button, and whose
 * content is the scrolling section list.
 */
@Composable
private fun ProductDetailDialogLayout(
    product: Product,
    cancelFareRule: FareRule,
    etcGuideSentences: List<String>,
    luggageGuideSentences: List<String>,
    onDismissRequest: () -> Unit,
    modifier: Modifier
) {
    // The confirm button takes weight 1f, so it fills the width its action slot gives it.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.galnemex_detail_info),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
                content = { Text(stringResource(StringIds.galnemex_common_confirm)) },
            )
        }
    ) {
        // Weight 1f with fill = false lets this column take only the height its content needs, up
        // to the space left next to the button, while verticalScroll makes any taller content
        // scroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 대표 비주얼
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Coil loads the logo URL asynchronously into a fixed 120 dp square, and
                // ContentScale.Fit keeps the whole image visible inside it; a null
                // contentDescription leaves the image without an accessibility label.
                Image(
                    modifier = Modifier
                        .size(120.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = rememberAsyncImagePainter(product.productLogoImgUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )

                Spacer(Modifier.height(4.dp))
                // The explicit fontSize overrides the size carried by the typography style, while
                // the style's other attributes still apply.
                Text(
                    text = product.productTitle,
                    style = RenbezaTheme.typography.headlineB,
                    fontSize = 18.fixedSp,
                    color = RenbezaTheme.colors.neutral1
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = product.productDescription,
                    style = RenbezaTheme.typography.body2,
                    fontSize = 14.fixedSp,
                    color = RenbezaTheme.colors.neutral2
                )

                Spacer(Modifier.height(16.dp))
                // The 1 dp divider sits inside the 20 dp horizontal padding, so it stops short of
                // the sheet edges.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6
                )
            }

            // 수하물 안내
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val s = stringResource(StringIds.galnemex_luggage_guide_title)
                Text(
                    text = s,
                    style = RenbezaTheme.typography.body2B,
                    fontSize = 14.fixedSp,
                    color = RenbezaTheme.colors.neutral1
                )
                // Each sentence is preceded by an 8 dp spacer, so two sentences give title, gap,
                // row, gap, row; an empty list leaves only the title.
                luggageGuideSentences.forEach { sentence ->
                    Spacer(Modifier.height(8.dp))
                    CommonGuideRow(sentence)
                }
            }

            // 환불 규정
            CancelFareRuleSection(
                cancelFareRule = cancelFareRule,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            // Separates the cancellation rule section from the other guidance section, which gets
            // the same 20 dp horizontal padding as the rest.
            Spacer(Modifier.height(12.dp))

            // 기타 안내사항
            EtcGuideSection(
                etcGuideSentences = etcGuideSentences,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )
        }
    }
}
