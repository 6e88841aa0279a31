/*
 * Composable sections for a consignment call's detail screen. Every data-driven section takes a
 * nullable ConsignCall and emits nothing when it is null. The sections cover the car number and
 * transmission with an optional request comment, a business group row, a fare breakdown, a receipt
 * thumbnail that opens ShowReceiptAction, a title, a divider, and origin and destination blocks
 * joined by a dotted connector. FareInfoItem is the shared label/value row used by the fare and
 * business group sections. The sections share no state: each reads LocalContext and resources
 * directly, and the caller decides their order.
 */
package app.consign.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.consign.res.DrawableRes
import app.ext.bold
import app.ext.clickableWithNoEffect
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.common.VerticalSpace
import app.ui.theme2.TextAppearance
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isBizCall

/**
 * 자동차
 *  - 차량 번호 및 변속기
 *  - 추가요청사항
 */
@Composable
fun DrivingCarAndAdditionalInfo(
    consignCall: ConsignCall?,
    modifier: Modifier = Modifier,
) {
    // A null call returns before any layout is emitted, so this section takes no space in the
    // parent.
    consignCall ?: return
    ConstraintLayout(
        Modifier.padding(start = 20.dp, top = 27.dp).fillMaxWidth().wrapContentHeight(),
    ) {
        // All five refs are created every time, but carNumberRef, icAsRef and asContentRef only
        // get a composable when their text is non-empty.
        val (icCarRef, carNumberRef, carWashRef, icAsRef, asContentRef) = createRefs()
        // linkTo(top, bottom) centres the icon between two anchors. With a car number it spans
        // from the number's top to the transmission text's bottom, so it centres on the two-line
        // block. Without one, it centres on the transmission text alone.
        Image(
            painter = painterResource(DrawableRes.ic_24_car),
            contentDescription = null,
            modifier = Modifier.constrainAs(icCarRef) {
                // without a car number the icon is aligned to the transmission text only
                linkTo(
                    top = if (consignCall.consignCallInfo?.property?.car?.carNumber.isNullOrEmpty()) carWashRef.top else carNumberRef.top,
                    bottom = carWashRef.bottom,
                )
                start.linkTo(parent.start)
            },
        )

        val carNumber = consignCall.consignCallInfo?.property?.car?.carNumber
        // Shown only when the number is non-null and non-empty; the `?: ""` below only satisfies
        // the type, because null is already excluded here.
        if (carNumber.isNullOrEmpty().not()) {
            Text(
                text = carNumber ?: "",
                style = TextAppearance.body1,
                color = colorResource(ColorResources.neutral1),
                modifier = Modifier.constrainAs(carNumberRef) {
                    top.linkTo(parent.top)
                    start.linkTo(icCarRef.end, 16.dp)
                },
            )
        }

        // The transmission text is always emitted, as an empty string if missing. That keeps
        // carWashRef attached so the car icon and the comment row can anchor to it.
        val transmissionText = consignCall.consignCallInfo?.property?.car?.transmissionText ?: ""
        Text(
            text = transmissionText,
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.body1,
            modifier = Modifier.constrainAs(carWashRef) {
                // This is the same emptiness test as the car number row. The transmission text
                // moves to the top when the number is hidden, and sits 4dp below it otherwise. The
                // icon's top anchor and the check at the car number row must stay in step with
                // this condition.
                if (consignCall.consignCallInfo?.property?.car?.carNumber.isNullOrEmpty()) {
                    top.linkTo(parent.top)
                } else {
                    top.linkTo(carNumberRef.bottom, 4.dp)
                }
                start.linkTo(icCarRef.end, 16.dp)
            },
        )

        val comment = consignCall.consignCallInfo?.property?.comment
        // The comment row, with its icon, appears only for a non-null, non-empty comment.
        if (comment.isNullOrEmpty().not()) {
            Image(
                painter = painterResource(DrawableResources.ic_24_doc),
                contentDescription = null,
                modifier = Modifier.constrainAs(icAsRef) {
                    // Sharing the car icon's start puts both icons in one column.
                    start.linkTo(icCarRef.start)
                    // The doc icon starts directly under the transmission text, with no margin.
                    top.linkTo(carWashRef.bottom)
                },
            )
            Text(
                text = comment ?: "",
                style = TextAppearance.body1,
                color = colorResource(ColorResources.neutral1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .constrainAs(asContentRef) {
                        // The comment is centred on the doc icon. When two lines make the text
                        // taller than the icon, it extends equally above and below the icon rather
                        // than starting at its top.
                        linkTo(
                            top = icAsRef.top,
                            bottom = icAsRef.bottom,
                        )
                        start.linkTo(icAsRef.end, 16.dp)
                        end.linkTo(parent.end)
                        // fillToConstraints fixes the width from 16dp past the icon to the
                        // parent's end. Without a bounded width, maxLines and Ellipsis could not
                        // truncate the text inside the row.
                        width = Dimension.fillToConstraints
                    },
            )
        }
    }
}

/**
 * 법인 그룹 정보
 */
@Composable
fun DrivingBizGroupInfo(consignCall: ConsignCall?, modifier: Modifier = Modifier) {
    consignCall ?: return
    // Only calls for which isBizCall is true get this row; for other calls nothing is emitted.
    if (consignCall.isBizCall) {
        Column(
            Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp).fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A missing group or group name shows "-" as the value.
            FareInfoItem(
                label = stringResource(StringIds.consign_biz_group),
                value = consignCall.bizGroupInfo?.name ?: "-",
            )
        }
    }
}

