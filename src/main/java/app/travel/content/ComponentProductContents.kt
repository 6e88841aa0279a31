/*
 * Draws a product card in two parts that share one ComponentProductItem. ComponentProductImage
 * layers a cropped image, a row of badge icons at the top end and an optional d-day label at the
 * top start. ComponentProductContent stacks the title, an optional description, an optional
 * struck-through original price and a row holding the discount percent and the discounted price.
 * Each colour comes from a hex string run through parseColorSafely, and a theme or resource colour
 * is used when that yields null. Each TextStyle parameter left null falls back to a theme
 * typography style.
 */
package app.travel.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home.promo.ComponentProductItem
import app.resources8.ColorResources
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.parseColorSafely
import coil.compose.AsyncImage
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.toImmutableList

/**
 * Fixed item rendered by the preview below. Its non-null dDay and its two badge URLs make both
 * image overlays appear, and its discountPercent fills the percent slot in the price row.
 */
val dummyComponentProductItem = ComponentProductItem(
    bgColor = "#b8000000",
    imageUrl = "https://images.example/sample/product.png",
    title = "[지산 락페스티벌] \n귀가 편도셔틀",
    titleColor = "#ffffff",
    description = "종합운동장역, 이태원역, 합정역, 이매역, 갈산역",
    descriptionColor = "#85ffffff",
    originPrice = 15000,
    originPriceColor = "#85ffffff",
    discountPercent = 30,
    discountPercentColor = "#ffffff",
    discountPrice = 20500,
    discountPriceColor = "#fae100",
    badgeUrlList = listOf(
        "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.flaticon.com%2Fkr%2Ffree-icon%2Fstart-button_5360348&psig=AOvVaw3ZsORxwggdhgpsWL7u6nXm&ust=1718697026634000&source=images&cd=vfe&opi=89978449&ved=0CBEQjRxqFwoTCKjK0cmT4oYDFQAAAAAdAAAAABAS",
        "https://www.google.com/url?sa=i&url=https%3A%2F%2Fwww.flaticon.com%2Fkr%2Ffree-icon%2Fstart-button_5360348&psig=AOvVaw3ZsORxwggdhgpsWL7u6nXm&ust=1718697026634000&source=images&cd=vfe&opi=89978449&ved=0CBEQjRxqFwoTCKjK0cmT4oYDFQAAAAAdAAAAABAS"
    ).toImmutableList(),
    dDay = ComponentProductItem.DDay(
        day = -32,
        textColor = "#ffffff",
        bgColor = "#b8000000"
    ),
    landingLink = null,
    landingLinkType = null,
)

/**
 * The Box takes its size only from the caller's modifier, and the image fills it. The preview
 * sizes it with aspectRatio. badgeInset sets both the top and end inset of the badge row,
 * defaulting to 8.dp. dDayStyle defaults to caption1B.
 */
@Composable
fun ComponentProductImage(
    productItem: ComponentProductItem,
    modifier: Modifier = Modifier,
    badgeInset: Dp? = null,
    dDayStyle: TextStyle? = null
) {
    // Box children are drawn in order, so the image comes first and the badge row and d-day label
    // paint over it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the image to cover the whole Box and trims whatever overflows. A null
        // contentDescription keeps the image out of accessibility output.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = productItem.imageUrl,
            contentScale = ContentScale.Crop,
            contentDescription = null
        )

        // Each badge is 22.dp tall, and FillHeight sets its width from the image's own
        // proportions. When badgeUrlList is null the Row stays empty.
        Row(
            modifier = Modifier
                .padding(
                    top = badgeInset ?: 8.dp, end = badgeInset ?: 8.dp
                )
                .align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 오른쪽 badgeUrlList
            productItem.badgeUrlList?.forEach { url ->
                AsyncImage(
                    modifier = Modifier
                        .height(22.dp),
                    model = url,
                    contentScale = ContentScale.FillHeight,
                    contentDescription = null
                )
            }
        }

        // The label is drawn only when dDay is non-null. A text or background colour that fails to
        // parse falls back to white1 or primary1.
        productItem.dDay?.let { item ->
            // 왼쪽 dDay
            val colorTextColor = item.textColor.parseColorSafely()?.toInt()?.let { Color(it) }
                ?: RenbezaTheme.colors.white1
            val colorBgColor = item.bgColor.parseColorSafely()?.toInt()?.let { Color(it) }
                ?: RenbezaTheme.colors.primary1

            // Modifier order matters here. The first padding (10.dp start, 8.dp top) is a margin
            // outside the rounded background. The 22.dp height and the 5.dp side padding apply
            // inside the painted area.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp, top = 8.dp)
                    .background(colorBgColor, RoundedCornerShape(2.dp))
                    .height(22.dp)
                    .padding(start = 5.dp, end = 5.dp)
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.TopStart
            ) {
                // The Box's contentAlignment is TopStart, but align(Center) on the text overrides
                // it, so the text is centred in the 22.dp tall label.
                RenbezaText(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clearAndSetSemantics {}, // 접근성 제거
                    text = item.dDayString(),
                    color = colorTextColor,
                    style = dDayStyle ?: RenbezaTheme.typography.caption1B
                )
            }
        }
    }
}

