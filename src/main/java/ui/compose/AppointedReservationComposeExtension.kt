/*
 * Builds two Compose sections of a ride reservation screen, each switching between a pet variant
 * and a regular variant through isPet. AppointedReservationInitUI draws a rounded card with origin
 * and destination rows that report which one was tapped, then three checkmarked notes.
 * AppointedReservationTitleUI reads reservation properties from a Mavericks view model. It opens
 * the intro web page on first display, guarded by flags in PetTaxiPrefs, and reports its own
 * vertical position once. It then cycles titles and intro images on a one-second timer. Each
 * tappable or descriptive row is collapsed into one screen-reader node whose description is set
 * explicitly.
 */
package ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.session.PetTaxiPrefs
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.call.AppointedReservationViewModel
import app.taxi.tiara.CallEventLogger
import app.ui.util.isTouchExplorationEnabled
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import kotlinx.coroutines.delay
import unnamed.RenbezaTheme

/**
 * Tapping the origin row calls moveToReservationEditOnClick(true), and tapping the destination row
 * calls it with false, so the caller can tell which field to edit. The three notes below the card
 * pick their strings by isPet, so the pet screen shows one extra pet-specific line first.
 */
@Composable
fun AppointedReservationInitUI(
    isPet: Boolean,
    moveToReservationEditOnClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both placeholders are resolved during composition so they can seed the remembered states
    // below.
    val originPlaceHolder = stringResource(StringIds.taxi_appointed_reservation_origin_place_holder)
    val destPlaceHolder = stringResource(StringIds.taxi_appointed_reservation_dest_place_holer)
    val defaultColor = colorResource(id = ColorResources.neutral2)

    // Without a key, remember keeps the string resolved on first composition. A later
    // recomposition with a different resource value does not replace it.
    val originText = remember {
        mutableStateOf(originPlaceHolder)
    }
    val destinationText = remember {
        mutableStateOf(destPlaceHolder)
    }
    // The same remembered color is used for the text of both the origin and destination rows.
    val color = remember {
        mutableStateOf(defaultColor)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top gap of 40.dp separates the card from whatever the caller places above this
        // column.
        Spacer(modifier = Modifier.height(40.dp))
        RoundedCornerColumn {
            // The row is 64.dp tall. Its horizontal padding comes before clickable, so the padded
            // area lies outside the touch target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .clickable(
                        enabled = true,
                        onClick = {
                            moveToReservationEditOnClick(true)
                        }
                    )
                    .semantics(mergeDescendants = true, {})
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the semantics of the icon and text inside the
                        // row. A screen reader therefore announces only the current origin text,
                        // as one node.
                        contentDescription = originText.value
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This icon's contentDescription is hidden by the row's clearAndSetSemantics and
                // is not announced.
                Image(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    painter = painterResource(id = DrawableResources.ic_24_departureonly),
                    contentDescription = "origin_icon",

                    )
                Text(
                    text = originText.value,
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        )
                        .fillMaxWidth(),
                    color = color.value,
                    fontSize = 18.sp
                )
            }

            // The divider keeps the same 16.dp side inset as the rows, so it does not run to the
            // card edges.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    ),
                color = colorResource(id = ColorResources.neutral6)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .clickable(
                        enabled = true,
                        onClick = {
                            moveToReservationEditOnClick(false)
                        }
                    )
                    .semantics(mergeDescendants = true, {})
                    .clearAndSetSemantics {
                        // As with the origin row, only the destination text is announced, and the
                        // icon's description is discarded.
                        contentDescription = destinationText.value
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    painter = painterResource(id = DrawableResources.ic_24_destinationonly),
                    contentDescription = "destination_icon"
                )
                Text(
                    text = destinationText.value,
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        )
                        .fillMaxWidth(),
                    color = color.value,
                    fontSize = 18.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The three strings shift by one slot for pets. Pet gets pet_reserve_description,
            // description1, description2. Non-pet gets description1, description2, description3.
            // Non-pet description3 is therefore never shown on the pet screen.
            val description1 = if (isPet) {
                stringResource(id = StringIds.taxi_appointed_reservation_pet_reserve_description)
            } else {
                stringResource(id = StringIds.taxi_appointed_reservation_reserve_description1)
            }
            val description2 = if (isPet) {
                stringResource(id = StringIds.taxi_appointed_reservation_reserve_description1)
            } else {
                stringResource(id = StringIds.taxi_appointed_reservation_reserve_description2)
            }
            val description3 = if (isPet) {
                stringResource(id = StringIds.taxi_appointed_reservation_reserve_description2)
            } else {
                stringResource(id = StringIds.taxi_appointed_reservation_reserve_description3)
            }
            // Each note row merges its check icon and text into one node announced as the note
            // text.
            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = true, {})
                    .clearAndSetSemantics {
                        contentDescription = description1
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 6.dp top padding nudges the 16.dp check icon down so it lines up with the
                // first line of the 14.sp text rather than with the row top.
                Column(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_check_on),
                        contentDescription = "first_check_icon",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        alignment = Alignment.TopCenter
                    )
                }


                Text(
                    text = description1,
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        )
                        .fillMaxWidth(),
                    color = colorResource(id = ColorResources.primary1),
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = true, {})
                    .clearAndSetSemantics {
                        contentDescription = description2
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_check_on),
                        contentDescription = "second_check_icon",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                    )
                }


                Text(
                    text = description2,
                    modifier = Modifier
                        .padding(
                            start = 8.dp
                        )
                        .fillMaxWidth(),
                    color = colorResource(id = ColorResources.primary1),
                    fontSize = 14.sp
                )
            }

            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = true, {})
                    .clearAndSetSemantics {
                        contentDescription = description3
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_check_on),
                        contentDescription = "third_check_icon",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                    )
                }

                // The text fills the remaining width, so long notes wrap beside the icon instead
                // of pushing it.
                Text(
                    text = description3,
                    modifier = Modifier.padding(start = 8.dp).fillMaxWidth(),
                    color = colorResource(id = ColorResources.primary1),
                    fontSize = 14.sp
                )

            }
        }
    }
}

