/*
 * Shows a back-navigable screen listing paged pass thumbnails as cards, followed by a footer
 * message whose underlined part triggers an inquiry callback. Data flows from the view model's
 * state flow into LazyPagingItems in GalleNoScreen, then through GalleNoView into
 * GalleNoListContent, which draws one GalleNoThumbnailCard per loaded item. GalleNoView creates a
 * single LazyListState and hands it to both the flat app bar and the list, so the bar and the list
 * share one scroll position. Click callbacks are passed down unchanged except the inquiry one,
 * which is wrapped once in rememberThrottled.
 */
package app.galleno.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.bike.res.BikeStringIds
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import app.compose.scaffold.RenbezaScaffold
import app.di18.toDateFormatString
import app.mvi.collectAsState
import app.resources8.DrawableResources
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.PassType
import java.time.LocalDateTime
import kotlinx.coroutines.flow.flowOf
import presentation.pass.mypass.PassRemainBadge
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Reads the current view model state, takes its galleNoThumbnailFlow and collects it with
 * collectAsLazyPagingItems, so paging load state and item access are driven from the composition;
 * all callbacks are passed straight through.
 */
@Composable
fun GalleNoScreen(viewModel: GalleNoViewModel, onClickBack: () -> Unit, onClickPass: (MyPassThumbnail) -> Unit, onClickInquiry: () -> Unit, modifier: Modifier=Modifier) {
    GalleNoView(
        modifier = modifier,
        galleNoPagingItems = viewModel.collectAsState().value.galleNoThumbnailFlow.collectAsLazyPagingItems(),
        onClickPass = onClickPass,
        onClickInquiry = onClickInquiry,
        onClickBack = onClickBack
    )
}
@Preview(
    showBackground = true, showSystemUi = true
)
/**
 * Uses an empty PagingData, so the preview shows only the top bar, the leading spacer and the
 * footer message.
 */
@Composable
private fun GalleNoViewPreview() {
    RenbezaTheme {
        GalleNoView(
            galleNoPagingItems = flowOf(PagingData.empty<MyPassThumbnail>()).collectAsLazyPagingItems(),
            onClickBack = {},
            onClickPass = {},
            onClickInquiry = {}
        )
    }
}

@Composable
fun GalleNoView(galleNoPagingItems: LazyPagingItems<MyPassThumbnail>, onClickBack: () -> Unit, onClickPass: (MyPassThumbnail) -> Unit, onClickInquiry: () -> Unit, modifier: Modifier=Modifier) {
    // This state is created here rather than left to GalleNoListContent's default, because the app
    // bar must receive the same instance the list scrolls; with two separate states the bar would
    // not see list scrolling.
    val lazyListState = rememberLazyListState()

    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                type = stringResource(BikeStringIds.bike_pass_show_purchase_history),
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_back_black),
                        contentDescription = null,
                        contentScale = ContentScale.Inside,
                        modifier = Modifier.size(48.dp).throttledClickable(
                            onClick = onClickBack
                        )
                    )
                }, lazyListState = lazyListState
            )
        }, modifier = modifier.windowInsetsPadding(
            WindowInsets.statusBars
        )
    ) { paddingValues ->
        GalleNoListContent(
            modifier = Modifier
                .padding(
                    paddingValues
                ),
            historyPagingItems = galleNoPagingItems,
            onClickPass = onClickPass,
            onClickInquiry = rememberThrottled {
                onClickInquiry()
            },
            listState = lazyListState
        )
    }
}