/**
 * 요금정보 제목 및 요금 항목
 */
@Composable
fun DrivingFareInfo(consignCall: ConsignCall?, tpoint: Int, modifier: Modifier = Modifier) {
    consignCall ?: return
    val context = LocalContext.current
    // expenses may be null; it is checked with isNullOrEmpty before the additional fare row is
    // built.
    val expenses = consignCall.expenses
    val paymentMethod = consignCall.paymentMethod

    Column(Modifier.fillMaxWidth().wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The padding comes before height, so this draws an 8dp background band with a 24dp
        // transparent gap above it, separating the fare section from what precedes it.
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(8.dp)
                .background(colorResource(ColorResources.bg)),
        )
        Text(
            text = stringResource(StringIds.consign_receipt_fare_info),
            style = TextAppearance.headline.bold(),
            color = colorResource(ColorResources.neutral1),
            modifier = Modifier.padding(start = 20.dp, top = 24.dp),
        )

        // Each optional row below adds its own 8dp VerticalSpace first, so the spacing stays even
        // whichever rows are present.
        Column(Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp).fillMaxWidth().wrapContentHeight()) {
            // 배차요청요금
            FareInfoItem(
                label = stringResource(StringIds.consign_call_request_fare),
                value = StringIds.base_format_won_price.format(context, "fare" to (consignCall.fixedFare ?: 0).toMoneyFormatString()).toString(),
            )

            // 쿠폰
            paymentMethod?.coupon?.apply {
                // The coupon row appears only for a non-zero discountValue. The amount shown is
                // capped at the fixed fare: a fare of 15,000 with a 20,000 coupon shows "-" before
                // the formatted 15,000. A null fare counts as 0 here.
                if (discountValue != 0) {
                    VerticalSpace(height = 8.dp)
                    FareInfoItem(
                        label = stringResource(StringIds.base_coupon),
                        value = "-" + StringIds.base_format_won_price.format(context, "fare" to (minOf(consignCall.fixedFare ?: 0, discountValue)).toMoneyFormatString()),
                    )
                }
            }

            // T Point
            if (paymentMethod?.useTpoint == true && tpoint > 0) {
                VerticalSpace(height = 8.dp)
                FareInfoItem(
                    label = stringResource(StringIds.consign_driving_tpoint_label),
                    value = "-" + tpoint.toMoneyFormatString() + "P",
                )
            }

            // BizDiscount
            paymentMethod?.bizDiscountInfo?.run {
                // The business discount needs its use flag set and a positive amount. It is shown
                // as given, without the fare cap applied to the coupon.
                if (use && discount > 0) {
                    VerticalSpace(height = 8.dp)
                    FareInfoItem(
                        label = stringResource(StringIds.base_discount),
                        value = "-" + StringIds.base_format_won_price.format(context, "fare" to discount.toMoneyFormatString()),
                    )
                }
            }

            // 추가요금
            if (!expenses.isNullOrEmpty()) {
                VerticalSpace(height = 8.dp)
                // With one expense the label is the base text plus that expense's reason in
                // parentheses. With more, the format gets the first reason and the count of the
                // rest: for 3 expenses it is given the first reason and count 2.
                val text = when (expenses.size) {
                    1 -> stringResource(StringIds.consign_additional_fare) + " (${expenses.first().reason})"
                    else -> stringResource(StringIds.consign_additional_fare) + " (" + StringIds.consign_receipt_additional_fare_reason.format(context, "reason" to expenses.first().reason, "count" to expenses.size - 1) + ")"
                }
                // The value is the total of every expense's price: for example, 5,000, 3,000 and
                // 2,000 give 10,000 in the won format.
                val additionalFareValue = expenses.sumOf { it.price }
                FareInfoItem(
                    label = text,
                    value = StringIds.base_format_won_price.format(context, "fare" to additionalFareValue.toMoneyFormatString()).toString(),
                )
            }
        }
    }
}

