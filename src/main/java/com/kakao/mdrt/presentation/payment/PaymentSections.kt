package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking8.RegisteredCard
import app.resources8.StringIds
import com.kakao.t.library.user.data.model.remote.Agreement
import unnamed.RenbezaTheme

/*
 * Sections of the payment list (the items AgreementsBoxLambda, AgreementsItem,
 * PaymentContentItemLambda, PaymentItemsItem, PaymentFooterItem, ReservationFooterItem and the
 * button/title lambdas lay out), drawn like PaymentScreen's rows.
 */

/** The lambdas the payment list's button and title bar show. */
internal object PaymentScreenComposables {
    /** Label of the reserve button. */
    val reserveButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_payment_reserve_btn))
    }

    /** Back icon of the title bar. */
    val backIconContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
    }
}

/** True once the payment list has scrolled; the title bar shows its title only then. */
internal fun isScrolled(isScrolled: State<Boolean>): Boolean = isScrolled.value

/** The agree-all box over the agreements, each with its own box. */
@Composable
internal fun AgreementsSection(
    modifier: Modifier = Modifier,
    agreements: List<Agreement>,
    checkedStates: List<Boolean>,
    allChecked: Boolean,
    onAllCheckedChange: (Boolean) -> Unit,
    onItemCheckedChange: (Boolean, Int) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = allChecked, onCheckedChange = onAllCheckedChange)
            Text(text = stringResource(StringIds.mdrt_payment_agree_all), color = RenbezaTheme.colors.neutral1)
        }
        agreements.forEachIndexed { index, agreement ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = checkedStates.getOrElse(index) { false },
                    onCheckedChange = { onItemCheckedChange(it, index) },
                )
                Text(text = agreement.title, color = RenbezaTheme.colors.neutral3)
            }
        }
    }
}

/** The booking's boarding time, seats and fare, then the card it is paid with. */
@Composable
internal fun BoardingInformationSection(
    scene: Scene.Payment,
    cards: List<RegisteredCard>,
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(StringIds.mdrt_payment_boarding_info), style = RenbezaTheme.typography.title2)
        Text(text = scene.boardingDateTime, color = RenbezaTheme.colors.neutral1)
        scene.reservationVo.seatNumbers?.let { Text(text = it.joinToString(", "), color = RenbezaTheme.colors.neutral3) }
        CardRows(cards, onFirstClick, onSecondClick)
    }
}

/** A regular booking's boarding time and its days with their seats, then the card it is paid with. */
@Composable
internal fun regularBoardingInformationSection(
    scene: Scene.RegularPayment,
    cards: List<RegisteredCard>,
    paymentSectionModifier: Modifier = Modifier,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
) {
    Column(modifier = paymentSectionModifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(StringIds.mdrt_payment_boarding_info), style = RenbezaTheme.typography.title2)
        Text(text = scene.boardingInfoEstimateGetOnTime, color = RenbezaTheme.colors.neutral1)
        scene.daysAndSeats.forEach { (days, seats) -> Text(text = "$days  $seats", color = RenbezaTheme.colors.neutral3) }
        CardRows(cards, onFirstClick, onSecondClick)
    }
}

/** The first registered card (a tap on it calls [onCardClick]) or, with none, the card prompt. */
@Composable
private fun CardRows(cards: List<RegisteredCard>, onCardClick: () -> Unit, onGuideClick: () -> Unit) {
    val card = cards.firstOrNull()
    Text(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onCardClick),
        text = card?.let { "${it.name} ${it.cardNumber}" } ?: stringResource(StringIds.mdrt_payment_require_card),
        color = RenbezaTheme.colors.neutral1,
    )
    Text(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onGuideClick),
        text = stringResource(StringIds.mdrt_payment_guide),
        color = RenbezaTheme.colors.neutral3,
    )
}

/** The payment title (or, for a free ride, the reservation one) with the back button. */
@Composable
internal fun titleSection(
    isFree: Boolean,
    titleModifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    Row(modifier = titleModifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = PaymentScreenComposables.backIconContent)
        Text(
            text = stringResource(if (isFree) StringIds.mdrt_payment_info_title else StringIds.mdrt_payment_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2,
        )
    }
}
