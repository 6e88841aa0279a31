package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking8.Notice2
import app.booking8.Reservation2
import app.booking8.Route
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.resource.ids.DrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun DescriptionSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_home_title).toStyledText(
                StyleDecorator.ColorHighlight,
            ),
            style = RenbezaTheme.typography.title1B,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only this row is clickable; the title and the main image do not react to taps.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = onClick,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(StringIds.mdrt_home_info_title),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2,
            )
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The column aligns children to Start, so this image is centered on its own; Fit keeps its
        // aspect ratio inside the 280x140 box.
        Image(
            painter = painterResource(DrawableIds.img_140_mdrt_main),
            contentDescription = null,
            modifier = Modifier
                .size(width = 280.dp, height = 140.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
@Preview
private fun DescriptionSectionPreview() {
    DescriptionSection()
}

@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onUsageClick: () -> Unit = {},
    onRouteClick: (Route) -> Unit = {},
    onRouteDetailClick: (Route) -> Unit = {},
    onRegularStatusClick: () -> Unit = {},
    onReservationClick: (Reservation2) -> Unit = {},
    onNoticeClick: (Notice2) -> Unit = {},
    onRegisterCardClick: () -> Unit = {},
    onReserveClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    content: HomeState2.Content2 = HomeState2.Content2(),
) {
    // contentPadding sits inside the scrollable area, so every item gets the 20dp side insets and
    // the last one gets 24dp below it.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 16.dp,
            end = 20.dp,
            bottom = 24.dp,
        ),
    ) {
        // The card registration item is always the first row, whatever the content holds.
        item {
            FillWidthItem(
                onClick = onRegisterCardClick,
            )
        }
        // Null and empty notices both skip the item, so NoticesItem never receives an empty list.
        if (!content.notices.isNullOrEmpty()) {
            item {
                NoticesItem(
                    content = content,
                    onNoticeClick = onNoticeClick,
                )
            }
        }
        item {
            CardCountItem(
                content = content,
                onUsageClick = onUsageClick,
            )
        }
        // Same rule as notices: the reservation item appears only when reservationList has at
        // least one entry.
        if (!content.reservationList.isNullOrEmpty()) {
            item {
                ReservationListItem(
                    content = content,
                    onRegularStatusClick = onRegularStatusClick,
                    onReservationClick = onReservationClick,
                )
            }
        }
        // Unlike the two lists above, routes is checked only for null, so an empty routes list
        // still emits RoutesItem.
        if (content.routes != null) {
            item {
                RoutesItem(
                    content = content,
                    onRouteClick = onRouteClick,
                    onRouteDetailClick = onRouteDetailClick,
                )
            }
        }
        // Actions are always emitted last, so they stay at the bottom even when every optional
        // section is skipped.
        item {
            ActionsItem(
                onReserveClick = onReserveClick,
                onCustomerCenterClick = onCustomerCenterClick,
            )
        }
    }
}