@Composable
fun GalleNoListContent(historyPagingItems: LazyPagingItems<MyPassThumbnail>, onClickPass: (MyPassThumbnail) -> Unit, onClickInquiry: () -> Unit, modifier: Modifier=Modifier, listState: LazyListState=rememberLazyListState()) {
    LazyColumn(state = listState,
        modifier = modifier.fillMaxSize().background(
            RenbezaTheme.colors.bg2
        ).padding(
            horizontal = 20.dp
        )) {
        // A Spacer with no size takes its height from the padding, giving a 16dp gap before the
        // first card.
        item {
            Spacer(modifier = Modifier.padding(
                top = 16.dp
            ))
        }
        // Rows are indexed by position with no keys; get(index) also reports the access to paging,
        // which can trigger loading further pages, and returns null for slots not loaded yet,
        // which render nothing.
        items(historyPagingItems.itemCount) { index ->

            historyPagingItems.get(index)?.let {
                // Each card adds 12dp above itself, so the first card sits 16 + 12 = 28dp below
                // the list top.
                GalleNoThumbnailCard(
                    pass = it,
                    onClick = {
                        onClickPass(it)
                    },
                    modifier = Modifier.padding(
                        top = 12.dp
                    )
                )
            }
        }

        // The footer is a single item after all card slots, so it appears below whatever has been
        // loaded so far.
        item {
            val message = stringResource(BikeStringIds.bike_pass_history_contact_us_message)
            val notice = stringResource(BikeStringIds.bike_pass_contact_us)
            // The underlined contact part carries the "inquiry" annotation checked on click
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(RenbezaTheme.colors.neutral2)) {
                    // The message is expected to contain the notice text; for example with message
                    // "Questions? Contact us here" and notice "Contact us", this appends
                    // "Questions? ", the underlined span appends "Contact us" and the last span
                    // appends " here".
                    append(message.substringBefore(notice))
                }
                // The annotation is pushed just before the notice span and popped right after it,
                // so it covers exactly the notice characters and nothing else.
                pushStringAnnotation(
                    tag = "inquiry", annotation = "inquiry"
                )
                withStyle(
                    style = SpanStyle(
                        color = RenbezaTheme.colors.neutral2,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(notice)
                }
                pop()
                withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral2)) {
                    append(message.substringAfter(notice))
                }
            }

            ClickableText(
                text = annotatedString,
                style = RenbezaTheme.typography.body2,
                modifier = Modifier.padding(
                    top = 20.dp
                ),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "inquiry",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        onClickInquiry()
                    }
                })
            // Leaves 40dp of empty space below the footer text at the end of the list.
            Spacer(
                modifier = Modifier.height(
                    40.dp
                )
            )
        }
    }
}

/**
 * Draws a flat, bordered card: name and description with a trailing arrow on top, a divider, then
 * the remaining-count badge and the expiration date. The whole card is clickable through
 * throttledClickable.
 */
@Composable
fun GalleNoThumbnailCard(pass: MyPassThumbnail, onClick: () -> Unit, modifier: Modifier=Modifier) {
    Card(
        modifier = modifier.fillMaxWidth().throttledClickable(
            onClick = onClick
        ),
        shape = RenbezaTheme.shapes.shape8,
        backgroundColor = RenbezaTheme.colors.white1,
        border = BorderStroke(
            width = 1.dp, color = RenbezaTheme.colors.neutral6
        ),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted column takes all width left after the arrow icon, so long names
                // wrap rather than pushing the arrow off the card.
                Column(
                    modifier = Modifier.weight(
                        weight = 1f, fill = true
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = pass.name,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1B
                    )
                    Text(
                        text = pass.description,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2
                    )
                }
                Icon(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null
                )
            }
            Divider(
                modifier = Modifier.padding(
                    top = 16.dp
                ),
                color = RenbezaTheme.colors.bg,
                thickness = 1.dp
            )
            Row(
                modifier = Modifier.padding(
                    top = 16.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge receives the pass type, remaining count and validity; the date text
                // next to it takes the rest of the row.
                PassRemainBadge(
                    type = pass.type,
                    remainCount = pass.remainCount,
                    valid = pass.valid
                )
                // The date is formatted by toDateFormatString and prefixed with "~"; the weight
                // plus TextAlign.End pushes it to the right edge, and invalid passes use the
                // dimmer neutral2 color.
                Text(
                    text = "~" + toDateFormatString(pass.displayExpirationTime),
                    modifier = Modifier.weight(
                        1f, fill = true
                    ),
                    color = if (pass.valid) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.End,
                    style = RenbezaTheme.typography.body2
                )
            }
        }
    }
}

@Preview(
    showBackground = true
)
/**
 * Previews a single invalid monthly pass, showing the dimmed date color and the badge's invalid
 * state.
 */
@Composable
private fun GalleNoThumbnailCardPreview() {
    RenbezaTheme {
        GalleNoThumbnailCard(
            pass = MyPassThumbnail(
                type = PassType.MONTHLY,
                name = "패스 이름",
                description = "유효기간 : 2023.01.01 ~ 2023.01.31",
                remainCount = "3",
                displayExpirationTime = LocalDateTime.now(),
                validFrom = LocalDateTime.now(),
                thumbnailImageUrl = "",
                valid = false
            ),
            onClick = {})
    }
}
