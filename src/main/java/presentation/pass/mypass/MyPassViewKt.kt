/*
 * Shows the user's passes either as an empty state with a purchase button or as a scrolling list
 * of pass cards, depending on whether the list is empty. MyPassContent makes that choice and
 * passes its callbacks down unchanged; apart from the list's scroll position, none of these
 * composables hold state of their own. Each card reads flags on a MyPassThumbnail (isUsed,
 * nextPassName, promotionName, valid, type) to pick its spacing, text and badge, and
 * PassRemainBadge turns the pass type and remaining count into a label. Both screens can end with
 * the same purchase history link, shown only when showHistoryButton is true.
 */
package presentation.pass.mypass

import unnamed.RenbezaTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.di18.toDateFormatString
import app.resources8.DrawableResources
import app.ui.util.format
import compose.widget.text.RenbezaText
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.PassType
import renbeza.button.RenbezaButtons

/**
 * Entry point for the screen; onClickPurchase can only fire from the empty state and onClickPass
 * only from the list, so each of these callbacks is live in one branch only.
 */
@Composable
fun MyPassContent(
    passList: List<MyPassThumbnail>,
    showHistoryButton: Boolean,
    onClickPurchase: () -> Unit,
    onClickHistory: () -> Unit,
    onClickPass: (MyPassThumbnail) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list is the only trigger for the empty state; one pass or more always gives the
    // list.
    if (passList.isEmpty()) {
        EmptyPassContent(
            modifier = modifier,
            showHistoryButton = showHistoryButton,
            onClickPurchase = onClickPurchase,
            onClickHistory = onClickHistory,
        )
    } else {
        // The caller's modifier goes to whichever branch is drawn, so sizing set by the parent
        // applies to both.
        PassListContent(
            modifier = modifier,
            passList = passList,
            showHistoryButton = showHistoryButton,
            onClickPass = onClickPass,
            onClickHistory = onClickHistory,
        )
    }
}

/**
 * 이용권이 없을때 보여주는 화면
 */
@Composable
fun EmptyPassContent(
    showHistoryButton: Boolean,
    onClickPurchase: () -> Unit,
    onClickHistory: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box fills the whole area with the bg2 background, so the page colour covers the screen
    // even though the content itself is centred.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg2)
            .padding(
                horizontal = 20.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Alignment.Center) overrides the Box's TopStart alignment, so the image, message
        // and buttons sit in the middle of the screen both ways.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Decorative image with no content description, so accessibility services skip it.
            Image(
                painterResource(DrawableResources.img_48_result_none),
                null,
            )
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(BikeStringIds.bike_pass_empty_list_message),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2
            )
            // The purchase click is wrapped with rememberThrottled, while the history link and the
            // cards use throttledClickable instead.
            RenbezaButtons.OutlinedH48(
                rememberThrottled { onClickPurchase() },
                modifier = Modifier
                    .padding(top = 24.dp)
                    .background(RenbezaTheme.colors.white1),
            ) {
                Text(text = stringResource(BikeStringIds.bike_pass_purchase))
            }
            // When the flag is false the link is left out entirely, not just hidden, so no space
            // is reserved for it.
            if (showHistoryButton) {
                GalleNoButton(
                    modifier = Modifier.padding(top = 20.dp),
                    onClick = onClickHistory
                )
            }
        }
    }
}

/**
 * 구독 이용권 화면
 */
@Composable
fun PassListContent(
    passList: List<MyPassThumbnail>,
    showHistoryButton: Boolean,
    onClickPass: (MyPassThumbnail) -> Unit,
    onClickHistory: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // The padding comes after background, so the bg2 colour also covers the padded edges; the 8dp
    // top padding plus each card's own 12dp top gives 20dp above the first card.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg2)
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp),
        state = state,
    ) {
        // The index is not used, and with no key given the items are identified by their position
        // in passList. Each card's click hands its own pass back to onClickPass.
        itemsIndexed(passList) { _, pass ->
            PassThumbnailCard(
                pass = pass,
                onClick = { onClickPass(pass) },
                modifier = Modifier.padding(top = 12.dp),
            )
        }
        // This trailing item is always added to the list, and only its content depends on
        // showHistoryButton; when the flag is false it emits nothing.
        item {
            if (showHistoryButton) {
                // The Box spans the full width so the link can be centred under the cards, with
                // 20dp above and below it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    GalleNoButton(
                        modifier = Modifier.align(Alignment.Center),
                        onClick = onClickHistory,
                    )
                }
            }
        }
    }
}

