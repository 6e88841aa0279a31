/*
 * Builds the Compose pieces of a ride-in-progress panel: the route with origin, optional waypoint
 * and destination, a driver row, a business group label, and the fare line with any discount.
 * DrivingInfo stacks OriginDestination, a DrivingDivider and DriverInfo on a tinted column, while
 * DrivingFareInfo and DrivingBizView are placed by callers on their own. Each composable that
 * takes a WheelCall returns without emitting anything when it is null, so callers can pass a call
 * that has not loaded yet. Fare amounts come from CallViewModel.ViewState, and the discount comes
 * from getDiscountFare on the call.
 */
package app.postdispatch

import app.extension.isKorean
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.isAfterWayPoint
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isSharedDriver
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.wheel.call.CallViewModel
import app.ui.common.VerticalSpace
import app.ui.util.toMoneyFormatString
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.theme2.TextAppearance
import app.ui.util.format
import app.wheel.WheelDrawableIds
import kotlin.math.max

/**
 * Shows one row with a 32dp circular driver photo and a single-line label built from the driver's
 * name, the driver type text and the insurance company.
 */
@Composable
fun DriverInfo(wheelCall: WheelCall?, modifier: Modifier = Modifier) {
    // A null call emits nothing, so the row and its vertical padding take up no space.
    wheelCall ?: return

    Row(
        modifier = Modifier.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // When a driver is present the label is built in order: name, space, type text, then the
        // insurance company only if it is not empty. For example, a driver "Lee" with insurer "A"
        // gives "Lee <type> ・ A", and with an empty insurer gives "Lee <type>". With no driver,
        // only the type text is shown.
        val driverInfo = wheelCall.driver?.let {
            buildString {
                append(it.name)
                append(' ')
                append(wheelCall.getDriverTypeText())
                if (it.insuranceCompany.isNotEmpty()) {
                    // The separator is the middle dot U+30FB with a space on each side.
                    append(" \u30fb ")
                    append(it.insuranceCompany)
                }
            }
        } ?: wheelCall.getDriverTypeText()


        // The check reads driver?.profileImage, so both a missing driver and a driver without a
        // photo fall back to the bundled default image; otherwise Coil loads the URL
        // asynchronously.
        val painter = if (wheelCall.driver?.profileImage == null) {
            painterResource(id = DrawableResources.img_48_driver_default)
        } else {
            rememberAsyncImagePainter(wheelCall.driver?.profileImage)
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Text(
            text = driverInfo,
            modifier = Modifier
                .padding(start = 8.dp)
                .semantics {
                    // The spoken description is driverInfo plus a fixed Korean suffix written in
                    // the code rather than taken from string resources, so it is the same in every
                    // locale.
                    contentDescription = "$driverInfo 보험 가입"
                },
            color = colorResource(id = ColorResources.neutral3),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextAppearance.body1
        )
    }
}

/**
 * Shows a divider followed by the business group label, only for calls that carry bizGroupInfo.
 */
@Composable
fun DrivingBizView(
    wheelCall: WheelCall?,
    modifier: Modifier = Modifier
) {
    // Both early returns are needed: the second lets the Text below read bizGroupInfo.name without
    // a null-safe call.
    wheelCall ?: return
    wheelCall.bizGroupInfo ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider is drawn inside this column, so it disappears together with the label when
        // there is no business group.
        DrivingDivider()
        Text(
            text = "${stringResource(id = StringIds.wheel_biz_group)} ${wheelCall.bizGroupInfo.name}",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
            color = colorResource(id = ColorResources.neutral3),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextAppearance.body2
        )
    }
}

/**
 * A full-width 1dp line in neutral6, used to separate sections of the panel.
 */
@Composable
fun DrivingDivider(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(id = ColorResources.neutral6))
    )
}

/**
 * Shows the riding fare. When a discount applies, it shows a discount tag, the original fare
 * struck through and the net fare; otherwise it shows one plain fare. A premium badge calls
 * getAndShowFareGuide when tapped.
 */
