package app.boarding.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking8.BusBookingMockData
import app.booking8.ReservationCard
import app.compose2.drawColoredShadow
import app.resources8.StringIds
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtonDefaults
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Previews the boarding variant, with its own title and no description.
 */
@PreviewTemplate
@Composable
private fun CardDialogOnBoardingPreview() =
    CardListDialogContent(
        cardList = BusBookingMockData.reservationCardList,
        isBoarding = true,
    )

@Composable
private fun CardListDialog(
    cardList: List<ReservationCard>,
    modifier: Modifier = Modifier,
    isBoarding: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismiss = onDismiss,
    ) {
        // The confirm button reuses onDismiss, so confirming closes the sheet the same way
        // dismissing it does.
        CardListDialogContent(
            cardList = cardList,
            isBoarding = isBoarding,
            onItemClick = onDismiss,
        )
    }
}

/**
 * lazyListState is a parameter so a caller can hoist it and keep the scroll position.
 */
@Composable
private fun CardListDialogContent(
    cardList: List<ReservationCard>,
    modifier: Modifier = Modifier,
    isBoarding: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    onItemClick: () -> Unit = {},
) {
    // The boarding variant swaps the title and passes a null description, while the default
    // variant sets both.
    val title =
        if (!isBoarding) stringResource(StringIds.mdrt_card_list_dialog_title)
        else stringResource(StringIds.mdrt_card_list_dialog_boarding_title)
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = title,
        description = if (!isBoarding) stringResource(StringIds.mdrt_card_list_dialog_desc) else null,
        mainAction = {
            RenbezaButtons.OutlinedH52(modifier = Modifier.fillMaxWidth(), onClick = onItemClick) {
                Text(text = stringResource(StringIds.confirm))
            }
        },
    ) {
        // Padding leaves out the bottom edge, and items are spaced 8.dp apart.
        LazyColumn(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            cardListItems(cardList)
        }
    }
}

/**
 * Previews the default variant, with its title and description.
 */
@PreviewTemplate
@Composable
private fun CardListDialogPreview() = CardListDialogContent(
    cardList = BusBookingMockData.reservationCardList,
    isBoarding = false,
)

@Composable
private fun CustomerServiceButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier.drawColoredShadow(
            color = RenbezaTheme.colors.neutral5,
            borderRadius = 40.dp,
            blurRadius = 3.dp,
            offsetY = 1.dp,
        ),
        shape = RoundedCornerShape(40.dp),
        colors = RenbezaButtonDefaults.outlinedButtonColors(
            containerColor = RenbezaTheme.colors.white1,
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 4.dp),
        onClick = onClick,
    ) {
        Text(
            text = stringResource(StringIds.mdrt_customer_service_button_label),
            color = RenbezaTheme.colors.primaryDefault,
        )
    }
}
