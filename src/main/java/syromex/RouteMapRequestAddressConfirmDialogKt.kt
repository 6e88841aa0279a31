/*
 * Shows a bottom-sheet dialog that asks the user to confirm a departure and destination address
 * before continuing, with one positive and one negative button.
 * RouteMapRequestAddressConfirmDialog only opens the sheet when both addresses are present, then
 * hands them to RequestAddressDialogLayout, which stacks a title, a description, the route card
 * and a guide row. RequestAddressDialogView builds that route card in a ConstraintLayout and shows
 * a phone line under an address only when the address is a FillOutAddressSteps. A lazily built
 * sample address feeds the preview function.
 */
package syromex

import com.kakao.taxi.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.ext2.getAddressTitle
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Built once on first access and then reused, so the preview passes the same instance as both
 * departure and destination.
 */
private val sampleStepsLazy =
    lazy {
        FillOutAddressSteps(
            action = OrderAddress.OrderStepsAction.LOAD_PICK,
            userPhone = "01000000000",
            requestUserName = "sampleuser",
        )
    }

/**
 * Both button callbacks must be supplied; any dismissal of the sheet is reported through
 * onNegativeClick.
 */
@Composable
internal fun RouteMapRequestAddressConfirmDialog(
    departure: OrderAddress?,
    destination: OrderAddress?,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // If either address is null the composable emits nothing, so the caller controls visibility by
    // passing or withholding both addresses.
    if (departure != null && destination != null) {
        // Back press and outside taps are disabled, so the sheet normally closes only through the
        // two buttons; any other dismiss request is still routed to onNegativeClick.
        RenbezaBottomSheetDialog(
            modifier = modifier,
            onDismissRequest = { onNegativeClick() },
            properties = RenbezaBottomSheetDialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            RequestAddressDialogLayout(
                departure = departure,
                destination = destination,
                onPositiveClick = onPositiveClick,
                onNegativeClick = onNegativeClick,
            )
        }
    }
}