/**
 * The title is cut with an ellipsis after titleMaxLines lines (default 2) and the description
 * after descriptionMaxLines (default 1). The original price has no line limit.
 */
@Composable
fun ComponentProductContent(
    productItem: ComponentProductItem,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle? = null,
    titleMaxLines: Int = 2,
    descriptionStyle: TextStyle? = null,
    descriptionMaxLines: Int = 1,
    originPriceStyle: TextStyle? = null,
    discountPercentStyle: TextStyle? = null,
    discountPriceStyle: TextStyle? = null
) {
    // This is resolved here, in composable scope, because LocalContext.current cannot be read
    // inside the non-composable semantics lambda below, which reuses this string.
    val discountPriceString =
        productItem.discountPrice.toKoreanWonString(LocalContext.current)

    // clearAndSetSemantics drops every child text's own semantics and exposes one combined
    // description. With the fixed item it reads as title, description, "30% 할인", then the won
    // string and the d-day string.
    Column(
        modifier = modifier.clearAndSetSemantics {
            // A null discountPercent leaves an empty segment, so the spoken text then contains two
            // separators in a row.
            val discountPercentString =
                productItem.discountPercent?.let { "$it% 할인" } ?: ""
            val dDayString = productItem.dDay?.dDayString() ?: ""
            contentDescription =
                "${productItem.title}, ${productItem.description ?: ""}, $discountPercentString, $discountPriceString $dDayString"
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title colour falls back to neutral1 when parsing returns null.
        RenbezaText(
            modifier = Modifier
                .fillMaxWidth(),
            text = productItem.title,
            color = productItem.titleColor.parseColorSafely()?.toInt()?.let { Color(it) }
                ?: RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = titleMaxLines,
            style = titleStyle ?: RenbezaTheme.typography.body1
        )

        // The description row is shown only when non-null. Its 20.dp minimum height keeps the row
        // from shrinking.
        productItem.description?.let { description ->
            RenbezaText(
                modifier = Modifier
                    .heightIn(min = 20.dp)
                    .fillMaxWidth(),
                text = description,
                color = productItem.descriptionColor.parseColorSafely()?.toInt()?.let { Color(it) }
                    ?: RenbezaTheme.colors.neutral2,
                overflow = TextOverflow.Ellipsis,
                maxLines = descriptionMaxLines,
                style = descriptionStyle ?: RenbezaTheme.typography.body2
            )
        }
        // Shown only when originPrice is non-null. It is formatted by toMoneyFormatString and
        // drawn with a line through it. Its colour falls back to neutral2.
        productItem.originPrice?.let { originPrice ->
            RenbezaText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = originPrice.toMoneyFormatString(),
                color = productItem.originPriceColor.parseColorSafely()?.toInt()?.let { Color(it) }
                    ?: RenbezaTheme.colors.neutral2,
                textDecoration = TextDecoration.LineThrough,
                style = originPriceStyle ?: RenbezaTheme.typography.body2
            )
        }
        // Both texts use alignByBaseline, which overrides CenterVertically for them. Their
        // baselines line up even though headline and headlineB may differ in size.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When present, the percent is shown with a trailing sign, so 30 renders as "30%". Its
            // fallback colour comes from a colour resource rather than the theme.
            productItem.discountPercent?.let {
                RenbezaText(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(
                            end = 4.dp
                        ),
                    text = "$it%",
                    color = productItem.discountPercentColor.parseColorSafely()?.toInt()
                        ?.let { Color(it) }
                        ?: colorResource(ColorResources.t_mugunghwa),
                    style = discountPercentStyle ?: RenbezaTheme.typography.headline
                )
            }
            // Unlike the other price parts, this text has no null check and is always drawn. The
            // formatted won string gets a trailing "~".
            RenbezaText(
                modifier = Modifier.alignByBaseline(),
                text = "$discountPriceString~",
                color = productItem.discountPriceColor.parseColorSafely()?.toInt()?.let { Color(it) }
                    ?: RenbezaTheme.colors.neutral1,
                style = discountPriceStyle ?: RenbezaTheme.typography.headlineB
            )
        }
    }
}

/**
 * Renders the content block and the image block with the fixed item on a scrolling white1
 * background.
 */
@Composable
@Preview
private fun PreviewComponentProductContent() {
    RenbezaTheme(
    ) {
        Column(
            modifier = Modifier
                .background(RenbezaTheme.colors.white1)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            // The 20.dp horizontal padding is applied before fillMaxWidth, so the content spans
            // the width minus the side margins.
            ComponentProductContent(
                productItem = dummyComponentProductItem,
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp
                    )
                    .fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(10.dp))

            // aspectRatio(1 / 1f) makes the image block square. The clip comes after it, so the
            // 10.dp rounded corners apply to that square.
            ComponentProductImage(
                productItem = dummyComponentProductItem,
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp
                    )
                    .aspectRatio(1 / 1f)
                    .clip(RoundedCornerShape(10.dp))
            )
        }
    }
}
