/*
 * Draws one payment provider's section: a header with the provider's type and a guide link, a row
 * for each T card method among the provider's methods, an add-card row and an optional
 * description. The add-card text reports its window bounds into rectState after layout, and the
 * tooltip above the column reads that state to place itself and decide whether to show. The
 * tooltip is composed only when the provider has no T card method. Clicks go straight to the
 * caller's callbacks, except the per-card "more" icon, which logs first.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import app.compose2.dpToPx
import app.compose2.throttledClickable
import app.ui.image.RenbezaImage
import payment4.PaymentProviders.PaymentMethod2.TCardMethod
import payment4.PaymentProviders.PaymentProvider
import payment.extensions.toText
import paymentmethod.PaymentMethodManageTiara
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.tooltip.AnchorPosition
import ui.tooltip.AnchorTooltipOutline
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

@Composable
fun TCardGroupSection(
    paymentProvider: PaymentProvider,
    onPaymentInfoClick: () -> Unit,
    onAddCardClick: () -> Unit,
    onCardSettingClick: (TCardMethod) -> Unit,
    modifier: Modifier = Modifier
) {
    // filterIsInstance keeps list order and drops every other method type, so an empty result
    // means no card rows and turns on the tooltip branch below.
    val tCardMethod: List<TCardMethod> =
        paymentProvider.methods.filterIsInstance<TCardMethod>()

    // Starts as Rect.Zero, whose top of 0 keeps the tooltip hidden until the add-card text has
    // been laid out and has written its real bounds here.
    val rectState = remember { mutableStateOf(Rect.Zero) }
    // Remembered so one outline instance serves as both the tooltip's anchor shape and its
    // background shape, keeping the two outlines identical.
    val tooltipOutline = remember {
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            anchorWidth = 6.dp,
            anchorHeight = 12.dp,
            renbezaAnchorPosition = AnchorPosition.BottomTopAnchor.BottomTopAnchorCenter
        )
    }

    // Tooltip anchored to the add-card text while no T card is registered
    if (tCardMethod.isEmpty()) {
        // A pixel value to compare against window coordinates, which boundsInWindow gives in
        // pixels.
        val thresholdPx = 56.dp.dpToPx()
        // derivedStateOf makes visibility change only when the comparison result flips, not on
        // every bounds update. For example, if thresholdPx is 168, a top of 200 shows the tooltip
        // and a top of 100 hides it.
        val isVisibleState = remember {
            derivedStateOf {
                rectState.value.top > thresholdPx
            }
        }
        // rectProvider is a lambda, so the tooltip reads the latest bounds when it needs them
        // instead of the value captured at this composition.
        RenbezaTooltips.Custom(
            visible = isVisibleState.value,
            rectProvider = {
                rectState.value
            },
            alignment = Alignment.CenterEnd,
            renbezaAnchorTooltipShape = tooltipOutline,
            modifier = Modifier
                .padding(start = 8.dp, top = 3.dp)
                .background(
                    color = RenbezaTheme.colors.message,
                    shape = tooltipOutline
                )
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            // The tooltip content is a single fixed text line on the message color.
            Text(
                text = "접근성 매뉴얼 작성중",
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body2
            )
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 결제수단
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this text all the width left over, which pushes the guide link to
            // the row's end.
            Text(
                text = paymentProvider.type.toText(),
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )
            Spacer(Modifier.width(12.dp))

            // An unbounded ripple lets the press feedback spread past the short text's bounds.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(StringIds.home_payment_management_method_guide),
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = onPaymentInfoClick
                ),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2
            )
        }

        Spacer(Modifier.height(8.dp))

        // One row per T card in list order. There is no key, so the remembered interaction sources
        // follow row position rather than a particular card.
        tCardMethod.forEach { method: TCardMethod ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The card image loads asynchronously from displayImageUrl into a fixed 24 by 16
                // dp box, so the row's layout does not depend on the image's size.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = method.displayImageUrl
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(16.dp)
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 17.dp)
                        .semantics {
                            // Screen readers get the corp display name and the name together, in
                            // place of what the visible text would give.
                            contentDescription =
                                "${method.corpDisplayName}, ${method.name}"
                        },
                    text = method.name.ifEmpty {
                        // When name is empty, the visible label falls back to
                        // displayMethodNameMessage, and toString turns the chosen value into the
                        // String that Text needs.
                        method.displayMethodNameMessage
                    }.toString(),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )

                Spacer(modifier = Modifier.width(12.dp))

                val interactionSource = remember { MutableInteractionSource() }
                // The image has a null content description, so the row is announced by the text's
                // semantics, not by this icon.
                RenbezaImage(
                    resId = DrawableResources.ic_16_more_gray,
                    contentDescription = null,
                    colorFilter = null,
                    modifier = Modifier
                        .throttledClickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = {
                                PaymentMethodManageTiara.onTCardMoreClick()
                                onCardSettingClick(method)
                            }
                        )
                )
            }
        }

        // clickable comes before padding, so the touch target covers the 20 dp and 16 dp padding
        // as well as the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = onAddCardClick
                )
                .padding(
                    horizontal = 20.dp,
                    vertical = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon with no description. The row is read out through its text.
            Image(
                painter = painterResource(DrawableResources.ic_24_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = stringResource(StringIds.home_payment_management_method_add),
                modifier = Modifier.onGloballyPositioned {
                    // Runs after each layout pass that places this text. The new bounds feed
                    // rectState, which the tooltip's visibility check and anchor position depend
                    // on.
                    rectState.value = it.boundsInWindow()
                },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
        }

        // A null or empty description draws neither the divider nor the text, so the section ends
        // right after the add-card row.
        paymentProvider.description?.let {
            if (it.isNotEmpty()) {
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp),
                    color = RenbezaTheme.colors.neutral6
                )
                Text(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    text = it.toString(),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.caption1
                )
            }
        }
        // Trailing space after the last element, whether or not the description block was drawn.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