@Composable
fun FareInfoItem(label: String, value: String, modifier: Modifier = Modifier) {
    // FareInfoItem splits the row 60/40 by weight between label and value. The label is cut to one
    // line with an ellipsis, while the end-aligned value has no line limit, so a long amount wraps
    // instead of being truncated.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(0.6f),
            text = label,
            textAlign = TextAlign.Start,
            color = colorResource(ColorResources.neutral2),
            style = TextAppearance.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            modifier = Modifier.weight(0.4f),
            text = value,
            textAlign = TextAlign.End,
            color = colorResource(ColorResources.neutral2),
            style = TextAppearance.body2,
        )
    }
}

/**
 * 영수증 이미지
 */
@Composable
fun DrivingReceiptImages(consignCall: ConsignCall?, modifier: Modifier = Modifier) {
    consignCall ?: return
    val context = LocalContext.current
    val expenses = consignCall.expenses
    // There is one URL per expense, in expense order, and empty URLs are kept in the list.
    val receiptImages = expenses.orEmpty().map { it.imageUrl }
    // Coil's RoundedCornersTransformation takes pixels, so the 4dp radius is converted with the
    // current density. It matches the 4dp corner of the background shape.
    val radius = with(LocalDensity.current) { 4.dp.toPx() }

    // Only the first URL is tested and displayed. If it is null or empty, the whole section is
    // skipped even when later expenses have images.
    receiptImages.firstOrNull()?.takeIf { it.isNotEmpty() }?.also { url ->
        ConstraintLayout(
            modifier = Modifier
                .padding(top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            val (ivPic, tvCount) = createRefs()

            // The rounded corners are applied to the loaded bitmap itself, on top of the
            // background shape drawn behind it.
            val imageRequest = ImageRequest.Builder(context)
                .data(url)
                .transformations(
                    RoundedCornersTransformation(radius),
                )
                .build()
            // FillBounds stretches the image to the 80dp square regardless of its aspect ratio. A
            // tap passes the context and the full URL list to ShowReceiptAction through
            // clickableWithNoEffect.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .size(80.dp)
                    .background(color = colorResource(ColorResources.bg), shape = RoundedCornerShape(4.dp))
                    .constrainAs(ivPic) {
                        // The thumbnail is pinned to the top-end corner of the layout.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }.clickableWithNoEffect(callback = app.consign.layout.ShowReceiptAction(context, receiptImages)),
            )
            // The badge appears only when there is more than one URL. It shows the total count,
            // empty entries included, and its bottom is aligned with the thumbnail's bottom.
            if (receiptImages.size > 1) {
                Text(
                    text = receiptImages.size.toString(),
                    modifier = Modifier
                        .wrapContentSize()
                        .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
                        .background(color = colorResource(ColorResources.neutral4), shape = RoundedCornerShape(topStart = 4.dp, bottomEnd = 4.dp))
                        .constrainAs(tvCount) { bottom.linkTo(ivPic.bottom) },
                    color = colorResource(ColorResources.primary2),
                    textAlign = TextAlign.Center,
                    style = TextAppearance.caption2.bold(),
                )
            }
        }
    }
}

/**
 * 배차정보 제목
 */
@Composable
fun DrivingTitle(modifier: Modifier = Modifier) {
    // The section title uses the same 20dp start and 24dp top padding as the fare section title.
    Text(
        text = stringResource(StringIds.consign_dispatching_info_title),
        color = colorResource(ColorResources.neutral1),
        style = TextAppearance.headline.bold(),
        modifier = Modifier.padding(start = 20.dp, top = 24.dp),
    )
}

/**
 * 구분선
 */
@Composable
fun DrivingDivider(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Color(0xffeeeeef)),
    )
}

/**
 * 출발지, 도착지
 *  - 주소 및 연락처
 */