@Composable
fun DrivingFareInfo(
    wheelCall: WheelCall?,
    state: CallViewModel.ViewState,
    getAndShowFareGuide: () -> Unit,
    modifier: Modifier = Modifier
) {
    wheelCall ?: return

    // The T point user from state is passed on only when the call's payment method has useTpoint
    // set to true; in every other case, including a null payment method, getDiscountFare receives
    // null.
    val tPointUser = if (wheelCall.paymentMethod?.useTpoint == true) state.tPointUser else null
    val discount = wheelCall.getDiscountFare(state.fare, tPointUser)

    // This is the net fare, clamped at zero. For example, fare 12000 with discount 3000 gives
    // 9000, and fare 5000 with discount 8000 gives max(0, -3000) = 0. It is used only in the
    // accessibility descriptions of both layouts.
    val fareFormatString = format(
        StringIds.wheel_fare_format,
        LocalContext.current,
        "fare" to (max(0L, state.fare - discount)).toMoneyFormatString()
    ).toString()

    // A positive discount selects the two-line layout with the tag and strikethrough. Zero or less
    // selects the single-line layout.
    if (discount > 0) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clearAndSetSemantics {
                    // clearAndSetSemantics replaces the semantics of everything inside the row,
                    // including the premium button, so a screen reader announces only this one
                    // phrase with the net fare.
                    contentDescription = "요금, $fareFormatString"
                }
        ) {
            Text(
                text = stringResource(id = StringIds.wheel_riding_fare),
                modifier = Modifier.padding(top = 18.dp),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
            // The premium badge and info icon appear only for premium calls. The whole group acts
            // as one button with no ripple.
            if (wheelCall.isPremiumCall()) {
                // The interaction source is remembered so the same instance survives
                // recomposition. It exists only inside this branch because remember is called
                // conditionally.
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            role = Role.Button,
                            onClick = { getAndShowFareGuide() }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = StringIds.wheel_call_premium),
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .background(
                                colorResource(id = ColorResources.neutral6),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        color = colorResource(id = ColorResources.neutral1),
                        style = TextAppearance.caption1
                    )
                    Image(
                        painter = painterResource(id = DrawableResources.ic_24_circle_info),
                        contentDescription = null
                    )
                }
            }
            // The weighted spacer takes up all free width, which pushes the fare column against
            // the end padding.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // The discount tag fills the wheel_fare_discount_tag template's "n" placeholder
                // with the formatted discount amount.
                Text(
                    text = format(
                        StringIds.wheel_fare_discount_tag,
                        LocalContext.current,
                        "n" to discount.toMoneyFormatString()
                    ).toString(),
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(id = ColorResources.primary_1_2),
                            RoundedCornerShape(3.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = colorResource(id = ColorResources.primary1),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Outside Korean locales the struck-through original fare is the bare money
                    // string. In Korean it goes through the wheel_fare_format template, the same
                    // template as the net fare next to it.
                    val formattedText = if (!isKorean()) {
                        state.fare.toMoneyFormatString()
                    } else {
                        format(
                            StringIds.wheel_fare_format,
                            LocalContext.current,
                            "fare" to state.fare.toMoneyFormatString()
                        ).toString()
                    }
                    Text(
                        text = formattedText,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(end = 4.dp),
                        color = colorResource(id = ColorResources.neutral4),
                        textDecoration = TextDecoration.LineThrough,
                        style = TextAppearance.body2
                    )
                    // The net fare shown here uses the same clamped calculation as
                    // fareFormatString, so what is on screen and what is spoken match.
                    Text(
                        text = format(
                            StringIds.wheel_fare_format,
                            LocalContext.current,
                            "fare" to (max(0L, state.fare - discount)).toMoneyFormatString()
                        ).toString(),
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body1
                    )
                }
            }
        }
    } else {
        // With no positive discount, the label, the optional premium badge and the full state.fare
        // share one padded row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .clearAndSetSemantics {
                    contentDescription = "요금, $fareFormatString"
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringIds.wheel_riding_fare),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
            if (wheelCall.isPremiumCall()) {
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Button,
                        onClick = { getAndShowFareGuide() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = StringIds.wheel_call_premium),
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .background(
                                colorResource(id = ColorResources.neutral6),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        color = colorResource(id = ColorResources.neutral1),
                        style = TextAppearance.caption1
                    )
                    Image(
                        painter = painterResource(id = DrawableResources.ic_24_circle_info),
                        contentDescription = null
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The full fare is shown without subtraction because this branch is only taken when
            // discount is not positive.
            Text(
                text = format(
                    StringIds.wheel_fare_format,
                    LocalContext.current,
                    "fare" to state.fare.toMoneyFormatString()
                ).toString(),
                color = colorResource(id = ColorResources.neutral1),
                style = TextAppearance.body1
            )
        }
    }
}

