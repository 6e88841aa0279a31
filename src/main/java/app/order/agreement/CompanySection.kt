/*
 * Draws the courier-company picker of a convenience-store order form. It shows a header whose
 * title and description depend on the service type, followed by one radio-button row per order
 * form. Each row shows the company logo, the company name, an optional discount badge, and either
 * the price or the reason the service is unavailable. The component keeps no selection state of
 * its own: the caller passes in the selected company, and rows are matched to it by code. Tapping
 * a different, enabled row logs an analytics event and then hands the company to onSelectCompany.
 * A preview renders two sample forms.
 */
package app.order.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.address.OrderFormItemSection
import app.analytics6.ConvDeliveryTracker
import coil.compose.AsyncImage
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.ui.radiobutton.RenbezaRadioButton
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStoreCompany

/**
 * Stateless section: the highlighted row changes only when the caller updates selectedConvCompany
 * after onSelectCompany fires. onClick is only wired to the header, and both callbacks default to
 * doing nothing.
 */
@Composable
fun CompanySection(
    serviceType: ConvServiceType,
    convOrderForms: List<ConvOrderForms>,
    selectedConvCompany: ConvStoreCompany,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onSelectCompany: (ConvStoreCompany) -> Unit = {}
) {
    // Stacks the header above the company list, using the caller's modifier for the whole section.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and description use the same check, so every service type other than TO_CONV_STORE
        // gets the to-customer strings.
        OrderFormItemSection(
            title = stringResource(
                id = if (serviceType == ConvServiceType.TO_CONV_STORE) {
                    LogisticsStringIds.logistics_order_form_item_dialog_conv_to_conv_title
                } else {
                    LogisticsStringIds.logistics_order_form_item_dialog_conv_to_customer_title
                }
            ),
            description = stringResource(
                id = if (serviceType == ConvServiceType.TO_CONV_STORE) {
                    LogisticsStringIds.logistics_conv_order_form_item_description_conv_to_conv
                } else {
                    LogisticsStringIds.logistics_conv_order_form_item_description_conv_to_customer
                }
            ),
            false,
            false,
            onClick = onClick
        )
        // The list sits on a white background with 20dp side and bottom padding and a smaller 5dp
        // top gap under the header.
        Column(
            modifier = Modifier
                .background(RenbezaTheme.colors.white1)
                .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the list order. An empty list leaves only the header and an empty padded
            // box. A row counts as discounted only if it is available and its price has a
            // discount, so an unavailable company never shows the badge.
            convOrderForms.forEach { convOrderForm ->
                val isDiscounted = convOrderForm.serviceStatus.isAvailable && convOrderForm.price.hasDiscount()

                // The same name is used for the visible label and the spoken description.
                val companyName = convOrderForm.convStoreCompany.displayNameText
                // Left empty when there is no discount, so the spoken description then has a blank
                // middle line.
                val discountText = if (isDiscounted) {
                    stringResource(LogisticsStringIds.logistics_conv_order_form_company_discount_event)
                } else ""
                // When available, the display price is money-formatted and substituted for the "n"
                // placeholder of the shared price format string. Otherwise the unavailable reason
                // is shown, or an empty string if the reason is null.
                val priceText = if (convOrderForm.serviceStatus.isAvailable) {
                    stringResource(id = StringIds.lib_pay_set_price_format).format("n" to convOrderForm.price.displayPrice.toMoneyFormatString()).toString()
                } else {
                    convOrderForm.serviceStatus.unavailableReasonText.orEmpty()
                }
                // Compared by code rather than by object, so a company equal only in code still
                // shows as selected.
                val isSelected = convOrderForm.convStoreCompany.code == selectedConvCompany.code

                // A row is disabled when its service is unavailable, so it cannot be chosen.
                RenbezaRadioButton(
                    selected = isSelected,
                    onClick = {
                        if (convOrderForm.convStoreCompany.code != selectedConvCompany.code) {
                            // Only reached for a row that is not already selected, so re-tapping
                            // the current choice sends no event and no callback. The event is
                            // logged before the caller is notified.
                            ConvDeliveryTracker.onConvCompanyChangeClick(convOrderForm.convStoreCompany.code)
                            onSelectCompany(convOrderForm.convStoreCompany)
                        }
                    },
                    modifier = Modifier.clearAndSetSemantics {
                        role = Role.Button
                        // A fixed string is announced only for the selected row; other rows get an
                        // empty state.
                        stateDescription = if (isSelected) {
                            "선택됨"
                        } else {
                            ""
                        }
                        // Example: an available, discounted row reads the name, the discount label
                        // and the price on three lines. An unavailable row whose reason is null
                        // reads the name followed by two empty lines.
                        contentDescription = "$companyName\n$discountText\n$priceText"
                    },
                    enabled = convOrderForm.serviceStatus.isAvailable,
                    content = {
                        Spacer(Modifier.width(8.dp))
                        AsyncImage(
                            model = convOrderForm.convStoreCompany.imageUrl,
                            modifier = Modifier.size(35.dp),
                            contentDescription = null
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = companyName,
                            color = if (convOrderForm.serviceStatus.isAvailable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
                            style = RenbezaTheme.typography.body1
                        )
                        Spacer(Modifier.weight(1f))
                        if (isDiscounted) {
                           // The badge is drawn only for discounted rows, using the same label
                           // that goes into the spoken description.
                           Box(
                               modifier = Modifier
                                   .background(
                                       color = RenbezaTheme.colors.primary6,
                                       shape = RenbezaTheme.shapes.shape4
                                   )
                                   .padding(horizontal = 5.dp, vertical = 1.dp),
                               contentAlignment = Alignment.TopStart
                           ) {
                               // The badge text uses the same primary colour as a discounted
                               // price, so the two match.
                               Text(
                                   text = discountText,
                                   color = RenbezaTheme.colors.primary1,
                                   style = RenbezaTheme.typography.caption2
                               )
                           }

                            // This gap sits inside the condition, so the 6dp space before the
                            // price appears only when a badge is shown.
                            Spacer(Modifier.width(6.dp))
                        }
                        Text(
                            text = priceText,
                            style = if (!convOrderForm.serviceStatus.isAvailable) RenbezaTheme.typography.body1 else RenbezaTheme.typography.body1B,
                            color = when {
                                // An unavailable row is grey with regular weight. Because
                                // discounted implies available, the remaining cases are bold:
                                // primary colour when discounted, neutral otherwise.
                                !convOrderForm.serviceStatus.isAvailable -> RenbezaTheme.colors.neutral3
                                isDiscounted -> RenbezaTheme.colors.primary1
                                else -> RenbezaTheme.colors.neutral1
                            }
                        )
                    }
                )
                // Added after every row, the last one included, so the list ends with 16dp plus
                // the 20dp bottom padding.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Shows the section for delivery to a convenience store with two available companies, CU and GS,
 * at the same price. The first is selected.
 */
@Preview
@Composable
private fun Preview() {
    // The two sample forms differ only in company and in the texts and extra amounts of their
    // weight options. The section itself reads only the company, service status and price.
    val forms = listOf(
        ConvOrderForms(
            convStoreCompany = ConvStoreCompany("CU", "CU", "image1", "image2"),
            serviceStatus = ConvOrderForms.ServiceStatus(true, null),
            price = ConvOrderForms.Price(1000, true, false),
            goodsCategory = ConvOrderForms.GoodsCategory(listOf(ConvOrderForms.GoodsCategory.GoodsCategoryOption("의류", "clothing", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("가전제품류", "electronics", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("곡물류", "grains", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("잡화/서적류", "misc_or_books", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."))),
            goodsValue = ConvOrderForms.GoodsValue(
                options = listOf(
                    ConvOrderForms.GoodsValue.GoodsValueOptions("1만원", 10_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("5만원", 50_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("10만원", 100_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("50만원", 500_000)
                ),
                maxValue = 500_000,
                guideText = "50만원 이하의 물건만 접수할 수 있습니다.",
                exceedingMaxValueGuideText = "50만원 초과 물품은 접수가 불가능합니다."
            ),
            goodsWeight = ConvOrderForms.GoodsWeight(
                options = listOf(
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(500, "500g 미만", "작은 생수병 1개", 0),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(1_000, "1kg 미만", "작은 생수병 1개", 300),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(5_000, "5kg 미만", "큰 생수병 2개", 900),
                )
            )
        ),
        ConvOrderForms(
            convStoreCompany = ConvStoreCompany("GS", "GS", "image1", "image2"),
            serviceStatus = ConvOrderForms.ServiceStatus(true, null),
            price = ConvOrderForms.Price(1000, true, false),
            goodsCategory = ConvOrderForms.GoodsCategory(listOf(ConvOrderForms.GoodsCategory.GoodsCategoryOption("의류", "clothing", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("가전제품류", "electronics", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("곡물류", "grains", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."),
                ConvOrderForms.GoodsCategory.GoodsCategoryOption("잡화/서적류", "misc_or_books", "변질될 수 있는 식품, 액체류는 접수할 수 없어요."))),
            goodsValue = ConvOrderForms.GoodsValue(
                options = listOf(
                    ConvOrderForms.GoodsValue.GoodsValueOptions("1만원", 10_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("5만원", 50_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("10만원", 100_000),
                    ConvOrderForms.GoodsValue.GoodsValueOptions("50만원", 500_000)
                ),
                maxValue = 500_000,
                guideText = "50만원 이하의 물건만 접수할 수 있습니다.",
                exceedingMaxValueGuideText = "50만원 초과 물품은 접수가 불가능합니다."
            ),
            goodsWeight = ConvOrderForms.GoodsWeight(
                options = listOf(
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(500, "500g 미만", "작은 생수병 1개(gs)", 300),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(1_000, "1kg 미만", "작은 생수병 1개(gs)", 900),
                    ConvOrderForms.GoodsWeight.GoodsWeightOption(5_000, "5kg 미만", "큰 생수병 2개(gs)", 1_200),
                )
            )
        )
    )
    // The section reads colours, typography and shapes from RenbezaTheme, so the preview wraps it
    // in the theme.
    RenbezaTheme {
        // Both callbacks use their no-op defaults, so tapping in the preview never changes which
        // row is checked.
        CompanySection(
            serviceType = ConvServiceType.TO_CONV_STORE,
            convOrderForms = forms,
            selectedConvCompany = forms.first().convStoreCompany,
        )
    }
}