@Composable
fun DrivingOriginAndDestination(consignCall: ConsignCall?, modifier: Modifier = Modifier) {
    consignCall ?: return
    ConstraintLayout(
        Modifier
            .padding(start = 20.dp, top = 20.dp, bottom = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // Nine refs are used: three texts and an icon per endpoint, plus the dotted connector
        // column between the icons.
        val (txtDepartureName, txtDepartureAddress, txtDeparturePhoneNumber, txtDestinationName, txtDestinationAddress, txtDestinationPhoneNumber, ic_departure_arrow, ic_arrow, ic_destination_arrow) = createRefs()

        // The departure icon and the departure name share a top edge, so the icon lines up with
        // the first text line.
        Image(
            painter = painterResource(DrawableRes.ic_24_departureonly),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(ic_departure_arrow) {
                    top.linkTo(txtDepartureName.top)
                    start.linkTo(parent.start)
                }
                .width(24.dp),
        )

        // 출발지와 도착지 아이콘을 잇는 점선
        Column(
            modifier = Modifier
                .constrainAs(ic_arrow) {
                    linkTo(
                        top = ic_departure_arrow.top,
                        bottom = ic_destination_arrow.bottom,
                    )
                }
                .width(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_08_connect),
                contentDescription = null,
            )
            VerticalSpace(height = 4.dp)
            Image(
                painter = painterResource(DrawableResources.ic_08_connect),
                contentDescription = null,
            )
            VerticalSpace(height = 4.dp)
            Image(
                painter = painterResource(DrawableResources.ic_08_connect),
                contentDescription = null,
            )
        }

        Image(
            painter = painterResource(DrawableResources.ic_24_destinationonly),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(ic_destination_arrow) {
                    top.linkTo(txtDestinationName.top)
                    // The destination icon takes the connector column's start, placing both in one
                    // 24dp column.
                    start.linkTo(ic_arrow.start)
                }
                .width(24.dp),
        )

        Text(
            text = consignCall.origin.name,
            color = colorResource(ColorResources.neutral1),
            textAlign = TextAlign.Start,
            style = TextAppearance.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.constrainAs(txtDepartureName) {
                top.linkTo(ic_departure_arrow.top)
                start.linkTo(ic_departure_arrow.end, margin = 16.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        )
        // A null or empty detail address falls back to the "no address detail" string. The quotes
        // added below wrap whichever text is chosen.
        val originAddressDetail = consignCall.consignCallInfo?.property?.origin?.additionalInfo.takeIf { it.isNullOrEmpty().not() } ?: stringResource(StringIds.consign_no_address_detail)
        Text(
            text = "\'$originAddressDetail\'",
            color = colorResource(ColorResources.neutral3),
            textAlign = TextAlign.Start,
            style = TextAppearance.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.constrainAs(txtDepartureAddress) {
                top.linkTo(txtDepartureName.bottom, margin = 4.dp)
                start.linkTo(ic_departure_arrow.end, margin = 16.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        )
        // A missing phone number becomes an empty Text, which still sits 4dp below the address in
        // the layout.
        Text(
            text = consignCall.consignCallInfo?.property?.origin?.phoneNumber ?: "",
            color = colorResource(ColorResources.neutral3),
            textAlign = TextAlign.Start,
            style = TextAppearance.body2,
            modifier = Modifier.constrainAs(txtDeparturePhoneNumber) {
                top.linkTo(txtDepartureAddress.bottom, margin = 4.dp)
                start.linkTo(ic_departure_arrow.end, margin = 16.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        )

        Text(
            text = consignCall.destination.name,
            color = colorResource(ColorResources.neutral1),
            textAlign = TextAlign.Start,
            style = TextAppearance.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.constrainAs(txtDestinationName) {
                // The destination block starts 16dp below the departure phone. A two-line
                // departure detail therefore pushes the destination name, its icon and the
                // connector's lower anchor further down.
                top.linkTo(txtDeparturePhoneNumber.bottom, margin = 16.dp)
                start.linkTo(ic_destination_arrow.end, margin = 16.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        )
        val destinationAddressDetail = consignCall.consignCallInfo?.property?.destination?.additionalInfo.takeIf { it.isNullOrEmpty().not() }
            ?: stringResource(StringIds.consign_no_address_detail)
        Text(
            text = "\'$destinationAddressDetail\'",
            color = colorResource(ColorResources.neutral3),
            textAlign = TextAlign.Start,
            style = TextAppearance.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.constrainAs(txtDestinationAddress) {
                top.linkTo(txtDestinationName.bottom, margin = 4.dp)
                start.linkTo(ic_destination_arrow.end, margin = 16.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        )
        Text(
            text = consignCall.consignCallInfo?.property?.destination?.phoneNumber ?: "",
            color = colorResource(ColorResources.neutral3),
            textAlign = TextAlign.Start,
            style = TextAppearance.body2,
            modifier = Modifier.constrainAs(txtDestinationPhoneNumber) {
                top.linkTo(txtDestinationAddress.bottom, margin = 4.dp)
                start.linkTo(ic_destination_arrow.end, margin = 16.dp)
                // Only the destination phone number has a 20dp end margin; the other texts run to
                // the parent's end.
                end.linkTo(parent.end, margin = 20.dp)
                width = Dimension.fillToConstraints
            },
        )
    }
}