/**
 * Shows the route and the driver row on a primary2 background with 20dp side padding.
 */
@Composable
fun DrivingInfo(wheelCall: WheelCall?, modifier: Modifier = Modifier) {
    wheelCall ?: return
    Column(
        modifier = Modifier
            .background(colorResource(id = ColorResources.primary2))
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpace(8.dp)
        // A null stopover display name drops the waypoint row and its connectors. isAfterWayPoint
        // only changes how the waypoint row looks.
        OriginDestination(
            origin = wheelCall.origin.name,
            destination = wheelCall.destination.name,
            waypoint = wheelCall.stopover?.displayName,
            isAfterWayPoint = wheelCall.isAfterWayPoint(),
            isDimmed = false
        )
        VerticalSpace(20.dp)
        DrivingDivider()
        DriverInfo(wheelCall = wheelCall)
    }
}

/**
 * Lays out route icons in a left column and up to three place names to their right, with connector
 * images between the icons. isDimmed greys out origin and destination.
 */
@Composable
fun OriginDestination(
    origin: String,
    destination: String,
    waypoint: String?,
    isAfterWayPoint: Boolean,
    isDimmed: Boolean,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // All nine references are created on every layout pass, even when there is no waypoint.
        // References that are never constrained simply have no composable attached.
        val (
            originRef, destinationRef, waypointRef,
            originImage, destinationImage, waypointImage,
            connector1, connector2, connector3
        ) = createRefs()

        Image(
            painter = painterResource(id = DrawableResources.ic_24_departureonly),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(originImage) { start.linkTo(parent.start, 0.dp) }
                .width(24.dp)
                .height(24.dp)
        )

        Text(
            text = origin,
            modifier = Modifier
                .constrainAs(originRef) {
                    // With bias 0 the text sits at the top of the span between the icon's top and
                    // bottom. The -4dp margins stretch that span 4dp past each edge of the 24dp
                    // icon.
                    linkTo(
                        top = originImage.top,
                        bottom = originImage.bottom,
                        bias = 0f,
                        topMargin = (-4).dp,
                        bottomMargin = (-4).dp
                    )
                    start.linkTo(originImage.end, 0.dp)
                    end.linkTo(parent.end, 0.dp)
                    // fillToConstraints makes the width equal the space between the icon's end and
                    // the parent's end, which is what lets two-line ellipsis happen there.
                    width = Dimension.fillToConstraints
                }
                .semantics {
                    contentDescription = origin
                },
            color = colorResource(
                id = if (isDimmed) ColorResources.neutral3 else ColorResources.neutral1
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextAppearance.body1
        )

        // The waypoint text and icon are only composed for a non-null waypoint; the destination
        // anchor and the connector choice below depend on the same check.
        if (waypoint != null) {
            Text(
                text = if (isAfterWayPoint) {
                    stringResource(id = StringIds.wheel_driving_after_way_point)
                } else {
                    waypoint ?: "-"
                },
                modifier = Modifier
                    .constrainAs(waypointRef) {
                        top.linkTo(originRef.bottom, margin = 4.dp)
                        start.linkTo(originRef.start, 0.dp)
                        end.linkTo(originRef.end, 0.dp)
                        width = Dimension.fillToConstraints
                    }
                    .semantics {
                        // The spoken description stays the waypoint name even when the visible
                        // text is the after-waypoint message.
                        contentDescription = waypoint
                    },
                color = colorResource(
                    id = if (!isDimmed && !isAfterWayPoint) ColorResources.neutral1 else ColorResources.neutral3
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextAppearance.body1
            )

            // The waypoint icon is tied only to the top of the waypoint text, so its top lines up
            // with that text's first line.
            Image(
                painter = painterResource(id = DrawableResources.ic_24_departureonly),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(waypointImage) {
                        top.linkTo(waypointRef.top, 0.dp)
                    }
                    .width(24.dp)
                    .height(24.dp)
            )
        }

        Text(
            text = destination,
            modifier = Modifier
                .constrainAs(destinationRef) {
                    // The destination goes 4dp below the waypoint text when there is one,
                    // otherwise below the origin text. Horizontally it reuses the origin text's
                    // bounds, so all names share one column.
                    val topAnchor = if (waypoint != null) waypointRef else originRef
                    top.linkTo(topAnchor.bottom, margin = 4.dp)
                    start.linkTo(originRef.start, 0.dp)
                    end.linkTo(originRef.end, 0.dp)
                    width = Dimension.fillToConstraints
                }
                .semantics {
                    contentDescription = destination
                },
            color = colorResource(
                id = if (isDimmed) ColorResources.neutral3 else ColorResources.neutral1
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextAppearance.body1
        )

        // The destination icon is tied to the top of the destination text, so a two-line origin or
        // waypoint pushes it down together with its text.
        Image(
            painter = painterResource(id = DrawableResources.ic_24_destinationonly),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(destinationImage) {
                    top.linkTo(destinationRef.top, 0.dp)
                }
                .width(24.dp)
                .height(24.dp)
        )

        // Connector lines between the route icons
        if (waypoint != null) {
            // Each connector fills the vertical gap between two icons and is centred on the origin
            // icon's horizontal extent. With a waypoint, the gap is split into origin-to-waypoint
            // and waypoint-to-destination.
            Image(
                painter = painterResource(id = WheelDrawableIds.ic_24_connect),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(connector1) {
                        top.linkTo(originImage.bottom)
                        bottom.linkTo(waypointImage.top)
                        start.linkTo(originImage.start)
                        end.linkTo(originImage.end)
                    }
                    .wrapContentHeight()
                    .wrapContentWidth()
            )
            // The second connector is centred on the waypoint icon and spans from its bottom to
            // the destination icon's top.
            Image(
                painter = painterResource(id = WheelDrawableIds.ic_24_connect),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(connector2) {
                        top.linkTo(waypointImage.bottom)
                        bottom.linkTo(destinationImage.top)
                        start.linkTo(waypointImage.start)
                        end.linkTo(waypointImage.end)
                    }
                    .wrapContentHeight()
                    .wrapContentWidth()
            )
        } else {
            // Without a waypoint, one connector spans directly from the origin icon's bottom to
            // the destination icon's top.
            Image(
                painter = painterResource(id = WheelDrawableIds.ic_24_connect),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(connector3) {
                        top.linkTo(originImage.bottom)
                        bottom.linkTo(destinationImage.top)
                        start.linkTo(originImage.start)
                        end.linkTo(originImage.end)
                    }
                    .wrapContentHeight()
                    .wrapContentWidth()
            )
        }
    }
}

/**
 * Returns the premium driver label only when the call is premium and the driver is not shared. A
 * premium call with a shared driver, or any non-premium call, gets the normal label. It reads the
 * string through WheelPlugin.applicationContext rather than LocalContext, so it can be called
 * outside composition.
 */
fun WheelCall.getDriverTypeText(): String = WheelPlugin.applicationContext.getString(
    if (isPremiumCall() && !isSharedDriver()) StringIds.wheel_postdispatch_driver_premium else StringIds.wheel_postdispatch_driver_normal
)