@Composable
private fun RequestAddressDialogLayout(
    departure: OrderAddress,
    destination: OrderAddress,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    // The positive button goes in actionEnd and the negative one in actionStart, and each takes
    // weight 1f, so the two share the action row width equally.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(R.string.logistics_address_request_entering_cancel))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(R.string.logistics_tmp_cancel))
            }
        },
    ) {
        // The 20dp horizontal inset applies to every child, so the route card and guide row end up
        // narrower than the sheet.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
                Modifier
                    .padding(start = 20.dp, end = 20.dp),
        ) {
            // The heading and description each add another 16dp side inset on top of the column
            // padding, so they wrap inside a narrower width than the card below.
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_form_create_address_request_next),
                modifier =
                    Modifier
                        .padding(start = 16.dp, end = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(LogisticsStringIds.logistics_address_request_content_description),
                modifier =
                    Modifier
                        .padding(start = 16.dp, end = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
            )

            Spacer(Modifier.height(20.dp))

            // fillMaxWidth makes the route card span the full padded column width rather than
            // wrapping its content.
            RequestAddressDialogView(departure = departure, destination = destination, modifier = Modifier.fillMaxWidth())

            Spacer(Modifier.height(10.dp))

            // The background is drawn before padding, so the tinted shape covers the 14dp inner
            // padding around the icon and guide text.
            Row(
                modifier =
                    Modifier
                        .background(
                            color = RenbezaTheme.colors.primary6,
                            shape = RenbezaTheme.shapes.shape4,
                        ).fillMaxWidth()
                        .padding(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Top alignment plus a 2dp top padding keeps the check icon at the first line of
                // the guide text when that text wraps.
                RenbezaImage(
                    DrawableResources.ic_16_check_on,
                    null,
                    modifier =
                        Modifier
                            .align(Alignment.Top)
                            .padding(top = 2.dp),
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(LogisticsStringIds.logistics_address_request_request_guide_2),
                    color = RenbezaTheme.colors.primary1,
                    overflow = TextOverflow.Ellipsis,
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * Renders the dialog body with no-op button callbacks, using the shared sample for both addresses.
 */
@Composable
private fun RequestAddressDialogLayoutPreview() {
    RequestAddressDialogLayout(sampleSteps(), sampleSteps())
}

/**
 * The route card: departure icon and address at the top, destination icon and address below a
 * divider, with a dotted column of dots joining the two icons.
 */
@Composable
private fun RequestAddressDialogView(
    departure: OrderAddress,
    destination: OrderAddress,
    modifier: Modifier = Modifier,
) {
    // Only FillOutAddressSteps carries a userPhone here; for any other OrderAddress the phone text
    // is empty and its row is set to Gone.
    val departureIsFillOut = departure is FillOutAddressSteps
    val destinationIsFillOut = destination is FillOutAddressSteps

    val departurePhone = if (departureIsFillOut) (departure as FillOutAddressSteps).userPhone else ""
    val destinationPhone = if (destinationIsFillOut) (destination as FillOutAddressSteps).userPhone else ""

    // wrapContentHeight lets the card grow with its rows; the border is drawn before the padding,
    // so the 16dp side and 20dp vertical insets fall inside the rounded outline.
    ConstraintLayout(
        modifier =
            modifier
                .wrapContentHeight()
                .border(
                    border = BorderStroke(1.dp, RenbezaTheme.colors.neutral5),
                    shape = RoundedCornerShape(12.dp),
                ).padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 20.dp),
    ) {
        // Eight references, one per constrained child below.
        val (title, phone, divider, secondTitle, secondPhone, departureIcon, destinationIcon, routeConnector) = createRefs()
        RenbezaImage(
            DrawableResources.ic_24_departureonly,
            null,
            modifier =
                Modifier.constrainAs(departureIcon) {
                    // Each icon is pinned to the top of its own address title, so the icon sits
                    // level with the first text line even though the title text is clipped to one
                    // line.
                    top.linkTo(title.top)
                    start.linkTo(parent.start)
                },
        )
        RenbezaImage(
            DrawableResources.ic_24_destinationonly,
            null,
            modifier =
                Modifier.constrainAs(destinationIcon) {
                    top.linkTo(secondTitle.top)
                    start.linkTo(parent.start)
                },
        )
        // Dotted line connecting the departure and destination icons
        Column(
            modifier =
                Modifier.constrainAs(routeConnector) {
                    // Anchored 8dp below the departure icon and 4dp above the destination icon,
                    // and horizontally between the departure icon's edges, so the dots are centred
                    // under that icon.
                    top.linkTo(departureIcon.bottom, margin = 8.dp)
                    bottom.linkTo(destinationIcon.top, margin = 4.dp)
                    start.linkTo(departureIcon.start)
                    end.linkTo(departureIcon.end)
                },
            horizontalAlignment = Alignment.Start,
        ) {
            // Each pass adds a 2dp dot and a 4dp gap, so six passes give a column 6 × (2 + 4) =
            // 36dp tall, placed in the space between the two icons.
            repeat(6) {
                Box(
                    modifier =
                        Modifier
                            .size(2.dp)
                            .background(RenbezaTheme.colors.neutral4, RenbezaTheme.shapes.circle),
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }

        // The departure title passes true as the second argument while the destination title at
        // the other call passes false; both pass an empty string and a default SpanStyle.
        Text(
            text = departure.getAddressTitle("", true, SpanStyle()),
            modifier =
                Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(departureIcon.end, margin = 12.dp)
                    end.linkTo(parent.end)
                    // fillToConstraints limits the width to the span from 12dp past the icon to
                    // the parent end, so maxLines = 1 with Ellipsis truncates long titles instead
                    // of overflowing.
                    width = Dimension.fillToConstraints
                },
            color = RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.headline,
        )

        Text(
            text = departurePhone,
            modifier =
                Modifier.constrainAs(phone) {
                    top.linkTo(title.bottom, margin = 2.dp)
                    start.linkTo(title.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    // When Gone, the phone row takes no space, and the divider below falls back to
                    // its goneMargin.
                    visibility =
                        if (departureIsFillOut) {
                            Visibility.Visible
                        } else {
                            Visibility.Gone
                        }
                },
            color = RenbezaTheme.colors.neutral3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2,
        )

        Divider(
            modifier =
                Modifier
                    .height(1.dp)
                    .padding(start = 4.dp, end = 18.dp)
                    .constrainAs(divider) {
                        // margin and goneMargin are both 12dp, so the divider keeps a 12dp gap
                        // from the phone row, or from the collapsed phone position when that row
                        // is Gone.
                        top.linkTo(phone.bottom, margin = 12.dp, goneMargin = 12.dp)
                        start.linkTo(title.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
            color = RenbezaTheme.colors.neutral6,
        )

        Text(
            text = destination.getAddressTitle("", false, SpanStyle()),
            modifier =
                Modifier.constrainAs(secondTitle) {
                    // The destination block hangs off the divider, so it moves up when the
                    // departure phone row is Gone, and the destination icon follows because it is
                    // linked to this title.
                    top.linkTo(divider.bottom, margin = 12.dp)
                    start.linkTo(title.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.headline,
        )

        Text(
            text = destinationPhone,
            modifier =
                Modifier.constrainAs(secondPhone) {
                    top.linkTo(secondTitle.bottom, margin = 2.dp)
                    // Every text row starts at title.start, so the destination rows line up with
                    // the departure text 12dp right of the icons.
                    start.linkTo(title.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    visibility =
                        if (destinationIsFillOut) {
                            Visibility.Visible
                        } else {
                            Visibility.Gone
                        }
                },
            color = RenbezaTheme.colors.neutral3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Used only by the preview; it builds the lazy sample the first time it is called.
 */
private fun sampleSteps() = sampleStepsLazy.value