/**
 * The function returns before drawing anything while the view model has no
 * appointedReservationProperties. The remembered counters are created before that check, so they
 * keep their values across recompositions either way. onClickWebViewListener receives the intro
 * link plus two flags: the first is tied to the pet prefs flag and the second to the reservation
 * prefs flag.
 */
@Composable
fun AppointedReservationTitleUI(
    screenName: String,
    isPet: Boolean,
    onClickWebViewListener: (String, Boolean, Boolean) -> Unit,
    onScrollToPositionListener: (Float) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppointedReservationViewModel = mavericksViewModel()
) {
    // The flag limits onScrollToPositionListener to the first layout pass, even though
    // onGloballyPositioned fires on every layout.
    var isPendingScroll = remember { mutableStateOf(true) }
    // pageIndex selects the current title directly and the current image modulo the image count.
    val pageIndex = remember {
        mutableIntStateOf(0)
    }

    // elapsedMillis counts time shown on the current page in 1000 ms steps and resets on each page
    // change.
    val elapsedMillis = remember {
        mutableLongStateOf(0L)
    }

    val properties = viewModel.collectAsState { it.appointedReservationProperties }.value()

    if (properties == null) {
        return
    }

    val reservation = properties.reservation
    // The pet and taxi details share the same shape (title, introImage, introLink), so the rest of
    // the function works on either.
    val tempDetail = if (isPet) {
        reservation.pet
    } else {
        reservation.taxi
    }

    // A single title is repeated to make a two-entry list, so pageIndex still alternates 0 and 1
    // while the visible text stays the same. The code reads titles[0] and so expects at least one
    // entry.
    val titles = if (tempDetail.title.values.size == 1) {
        listOf(tempDetail.title.values[0], tempDetail.title.values[0])
    } else {
        tempDetail.title.values
    }

    // Images use the same one-entry rule as titles, but their count may differ from the title
    // count.
    val images = if (tempDetail.introImage.values.size == 1) {
        listOf(tempDetail.introImage.values[0], tempDetail.introImage.values[0])
    } else {
        tempDetail.introImage.values
    }


    // The interval comes from the title block and drives both the title and image rotation, since
    // both read the same pageIndex.
    val duration = tempDetail.title.intervalInMillis

    // One painter is remembered per image, in list order, so all intro images start loading up
    // front. Size.ORIGINAL asks for the source resolution, and crossfade fades each image in once
    // loaded. The index in each pair is not read later; only .second is used.
    val imagesM = images.mapIndexed { index, image ->
        index to rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .crossfade(true)
                .data(image)
                .size(Size.ORIGINAL)
                .build(),
        )
    }

    // This runs in the composition body. Each flag is cleared before the listener is called, so
    // later recompositions fall through both branches. The pet screen opens the page with (true,
    // false), and the regular screen with (false, true).
    if (isPet && PetTaxiPrefs.firstInitForPet) {
        PetTaxiPrefs.firstInitForPet = false
        onClickWebViewListener(tempDetail.introLink, true, false)
    } else if (!isPet && PetTaxiPrefs.firstInitForReservation) {
        PetTaxiPrefs.firstInitForReservation = false
        onClickWebViewListener(tempDetail.introLink, false, true)
    }


    Column(
        modifier = Modifier
            .padding(
                start = 20.dp,
                end = 20.dp
            )
            .onGloballyPositioned {
                // positionInRoot().y is the column's top in root coordinates, letting the caller
                // scroll to this section after the first layout.
                if (isPendingScroll.value) {
                    onScrollToPositionListener(it.positionInRoot().y)
                    isPendingScroll.value = false
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keying the effect on elapsedMillis and pageIndex makes each one-second increment or page
        // advance restart it, so it runs as a tick loop. A page advances once elapsedMillis
        // reaches duration. With duration 3000, elapsedMillis goes 1000, 2000, 3000, then
        // resets, so each page shows for about 3 s. With duration 0, the page advances every
        // second.
        LaunchedEffect(elapsedMillis.longValue, pageIndex.intValue) {
            delay(1000)
            elapsedMillis.longValue += 1000
            if (elapsedMillis.longValue >= duration) {
                elapsedMillis.longValue = 0
                pageIndex.intValue += 1
                // pageIndex wraps at titles.size, and imagesM below is indexed with the same
                // value taken modulo its own size.
                if (pageIndex.intValue == titles.size) {
                    pageIndex.intValue = 0
                }
            }
        }

        // With touch exploration on, the rotating title is replaced by a static first title. Its
        // spoken description is a fixed string chosen by isPet, not the styled title text.
        if (LocalContext.current.isTouchExplorationEnabled()) {
            Text(
                modifier = Modifier
                    .defaultMinSize(minHeight = 60.dp)
                    .semantics(mergeDescendants = false, {
                        contentDescription = if (isPet) {
                            "반려동물과 이동할 땐 샘플 반려 택시를 이용해보세요"
                        } else {
                            "원하는 날짜에 편리하게 벤티, 블랙을 예약해보세요"
                        }
                    }),
                text = titles[0].toStyledText(
                    StyleDecorator.Color(
                        RenbezaTheme.colors.primary1
                    )
                ),
                color = colorResource(id = ColorResources.neutral1),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        } else {
            // The key is the title string. A page change with an identical title, as in the
            // duplicated one-entry case, does not animate. A new title slides up from below its
            // own height while the old one slides out upward.
            AnimatedContent(targetState = titles[pageIndex.intValue], label = "",
                transitionSpec = {
                    slideInVertically { height -> height } togetherWith slideOutVertically { height -> -height }
                }) {
                // The minimum height of 60.dp keeps the layout below from jumping when titles of
                // different line counts swap in.
                Text(
                    modifier = Modifier.defaultMinSize(minHeight = 60.dp),
                    text = it.toStyledText(
                        StyleDecorator.Color(
                            RenbezaTheme.colors.primary1
                        )
                    ),
                    color = colorResource(id = ColorResources.neutral1),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The subtitle string is a tappable link line leading to the intro web page.
        val subTitle = if (isPet) {
            stringResource(id = StringIds.taxi_pet_main_sub_title)
        } else {
            stringResource(id = StringIds.taxi_appointed_reservation_booking_title)
        }

        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true, {})
                .clearAndSetSemantics {
                    // Removing "**" keeps the markup from being read aloud, and Role.Button tells
                    // the screen reader the row is actionable.
                    contentDescription = subTitle.replace("**", "")
                    role = Role.Button
                }
                .clickable(
                    enabled = true,
                    onClick = {
                        CallEventLogger.addNewTiaraEvent(
                            sectionName = screenName + "_예약서비스알아보기",
                            actionName = "탭시"
                        )
                        onClickWebViewListener(tempDetail.introLink, if (isPet) {
                            PetTaxiPrefs.firstInitForPet
                        } else {
                            false
                        }, if (!isPet) {
                            PetTaxiPrefs.firstInitForReservation
                        } else {
                            false
                        })
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The raw subtitle, with its markers, is passed through toStyledText with
            // StyleDecorator.Bold for display.
            Text(
                text = subTitle.toStyledText(
                    StyleDecorator.Bold
                ),
                modifier = Modifier
                    .padding(
                        end = 8.dp
                    ),
                color = colorResource(id = ColorResources.neutral2),
                fontSize = 14.sp
            )
            // The arrow has an empty description and sits inside the row whose semantics were
            // already cleared.
            Image(
                painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                contentDescription = ""
            )
        }

        // The 84.dp gap separates the link row from the intro image.
        Spacer(modifier = Modifier.height(84.dp))

        // The modulo keeps the image index in range when there are fewer images than titles. For
        // example, with 3 titles and 2 images, pageIndex 2 shows image 0. Old and new painters
        // cross-fade.
        AnimatedContent(
            targetState = imagesM[pageIndex.intValue % imagesM.size].second, label = "",
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            }
        ) {
            // aspectRatio(5f / 3f) sets height from width. A 300.dp wide image gets 180.dp of
            // height, whatever the loaded image's own size.
            Image(
                painter = it,
                contentDescription = "",
                modifier = Modifier
                    .aspectRatio(5f / 3f)
            )
        }
    }
}

// White card with rounded corners holding the origin and destination rows.
@Composable
private fun RoundedCornerColumn(content: @Composable () -> Unit) {
    // Padding is applied before clip and background, so the 16.dp margin stays outside the card
    // and the white fill follows the 12.dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = ColorResources.base_white))
    ) {
        content()
    }
}