/**
 * Purchase-history link shared by both screens; the caller decides its placement through modifier.
 */
@Composable
fun GalleNoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then the inner padding, then throttledClickable, so
    // only the text and arrow inside the 16dp by 13dp padding respond to taps.
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .throttledClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(BikeStringIds.bike_pass_show_purchase_history),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral2,
        )
        // Decorative arrow with no content description, set 4dp after the text.
        Icon(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
        )
    }
}

/**
 * 개별 구독 이용권 Card
 */
@Composable
fun PassThumbnailCard(
    pass: MyPassThumbnail,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is the click target, and 0dp elevation keeps it flat against the bg2 page.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(onClick = onClick),
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(
                    top = 20.dp,
                    bottom = when {
                        // Bottom padding depends on the pass state, checked in this order: an
                        // unused pass gets 25dp, a used pass with a next pass gets 14dp, and any
                        // other used pass gets 20dp. Because !isUsed is tested first, nextPassName
                        // never changes the padding of an unused pass.
                        !pass.isUsed -> 25.dp
                        pass.nextPassName != null -> 14.dp
                        else -> 20.dp
                    }

                ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The promotion chip and the 12dp gap after it appear only when promotionName is set;
            // otherwise the name row starts right at the 20dp top padding.
            if (pass.promotionName != null) {
                Card(
                    shape = RenbezaTheme.shapes.shape4,
                    backgroundColor = RenbezaTheme.colors.primary1,
                    elevation = 0.dp
                ) {
                    // The promotion name fills the promotion_name placeholder of the string
                    // resource.
                    RenbezaText(
                        text = stringResourceFormat(
                            BikeStringIds.bike_pass_promotion_applied,
                            "promotion_name" to pass.promotionName
                        ),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        color = RenbezaTheme.colors.white1,
                        style = RenbezaTheme.typography.body2B
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the name and description all the width left after the arrow
                // icon, so long text wraps before it reaches the arrow.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = pass.name,
                        style = RenbezaTheme.typography.body1B,
                        color = RenbezaTheme.colors.neutral1,
                    )
                    Spacer(
                        modifier = Modifier.height(2.dp),
                    )
                    Text(
                        text = pass.description,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2,
                    )
                }
                Icon(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null,
                )
            }
            Divider(
                modifier = Modifier.padding(top = 16.dp),
                color = RenbezaTheme.colors.bg,
                thickness = 1.dp,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = when {
                            // The status row's top padding follows the same three cases as the
                            // card's bottom padding: 21dp when unused, 14dp when used with a next
                            // pass, and 16dp otherwise. An unused pass therefore gets 21dp above
                            // the message and 25dp below it, and a used pass with a next pass gets
                            // 14dp on both sides of its two-line column.
                            !pass.isUsed -> 21.dp
                            pass.nextPassName != null -> 14.dp
                            else -> 16.dp
                        },
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // A used pass shows the badge on the left and the expiry on the right, pushed
                // apart by SpaceBetween; an unused pass shows only the first-use message across
                // the full width.
                if (pass.isUsed) {
                    // The badge gets only valid, type and remainCount; for an invalid pass or a
                    // null type it draws an empty placeholder card instead of a label.
                    PassRemainBadge(
                        valid = pass.valid,
                        type = pass.type,
                        remainCount = pass.remainCount,
                    )
                    Column(
                        modifier = Modifier.padding(start = 4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End,
                    ) {
                        // A valid pass shows its expiry in neutral1 and any other pass in
                        // neutral2; the date text is the same in both cases.
                        val expirationColor = if (pass.valid) {
                            RenbezaTheme.colors.neutral1
                        } else {
                            RenbezaTheme.colors.neutral2
                        }
                        // displayExpirationTime is converted with toDateFormatString and placed
                        // into the date placeholder, and fillMaxWidth with TextAlign.End keeps it
                        // right-aligned within the column.
                        RenbezaText(
                            modifier = Modifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.End,
                            text = stringResourceFormat(
                                BikeStringIds.bike_pass_thumbnail_card_expiration,
                                "date" to pass.displayExpirationTime.toDateFormatString(),
                            ),
                            style = RenbezaTheme.typography.body2,
                            color = expirationColor,
                        )
                        // The next pass line appears under the expiry only when nextPassName is
                        // set, which is also the case that shrinks the surrounding padding to
                        // 14dp.
                        if (pass.nextPassName != null) {
                            RenbezaText(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                textAlign = TextAlign.End,
                                text = stringResourceFormat(
                                    BikeStringIds.bike_pass_next_pass_name_information,
                                    "pass_name" to pass.nextPassName
                                ),
                                style = RenbezaTheme.typography.caption1,
                                color = RenbezaTheme.colors.neutral2,
                            )
                        }
                    }
                } else {
                    RenbezaText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(BikeStringIds.bike_pass_first_using_message),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.primary1,
                    )
                }
            }
        }
    }
}

