/*
 * Builds the composable sections of a receipt screen: a title block with origin and destination
 * addresses and a button, a fare breakdown, a car-photo section, and a plain divider band. Each
 * section reads one nullable ReceiptComposeState and either shows a "-" placeholder or drops a row
 * when the state or a field is null, so it can render before any data is present. Taps on photo
 * thumbnails and on the button are passed to TaxiCompleteViewModel, and the composables keep no
 * state of their own. Every photo thumbnail uses one pattern: an 80dp box that loads the first
 * entry of a list and adds a count badge when the list holds more than one entry.
 */
package app.layout.constraints

import app.consign.res.DrawableRes
import app.dispatch.ReceiptComposeState
import app.ext.bold
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.kakao.consignment.presentation.viewmodel.TaxiCompleteViewModel

/**
 * Shows a heading and up to two photo rows, one for beforeDrivingImage and one for
 * afterDrivingImage. A row is composed only when its list is non-null and non-empty, so a state
 * with neither list shows only the heading. The two rows differ only in their label and in which
 * view-model method a tap calls.
 */
@Composable
fun ReceiptCarImages(
    state: ReceiptComposeState?,
    viewModel: TaxiCompleteViewModel,
    modifier: Modifier = Modifier
) {
    // Coil's RoundedCornersTransformation takes its radius in pixels, so the 4dp corner is
    // converted with the current density (for example 4dp at density 2.0 gives 8f) to match the
    // 4dp RoundedCornerShape drawn behind the image.
    val scaleRateToImage = LocalDensity.current.run { 4.dp.toPx() }
    // The caller's modifier parameter is not applied here; the column always fills the width and
    // uses fixed 20dp side and 24dp vertical padding.
    Column (
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = StringIds.consign_receipt_car_image),
            color = colorResource(id = ColorResources.neutral1),
            style = TextAppearance.headline.bold()
        )

        // Null state, a null list and an empty list all skip the row; the isNotEmpty check also
        // guarantees that it[0] below has an element to read.
        state?.beforeDrivingImage?.let {
            if(it.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth().wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) lets the label take all width left over after the fixed 80dp
                    // thumbnail, so the thumbnail stays at the row's end.
                    Text(
                        text = stringResource(id = StringIds.consign_receipt_before_driving_image),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    // The clickable sits on the whole 80dp box, so taps on the image or the badge
                    // both call showBeforeDrivingImages; which images are then shown is decided by
                    // the view model.
                    ConstraintLayout(
                        modifier = Modifier.size(80.dp)
                            .clickable {
                                viewModel.showBeforeDrivingImages()
                            }
                    ) {
                        // Two refs are created even when the badge is not composed; the unused
                        // carImageCount ref simply has nothing attached.
                        val (carImage, carImageCount) = createRefs()
                        // Only the first entry is loaded as a preview; the bg2 rounded background
                        // shows through while the image is loading or if it fails to load.
                        AsyncImage(
                            model = ImageRequest.Builder(context = LocalContext.current)
                                .data(it[0])
                                .transformations(RoundedCornersTransformation(radius = scaleRateToImage))
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(80.dp)
                                .background(
                                    color = colorResource(id = ColorResources.bg2),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .constrainAs(carImage) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                }
                        )
                        // The badge appears only for two or more images and shows the full count,
                        // so a list of 3 shows "3" as a 16dp square in the bottom-right corner,
                        // with only its top-left and bottom-right corners rounded.
                        if(it.size > 1) {
                            Text(
                                text = it.size.toString(),
                                modifier = Modifier
                                    .background(
                                        color = colorResource(id = ColorResources.neutral2),
                                        shape = RoundedCornerShape(
                                            topStart = 4.dp,
                                            bottomEnd = 4.dp
                                        )
                                    )
                                    .size(16.dp)
                                    .constrainAs(carImageCount) {
                                        // Linking end and bottom to the parent pins the badge to
                                        // the box's bottom-right corner, over the 80dp image.
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                    },
                                color = colorResource(id = ColorResources.white1),
                                style = TextAppearance.caption2.bold(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
        // Same layout as the before-driving row, reading afterDrivingImage and calling
        // showAfterDrivingImages on tap; a change to one row usually needs the same change here.
        state?.afterDrivingImage?.let {
            if(it.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth().wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = StringIds.consign_receipt_after_driving_image),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    ConstraintLayout(
                        modifier = Modifier.size(80.dp)
                            .clickable {
                                viewModel.showAfterDrivingImages()
                            }
                    ) {
                        val (carImage, carImageCount) = createRefs()
                        // it here is the after-driving list, so it[0] is its first entry, guarded
                        // by the isNotEmpty check above.
                        AsyncImage(
                            model = ImageRequest.Builder(context = LocalContext.current)
                                .data(it[0])
                                .transformations(RoundedCornersTransformation(radius = scaleRateToImage))
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(80.dp)
                                .background(
                                    color = colorResource(id = ColorResources.bg2),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .constrainAs(carImage) {
                                    start.linkTo(parent.start)
                                    top.linkTo(parent.top)
                                }
                        )
                        // Count badge for the after-driving list, shown only when it has more than
                        // one entry.
                        if(it.size > 1) {
                            Text(
                                text = it.size.toString(),
                                modifier = Modifier
                                    .background(
                                        color = colorResource(id = ColorResources.neutral2),
                                        shape = RoundedCornerShape(
                                            topStart = 4.dp,
                                            bottomEnd = 4.dp
                                        )
                                    )
                                    .size(16.dp)
                                    .constrainAs(carImageCount) {
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                    },
                                color = colorResource(id = ColorResources.white1),
                                style = TextAppearance.caption2.bold(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws an 8dp-high, full-width band in the bg color, used to separate receipt sections; the
 * modifier parameter is not applied.
 */
@Composable
fun ReceiptDivider(modifier: Modifier = Modifier) {
    Spacer(
        modifier = Modifier.height(8.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(id = ColorResources.bg)
            )
    )
}

/**
 * Lists the fare lines of the receipt. Final fare, dispatching fare, payment method and payment
 * date are always composed and fall back to "-" when the state or field is null. Discount, point,
 * additional fare (with its photos) and group rows appear only when their fields are set. A tap on
 * the additional-fare thumbnail is passed to the view model.
 */
@Composable
fun ReceiptFareInfo(
    state: ReceiptComposeState?,
    viewModel: TaxiCompleteViewModel,
    modifier: Modifier = Modifier
) {
    // Same pixel conversion as in ReceiptCarImages; it is used only by the additional-fare
    // thumbnail below.
    val scaleRateToImage = LocalDensity.current.run { 4.dp.toPx() }
    Column (
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.consign_receipt_fare_info),
            color = colorResource(id = ColorResources.neutral1),
            style = TextAppearance.headline.bold()
        )
        // The final fare row uses primary1 and body1 bold, setting it apart from the neutral2
        // detail rows that follow.
        Row(modifier = Modifier.padding(top = 12.dp).fillMaxWidth().wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringIds.consign_receipt_final_fare),
                modifier = Modifier.weight(1f),
                color = colorResource(id = ColorResources.primary1),
                style = TextAppearance.body1.bold()
            )
            // state?.finalFare ?: "-" covers both a null state and a null field; the value is
            // shown as given, with no formatting here.
            Text(
                text = state?.finalFare ?: "-",
                modifier = Modifier.wrapContentSize(),
                color = colorResource(id = ColorResources.primary1),
                style = TextAppearance.body1.bold()
            )
        }
        Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringIds.consign_dispatching_fare),
                modifier = Modifier.weight(1f),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
            // The dispatching fare row is always composed, unlike the optional rows inside
            // state?.let below.
            Text(
                text = state?.consignFare ?: "-",
                modifier = Modifier.wrapContentSize(),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
        }

        // Everything in this block needs a non-null state; with a null state only the
        // always-present rows above and below are drawn.
        state?.let {
            // The row appears only when discountFare is non-null; an empty string still creates
            // the row with an empty value.
            it.discountFare?.let { discountFare ->
                Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label depends on a different field than the value: a non-empty
                    // bizGroupName selects base_discount, and a null or empty one selects
                    // consign_receipt_discount.
                    Text(
                        text =
                            if(!state.bizGroupName.isNullOrEmpty()) stringResource(id = StringIds.base_discount)
                            else stringResource(id = StringIds.consign_receipt_discount),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    Text(
                        text = discountFare,
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                }
            }

            // Point row, composed only when point is non-null, and shown in the same style as the
            // discount row.
            it.point?.let { point ->
                Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = StringIds.consign_receipt_point),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    Text(
                        text = point,
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                }
            }

            // The additional-fare row and its photos are both nested in this let, so photos are
            // never shown without an additional fare, even when additionalFareImage is set.
            it.additionalFare?.let { additionalFare ->
                Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A non-empty reason is appended in parentheses after the label, so a reason
                    // of "toll" gives the label followed by " (toll)"; a null or empty reason adds
                    // nothing.
                    Text(
                        text = stringResource(id = StringIds.consign_additional_fare) +
                                if(it.additionalFareReason.isNullOrEmpty()) "" else " (${it.additionalFareReason})",
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    Text(
                        text = additionalFare,
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                }

                // Inside this let, it is the image list and shadows the outer state it, so it[0]
                // and it.size below refer to the images.
                it.additionalFareImage?.let {
                    if(it.isNotEmpty()) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weighted Spacer takes the leftover width and pushes the 80dp
                            // thumbnail to the row's end, lining it up under the fare values.
                            Spacer(modifier = Modifier.weight(1f))
                            // A tap anywhere on the thumbnail box calls showAdditionalFareImages.
                            ConstraintLayout(
                                modifier = Modifier.size(80.dp)
                                    .clickable {
                                        viewModel.showAdditionalFareImages()
                                    }
                            ) {
                                val (carImage, carImageCount) = createRefs()
                                AsyncImage(
                                    model = ImageRequest.Builder(context = LocalContext.current)
                                        .data(it[0])
                                        .transformations(RoundedCornersTransformation(radius = scaleRateToImage))
                                        .build(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(80.dp)
                                        .background(
                                            color = colorResource(id = ColorResources.bg2),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .constrainAs(carImage) {
                                            start.linkTo(parent.start)
                                            top.linkTo(parent.top)
                                        }
                                )
                                // Count badge for the additional-fare images, shown only for two
                                // or more entries.
                                if(it.size > 1) {
                                    Text(
                                        text = it.size.toString(),
                                        modifier = Modifier
                                            .background(
                                                color = colorResource(id = ColorResources.neutral2),
                                                shape = RoundedCornerShape(
                                                    topStart = 4.dp,
                                                    bottomEnd = 4.dp
                                                )
                                            )
                                            .size(16.dp)
                                            .constrainAs(carImageCount) {
                                                end.linkTo(parent.end)
                                                bottom.linkTo(parent.bottom)
                                            },
                                        color = colorResource(id = ColorResources.white1),
                                        style = TextAppearance.caption2.bold(),
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The group row is shown only for a non-empty bizGroupName, the same check that
            // selects the discount label above; the "-" fallback below cannot be reached once this
            // check passes.
            if(!it.bizGroupName.isNullOrEmpty()) {
                Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = StringIds.consign_biz_group),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                    Text(
                        text = state.bizGroupName ?: "-",
                        modifier = Modifier.wrapContentSize(),
                        color = colorResource(id = ColorResources.neutral2),
                        style = TextAppearance.body2
                    )
                }
            }
        }
        // Payment method and payment date sit outside state?.let, so they are always composed and
        // show "-" until the state provides values.
        Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringIds.consign_receipt_payment_method),
                modifier = Modifier.weight(1f),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
            Text(
                text = state?.paymentMethod ?: "-",
                modifier = Modifier.wrapContentSize(),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
        }
        Row(modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringIds.consign_receipt_payment_date),
                modifier = Modifier.weight(1f),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
            Text(
                text = state?.paymentDate ?: "-",
                modifier = Modifier.wrapContentSize(),
                color = colorResource(id = ColorResources.neutral2),
                style = TextAppearance.body2
            )
        }
    }
}

/**
 * Shows the receipt title, an address block and a full-width button. The address block is a
 * ConstraintLayout with a vertical icon column (origin icon, via-dot line, destination icon) and,
 * to the right of each end icon, a chain of name, quoted memo and phone. The button calls
 * navigateToCustomerCenter; the modifier parameter is not applied.
 */
@Composable
fun ReceiptTitle(
    state: ReceiptComposeState?,
    viewModel: TaxiCompleteViewModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier.padding(top = 20.dp, bottom = 24.dp, start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.consign_receipt_title),
            modifier = Modifier.padding(bottom = 24.dp),
            color = colorResource(id = ColorResources.neutral1),
            style = TextAppearance.title1.bold()
        )
        // All nine refs are created up front; texts whose state fields are null are not composed,
        // and their refs have nothing attached.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            val (origin, originDetail, originPhone,
                originImage, destination, destinationDetail, destinationPhone, destinationImage,
                destinationParentLine) = createRefs()

            // The origin icon is the anchor of the layout: the dot line, the destination icon and
            // the origin text all link to it, directly or through each other.
            Image(
                painter = painterResource(id = DrawableRes.ic_24_departureonly),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(originImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
            // Padding after constrainAs still adds to the measured box, so the dot image sits 12dp
            // below the bottom of the origin icon.
            Image(
                painter = painterResource(id = DrawableRes.ic_via_dot),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(destinationParentLine) {
                        top.linkTo(originImage.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(top = 12.dp)
            )
            // Linking start to originImage.start keeps both end icons in one column, and the 14dp
            // top padding spaces the icon below the dot line.
            Image(
                painter = painterResource(id = DrawableResources.ic_24_destinationonly),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(destinationImage) {
                        top.linkTo(destinationParentLine.bottom)
                        start.linkTo(originImage.start)
                    }
                    .padding(top = 14.dp)
            )
            // The origin name takes the width from the icon's end to the parent's end
            // (fillToConstraints), minus 20dp start and 16dp end padding, so long names wrap
            // instead of overflowing.
            state?.originName?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(origin) {
                            top.linkTo(originImage.top)
                            start.linkTo(originImage.end)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral1),
                    style = TextAppearance.body1
                )
            }
            // isNullOrEmpty on the safe call is true for a null state, a null memo or an empty
            // memo, and any of these selects the fallback text in the else branch.
            if(!state?.originMemo.isNullOrEmpty()) {
                // The memo is wrapped in single quotes and cut off with an ellipsis after two
                // lines, so long notes cannot push the phone line far down.
                Text(
                    text = "'" + state?.originMemo + "'",
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(originDetail) {
                            top.linkTo(origin.bottom)
                            start.linkTo(origin.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            } else {
                // The fallback uses the same quotes and constraints as the memo, so originDetail
                // is always composed and the phone text below always has an anchor; this fallback
                // has no maxLines limit.
                Text(
                    text = "'" + stringResource(id = StringIds.consign_no_address_detail) + "'",
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(originDetail) {
                            top.linkTo(origin.bottom)
                            start.linkTo(origin.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2
                )
            }
            // The phone links to originDetail, which is always present, so it sits under the memo
            // or the fallback text whichever is shown.
            state?.originPhone?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(originPhone) {
                            top.linkTo(originDetail.bottom)
                            start.linkTo(originDetail.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2
                )
            }

            // Unlike the origin name, the padding here comes after constrainAs and includes top =
            // 14dp, the same top padding as the destination icon, so the name lines up with the
            // icon rather than with the icon box's top edge.
            state?.destinationName?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .constrainAs(destination) {
                            top.linkTo(destinationImage.top)
                            start.linkTo(destinationImage.end)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 14.dp, start = 20.dp, end = 16.dp),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral1),
                    style = TextAppearance.body1
                )
            }
            // Same choice as for the origin: a null state, a null memo or an empty memo shows the
            // quoted fallback text.
            if(!state?.destinationMemo.isNullOrEmpty()) {
                Text(
                    text = "'" + state?.destinationMemo + "'",
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(destinationDetail) {
                            top.linkTo(destination.bottom)
                            start.linkTo(destination.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            } else {
                // The fallback keeps destinationDetail always composed, so destinationPhone has an
                // anchor.
                Text(
                    text = "'" + stringResource(id = StringIds.consign_no_address_detail) + "'",
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(destinationDetail) {
                            top.linkTo(destination.bottom)
                            start.linkTo(destination.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 4.dp),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2
                )
            }
            // The destination phone is composed only when destinationPhone is non-null and sits
            // under the destination memo.
            state?.destinationPhone?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 16.dp)
                        .constrainAs(destinationPhone) {
                            top.linkTo(destinationDetail.bottom)
                            start.linkTo(destinationDetail.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                    textAlign = TextAlign.Start,
                    color = colorResource(id = ColorResources.neutral3),
                    style = TextAppearance.body2
                )
            }
        }
        // A tap calls navigateToCustomerCenter on the view model; this composable does not
        // navigate itself.
        Button(
            onClick = { viewModel.navigateToCustomerCenter() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .height(52.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, colorResource(id = ColorResources.neutral5)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = ColorResources.primary2)
            ),
            contentPadding = PaddingValues(),
            content = {
                Text(
                    text = stringResource(id = StringIds.consign_receipt_customer_center),
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = ColorResources.white1),
                    style = TextAppearance.headline.bold()
                )
            }
        )
    }
}
