/*
 * Builds the card registration screen in Compose. PrePaymentScreen reads state from
 * CardRegistrationViewModel, creates a secure keypad state and places PrePaymentSection inside
 * CardRegistrationSection. In the section the user picks a card company from a grid, enters the
 * number through the keypad and can tick an agreement. The chosen card and the keypad fields go
 * back to the view model through setCard and setSecureFields. The agreement tick stays in local
 * state and gates registration together with isRegisterAvailable. Two previews render the section
 * with mock keypad items, one with the keypad shown.
 */
package app.card2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.compose2.VerticalGrid
import app.composable.SecureKeypadState
import app.composable.SecurityLevel
import app.composable.mockSecureKeyItemList
import app.composable.rememberSecureKeypadState
import app.resources8.StringIds
import app.booking8.CardCompany
import com.kakao.t.library.user.data.model.remote.Agreement
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

@Composable
fun PrePaymentScreen(
    viewModel: CardRegistrationViewModel,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // Delegated state, so any change to the view model state recomposes this screen.
    val viewState by viewModel.collectAsState()
    val viewScrollState = rememberScrollState()
    val secureKeyItemList = viewState.secureKeyItemList

    // Keyed on secureKeyItemList. When the view model supplies a new key item list, a fresh keypad
    // state replaces the old one and any digits already entered are dropped.
    val secureKeypadState = remember(secureKeyItemList) {
        SecureKeypadState(
            listOf(
                SecurityLevel.PLAIN,
                SecurityLevel.SECURE,
                SecurityLevel.SECURE,
                SecurityLevel.PLAIN,
            ),
            4,
        )
    }

    // Not keyed on the keypad, so the tick survives keypad recreation. Plain remember does not
    // survive activity recreation, so the tick returns to false then.
    var agreed by remember { mutableStateOf(false) }

    // Registration is offered based on both the view model's isRegisterAvailable and the local
    // agreement tick.
    CardRegistrationSection(
        secureKeyItemList = secureKeyItemList,
        keypadState = secureKeypadState,
        modifier = modifier,
        scrollState = viewScrollState,
        title = stringResource(id = StringIds.mdrt_registration_pre_title),
        isCardValid = viewState.isRegisterAvailable,
        isAgreementChecked = agreed,
        onBack = onDismiss,
        onRegister = {
            viewModel.registerCard()
            analyticsAdapter.logTiara(
                AnalyticsEvent.Action(
                    "광역콜버스_교통카드등록_등록하기",
                    parameters = mapOf(
                        "type" to viewState.type.toMeta(),
                        "name" to (viewState.card?.name ?: ""),
                    ),
                )
            )
        },
    ) {
        // prepayment content
        val cards: List<CardCompany> = viewState.cardList() ?: emptyList()
        // Only the first agreement is shown. A null or empty agreement list yields null, which
        // hides the agreement box below.
        val agreement: Agreement? = viewState.agreements()?.firstOrNull()

        PrePaymentSection(
            cards = cards,
            secureKeypadState = secureKeypadState,
            scrollState = viewScrollState,
            onCardSelected = { card ->
                viewModel.setCard(card)
            },
            agreement = agreement,
            isAgreed = agreed,
            onAgreementChanged = { isChecked ->
                agreed = isChecked
            },
        )
    }

    // toList copies the fields, and list keys compare by content. The effect therefore restarts
    // whenever the entered values change and pushes the current copy to the view model.
    LaunchedEffect(secureKeypadState.fields.toList()) {
        viewModel.setSecureFields(secureKeypadState.fields.toList())
    }
}

@Composable
private fun PrePaymentSection(
    cards: List<CardCompany>,
    secureKeypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onCardSelected: (CardCompany) -> Unit = {},
    agreement: Agreement? = null,
    isAgreed: Boolean = false,
    onAgreementChanged: (Boolean) -> Unit = {},
) {
    // The highlight is local and starts as null. It reflects only taps made here and is not read
    // from the view model's selected card.
    var selectedCard by remember { mutableStateOf<CardCompany?>(null) }

    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // 타이틀
        Text(
            text = stringResource(id = StringIds.mdrt_registration_pre_title),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_registration_pre_desc),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )

        Spacer(modifier = Modifier.height(30.dp))

        Text(
            text = stringResource(id = StringIds.mdrt_registration_card_selection),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Cards fill rows of three. For example, five companies give one full row and a second row
        // of two.
        VerticalGrid(
            items = cards,
            columns = 3,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
        ) {
            // A tile counts as selected when it equals the last tapped card.
            CardItem(card = it, isSelected = it == selectedCard) { card ->
                selectedCard = card
                // The tap updates the local highlight first and then notifies the caller, which
                // forwards the card to the view model.
                onCardSelected(card)
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(id = StringIds.mdrt_registration_card_input),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The number input reads from the same keypad state that the screen syncs into the view
        // model.
        CardNumber(keypadState = secureKeypadState)

        Spacer(modifier = Modifier.height(30.dp))

        // 약관
        agreement?.let {
            // Controlled checkbox: the checked value comes from the caller, and changes go back
            // only through onAgreementChanged.
            AgreementSection(
                agreement = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                checked = isAgreed,
                onCheckedChange = onAgreementChanged,
            )
        }
    }
}

@Composable
private fun PrePaymentSectionKeypadPreview() {
    val keypadState = rememberSecureKeypadState()
    // Each preview card is a blank CardCompany copied with just a display name. The three names
    // fill exactly one grid row.
    val cards: List<CardCompany> = listOf("티머니", "캐시비", "레일플러스")
        .map {
            CardCompany(0L, "", "", CardCompany.CardCompanyType.PRE, "")
                .copy(simpleName = it)
        }

    // This preview shows the section with the keypad up.
    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = keypadState,
        isKeypadVisible = true,
    ) {
        PrePaymentSection(
            cards = cards,
            secureKeypadState = keypadState,
        )
    }
}

@Composable
private fun PrePaymentSectionPreview() {
    // Same layout as the keypad preview, but without isKeypadVisible, so it uses the section's
    // default keypad visibility.
    val keypadState = rememberSecureKeypadState()
    val cards: List<CardCompany> = listOf("티머니", "캐시비", "레일플러스")
        .map {
            CardCompany(0L, "", "", CardCompany.CardCompanyType.PRE, "")
                .copy(simpleName = it)
        }

    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = keypadState,
    ) {
        PrePaymentSection(
            cards = cards,
            secureKeypadState = keypadState,
        )
    }
}
