/*
 * Draws a driver card with Jetpack Compose. DriverInfoSection takes a RideStatus and a Driver2 and
 * stacks, top to bottom: an optional title, a photo-and-details row, an optional boarding-number
 * panel, a chat row and an optional cancel button. It holds no state of its own, so every tap goes
 * back to the caller through its lambda parameters. ConfirmNumber, DriverPlate and DriverChat are
 * sub-blocks that it composes. Status ON_BOARD turns the title on and turns the number panel and
 * the cancel button off.
 */
package presentation.driving.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.Driver2
import app.model.RideStatus
import app.chat.ChatFeature
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import resources.DrawableResources
import resources.StringResources
import unnamed.RenbezaTheme
import coil.compose.rememberAsyncImagePainter

/**
 * Draws one of two rows. The tappable chat row needs isSupportChat to be exactly true and
 * chatFeature to be non-null. Because isSupportChat is a Boolean?, both null and false lead to the
 * greyed, non-clickable row, so onChatClick can only fire from the first branch.
 */
@Composable
fun DriverChat(
    isSupportChat: Boolean?,
    chatFeature: ChatFeature?,
    onChatClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        if (isSupportChat == true && chatFeature != null) {
            // Modifier order matters here. The outer 20dp padding insets the border from the
            // screen edge. clip comes before clickable so the ripple stays inside the rounded
            // corners. The inner padding comes after clickable, so the whole padded area reacts to
            // taps.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onChatClick()
                    }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This icon comes from app.resources8.DrawableResources, fully qualified, while
                // the placeholder photo below uses the imported resources.DrawableResources. They
                // are two distinct classes, so the qualifier cannot simply be dropped.
                RenbezaImage(
                    resId = app.resources8.DrawableResources.ic_24_message,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(RenbezaTheme.colors.neutral4),
                )

                Spacer(modifier = Modifier.width(8.dp))

                RenbezaText(
                    stringResource(StringResources.splyt_driving_confirm_chat),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )

                // The weighted spacer takes all leftover width, which pushes the unread badge and
                // the arrow to the end of the row. If getUnreadCountString returns null, no badge
                // is drawn and the arrow follows straight after this gap.
                Spacer(modifier = Modifier.weight(1f))

                // unread message badge
                chatFeature.getUnreadCountString()?.let { unreadCount ->
                    Box(
                        modifier = Modifier
                            .background(RenbezaTheme.colors.primary5, shape = RoundedCornerShape(34.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        RenbezaText(
                            unreadCount,
                            color = RenbezaTheme.colors.white1,
                            style = RenbezaTheme.typography.caption1
                        )
                    }
                }

                Spacer(modifier = Modifier.width(10.dp))

                RenbezaImage(
                    resId = app.resources8.DrawableResources.ic_16_arrow_right_big,
                    contentDescription = null,
                )
            }
        } else {
            // Border and background both use neutral6, so this row shows as a filled box with no
            // visible outline. It has no clickable modifier, which makes it display-only.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(RenbezaTheme.colors.neutral6, shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaImage(
                    resId = app.resources8.DrawableResources.ic_24_message,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(RenbezaTheme.colors.neutral4),
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The text here is dimmed to neutral4, the same tint as the icon, whereas the
                // active row uses neutral2 for its text.
                RenbezaText(
                    stringResource(StringResources.splyt_driving_confirm_chat_not_supported),
                    color = RenbezaTheme.colors.neutral4,
                    style = RenbezaTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Builds the whole driver section from status and driver. chatFeature is passed through unchanged
 * to DriverChat. The section reads no state, so it recomposes only when its arguments change.
 */
@Composable
fun DriverInfoSection(
    status: RideStatus,
    driver: Driver2,
    chatFeature: ChatFeature?,
    requestShowDriverInfoDialog: () -> Unit,
    onConfirmNumberClick: () -> Unit,
    onCancelClick: () -> Unit,
    onChatClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.white1)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title and its 9dp spacer appear only while the ride is ON_BOARD.
        if (status == RideStatus.ON_BOARD) {
            RenbezaText(
                stringResource(StringResources.splyt_driving_driver_info_title),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 9.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )

            Spacer(modifier = Modifier.height(9.dp))
        }

        // The photo and all the text beside it share a single clickable, so tapping any part of
        // this row calls requestShowDriverInfoDialog.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .clickable {
                    requestShowDriverInfoDialog()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box {
                // When profilePicture is non-null, Coil loads it asynchronously and crops it to
                // fill the frame. Otherwise a bundled no-profile image is used.
                val painter: Painter = if (driver.profilePicture != null) {
                    rememberAsyncImagePainter(
                        model = driver.profilePicture,
                        contentScale = ContentScale.Crop
                    )
                } else {
                    painterResource(DrawableResources.img_120_no_profile)
                }
                // The photo is fixed at 72dp and clipped to a circle.
                Image(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape),
                    painter = painter,
                    contentDescription = null
                )
                // The arrow badge is aligned to the bottom end of the Box, so it overlaps the
                // photo's corner. shadow is applied before clip and background, so the 2dp
                // elevation is drawn around the white circle.
                RenbezaImage(
                    resId = app.resources8.DrawableResources.ic_16_arrow_right,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(24.dp)
                        .shadow(elevation = 2.dp, shape = RoundedCornerShape(24.dp))
                        .clip(CircleShape)
                        .background(RenbezaTheme.colors.white1),
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // number plate
                DriverPlate(driver.carNumber)

                Spacer(modifier = Modifier.height(12.dp))

                // Builds label-value pairs; the name row is always present. The car-model row
                // exists only when matchSecret is null, and filterNotNull drops the null entry.
                // With a matchSecret, the details show only the name, and the boarding number
                // appears in ConfirmNumber below.
                listOf(
                    stringResource(StringResources.splyt_driver_info_popup_driver_name) to driver.firstName,
                    if (driver.matchSecret == null) {
                        // The infix to binds more loosely than +, so this pairs the label with
                        // make + " " + model. For example, make "A" and model "B" give the value
                        // "A B".
                        stringResource(StringResources.splyt_driver_info_popup_car_model) to driver.make + " " + driver.model
                    } else {
                        null
                    },
                ).filterNotNull()
                    .forEach { (key, value) ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label column is fixed at 72dp, so values line up across rows
                            // whatever the label length.
                            RenbezaText(
                                modifier = Modifier.width(72.dp),
                                text = key,
                                color = RenbezaTheme.colors.neutral1,
                                style = RenbezaTheme.typography.body2
                            )
                            Spacer(Modifier.width(14.dp))
                            // The value is kept to one line and cut with an ellipsis when it runs
                            // out of width.
                            RenbezaText(
                                text = value,
                                color = RenbezaTheme.colors.neutral1,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = RenbezaTheme.typography.body2
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        // The boarding-number panel needs both a matchSecret and a status other than ON_BOARD.
        // Once the ride is ON_BOARD the panel is hidden even if a matchSecret is set.
        if (driver.matchSecret != null && status != RideStatus.ON_BOARD) {
            ConfirmNumber(
                number = driver.matchSecret,
                onClick = onConfirmNumberClick
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // The chat row is always shown; DriverChat decides whether it is active or greyed.
        DriverChat(isSupportChat = driver.isSupportChat, chatFeature = chatFeature, onChatClick = onChatClick)

        Spacer(Modifier.height(16.dp))

        // The divider and cancel button appear only while the status is not ON_BOARD. So a preview
        // with status ARRIVED shows them, and one with ON_BOARD does not.
        if (status != RideStatus.ON_BOARD) {
            Divider(Modifier.padding(horizontal = 20.dp))

            RenbezaButtons.GhostH52(
                modifier = Modifier.fillMaxWidth(),
                onClick = onCancelClick,
                content = { RenbezaText(stringResource(StringResources.splyt_ride_cancel_button)) }
            )
        }
    }
}

/**
 * Shows number one character per tile, next to a label and a literal text, with a confirm button
 * below that calls onClick. clip is applied before the 20dp padding, so it rounds the outer
 * bounds, while the visible outline comes from the inset border.
 */
@Composable
private fun ConfirmNumber(
    number: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .padding(horizontal = 20.dp)
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral5,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted text column takes the space left over after the tiles. Long labels wrap
            // instead of pushing the tiles off-screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenbezaText(
                    stringResource(StringResources.splyt_driving_confirm_number),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2B
                )

                RenbezaText(
                    "乗客の搭乗番号の確認",
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )
            }

            Spacer(Modifier.width(12.dp))

            Row(verticalAlignment = Alignment.Top) {
                // Each character gets its own 29x35dp tile, with a 3dp gap between neighbours. For
                // example, "379" yields three tiles and two gaps, because no gap follows the last
                // index. An empty number draws no tiles.
                number.forEachIndexed { i, char ->
                    Box(
                        modifier = Modifier
                            .size(29.dp, 35.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(RenbezaTheme.colors.primary3),
                        contentAlignment = Alignment.Center
                    ) {
                        RenbezaText(
                            char.toString(),
                            color = RenbezaTheme.colors.white1,
                            style = RenbezaTheme.typography.title2
                        )
                    }

                    if (i != number.lastIndex) {
                        Spacer(Modifier.width(3.dp))
                    }
                }
            }
        }

        // The divider is inset by 16dp, which separates the number area from the full-width
        // confirm button.
        Divider(Modifier.padding(horizontal = 16.dp), color = RenbezaTheme.colors.neutral6)

        RenbezaButtons.GhostH52(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            content = { RenbezaText(stringResource(StringResources.splyt_confirm_driver_popup_cta)) }
        )
    }
}

@Preview
@Composable
private fun ConfirmNumberPreview() {
    // Preview with three digits, which checks tile spacing. The click lambda does nothing.
    ConfirmNumber("379", { })
}

/**
 * Draws a plate-style box with a header row and the plate text; a null plate shows as empty text
 * through orEmpty. Three nested layers make the double outline: a primary1 border, 1dp of padding,
 * a white border, 2dp of padding, then a box filled with primary1.
 */
@Composable
private fun DriverPlate(plate: String?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.primary1,
                shape = RoundedCornerShape(6.dp)
            )
            .padding(1.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.white1,
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .background(RenbezaTheme.colors.primary1, shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 13.dp, vertical = 5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The minimum width of 132dp keeps the plate from shrinking around a short or
                // empty number. Both lines are centred horizontally inside it.
                Column(
                    modifier = Modifier.widthIn(min = 132.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header row puts the car-number label between two 2dp white dots.
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // circle
                        Box(
                            modifier = Modifier
                                .size(2.dp)
                                .clip(CircleShape)
                                .background(RenbezaTheme.colors.white1)
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        RenbezaText(
                            stringResource(StringResources.splyt_driver_info_popup_car_number),
                            color = RenbezaTheme.colors.white1,
                            style = RenbezaTheme.typography.body2B
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // circle
                        Box(
                            modifier = Modifier
                                .size(2.dp)
                                .clip(CircleShape)
                                .background(RenbezaTheme.colors.white1)
                        )
                    }

                    // number
                    RenbezaText(
                        plate.orEmpty(),
                        color = RenbezaTheme.colors.white1,
                        style = RenbezaTheme.typography.headlineB
                    )

                    // The 2dp spacer adds a little room under the number inside the filled box.
                    Spacer(modifier = Modifier.height(2.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun DriverPlatePreview() {
    // Previews the plate with a long mixed-script value, which checks that the number fits inside
    // the box.
    DriverPlate("福岡500 い 61-89")
}

/**
 * Status ON_BOARD shows the title and hides the cancel button. chatFeature is null, so DriverChat
 * draws the unavailable row whatever the driver data says.
 */
@Preview
@Composable
private fun Preview() {
    DriverInfoSection(
        status = RideStatus.ON_BOARD,
        driver = Driver2(
            "John Smith",
            null,
            "Model X",
            null,
            "Tesla",
            null,
            null,
            "61-89",
        ),
        chatFeature = null,
        requestShowDriverInfoDialog = { },
        onConfirmNumberClick = { },
        onCancelClick = { },
        onChatClick = { }
    )
}

@Preview
@Composable
private fun PreviewChat() {
    // Same ON_BOARD layout as above, but with a ChatFeature supplied, so the chat row can take its
    // active branch.
    DriverInfoSection(
        status = RideStatus.ON_BOARD,
        driver = Driver2(
            "John Smith",
            null,
            "Model X",
            true,
            "Tesla",
            null,
            null,
            "福岡500 い 61-89",
        ),
        chatFeature = ChatFeature(
            ChatFeature.ChatSupportType.All,
            false,
            false,
            false,
            7
        ),
        requestShowDriverInfoDialog = { },
        onConfirmNumberClick = { },
        onCancelClick = { },
        onChatClick = { }
    )
}

@Preview
@Composable
private fun PreviewJapan() {
    // Status ARRIVED, so there is no title, and the divider and cancel button are shown.
    // chatFeature is null, so the chat row is the unavailable one.
    DriverInfoSection(
        status = RideStatus.ARRIVED,
        driver = Driver2(
            "John Smith",
            null,
            "Model X",
            false,
            "Tesla",
            "349",
            null,
            "福岡500 い 61-89",
        ),
        chatFeature = null,
        requestShowDriverInfoDialog = { },
        onConfirmNumberClick = { },
        onCancelClick = { },
        onChatClick = { }
    )
}

@Preview
@Composable
private fun PreviewJapanChat() {
    // Status ARRIVED with a ChatFeature supplied, combining the ARRIVED layout with a chat row
    // that can be active.
    DriverInfoSection(
        status = RideStatus.ARRIVED,
        driver = Driver2(
            "John Smith",
            null,
            "Model X",
            true,
            "Tesla",
            "349",
            null,
            "福岡500 い 61-89",
        ),
        chatFeature = ChatFeature(
            ChatFeature.ChatSupportType.All,
            false,
            false,
            false,
            107
        ),
        requestShowDriverInfoDialog = { },
        onConfirmNumberClick = { },
        onCancelClick = { },
        onChatClick = { }
    )
}