/**
 * 구독 이용권 잔여 횟수 Badge
 */
@Composable
fun PassRemainBadge(
    valid: Boolean,
    modifier: Modifier = Modifier,
    type: PassType? = null,
    remainCount: Int = 0
) {
    // A label needs both conditions: a valid pass with a null type, or any invalid pass, falls
    // through to the placeholder below.
    if (valid && type != null) {
        Card(
            shape = RenbezaTheme.shapes.shape4,
            elevation = 0.dp,
            backgroundColor = RenbezaTheme.colors.primary1_2,
        ) {
            // This when has no else branch, so it must cover every PassType case, and any new type
            // would need its own branch here.
            val text = when (type) {
                // FIXED_COUNT always shows the count, zero included, with the string's count
                // placeholder filled from remainCount.
                PassType.FIXED_COUNT -> {
                    stringResource(BikeStringIds.bike_pass_today_remain_count)
                        .format(
                            "count" to remainCount,
                        ).toString()
                }

                PassType.DAILY_COUNT -> {
                    // For DAILY_COUNT a positive count is shown as a number: remainCount 3, for
                    // example, fills count with 3. A count of 0 or below switches to the consumed
                    // message, which has no number.
                    if (remainCount > 0) {
                        stringResource(BikeStringIds.bike_pass_today_remain_benefit_count)
                            .format(
                                "count" to remainCount
                            ).toString()
                    } else {
                        stringResource(BikeStringIds.bike_pass_today_benefit_consumed)
                    }
                }
            }

            Text(
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 6.dp,
                ),
                text = text,
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
        }
    } else {
        // modifier is applied only to this placeholder card; the labelled badge above does not
        // receive it.
        Card(
            modifier = modifier,
            shape = RenbezaTheme.shapes.shape8,
            elevation = 0.dp,
            backgroundColor = RenbezaTheme.colors.neutral6
        ) {}
    }
}

/**
 * Preview of the empty state with the history link shown.
 */
@Preview
@Composable
private fun EmptyPassContentPreview() {
    EmptyPassContent(
        showHistoryButton = true,
        onClickPurchase = {},
        onClickHistory = {},
    )
}

@Preview
@Composable
private fun PassListContentPreview() {
    // The three sample passes cover the main card layouts: the dummy as is, a copy with a next
    // pass name, and an unused copy with a promotion. Each copy gets its own id.
    PassListContent(
        passList = listOf(
            MyPassThumbnail.dummy,
            MyPassThumbnail.dummy.copy(
                id = "1",
                nextPassName = "30일 매일 패스",
            ),
            MyPassThumbnail.dummy.copy(
                id = "2",
                isUsed = false,
                promotionName = "프로모션 명",
            ),
        ),
        showHistoryButton = true,
        onClickPass = {},
        onClickHistory = {},
    )
}
