/*
 * Builds the simple-payment card registration screen. A stateful entry composable reads
 * registration state from the view model, owns the secure keypad state and the agreement checkbox,
 * and hands both to a stateless section. That section lays out the card company choices, the card
 * number input and an optional agreement. Card choices and keypad field contents flow back into
 * the view model, and tapping register both calls the view model and logs an analytics event. Two
 * previews render the section with a mock key list, one of them with the keypad forced visible.
 */
package app.card2

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking8.CardCompany
import app.booking8.CardCompany.CardCompanyType
import app.composable.SecureKeypadState
import app.composable.SecurityLevel
import app.composable.mockSecureKeyItemList
import app.composable.rememberSecureKeypadState
import app.compose2.VerticalGrid
import com.airbnb.mvrx.compose.collectAsState
import app.resource.ids.DrawableIds
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import unnamed.RenbezaTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * Connects CardRegistrationViewModel to the UI. It collects its state, keeps the local UI state,
 * and sends selections, keypad fields and the register action back to it.
 */
@Composable
fun SimplePaymentScreen(
    viewModel: CardRegistrationViewModel,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    val registrationState by viewModel.collectAsState()
    val scrollState = rememberScrollState()
    // The keypad state is keyed on secureKeyItemList, so a new key list from the view model
    // replaces the state and discards any digits already entered. It defines four fields in order:
    // plain, secure, secure, plain.
    val secureKeypadState = remember(registrationState.secureKeyItemList) {
        SecureKeypadState(
            listOf(
                SecurityLevel.PLAIN,
                SecurityLevel.SECURE,
                SecurityLevel.SECURE,
                SecurityLevel.PLAIN
            ),
            4
        )
    }
    // The checkbox state lives only in this composition and is never sent to the view model. It
    // resets to false whenever the screen leaves composition.
    var agreementChecked by remember { mutableStateOf(false) }

    // onRegister calls registerCard first and then logs the event. The event metadata reads the
    // registrationState captured at this recomposition. The card name falls back to an empty
    // string when no card is set.
    CardRegistrationSection(
        secureKeyItemList = registrationState.secureKeyItemList,
        keypadState = secureKeypadState,
        modifier = modifier,
        scrollState = scrollState,
        title = stringResource(StringIds.mdrt_registration_simple_title),
        isCardValid = registrationState.isRegisterAvailable,
        isAgreementChecked = agreementChecked,
        onBack = onBack,
        onRegister = {
            viewModel.registerCard()
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "광역콜버스_교통카드등록_등록하기",
                    eventMetas = mapOf(
                        "type" to registrationState.type.toMeta(),
                        "name" to (registrationState.card?.name ?: "")
                    )
                )
            )
        }
    ) {
        // A null cardList becomes an empty list, so the grid renders no items. Only the first
        // agreement is shown, and a null or empty list hides the agreement block.
        SimplePaymentSection(
            cards = registrationState.cardList() ?: listOf(),
            secureKeypadState = secureKeypadState,
            scrollState = scrollState,
            onCardSelect = {
                viewModel.setCard(it)
            },
            agreement = registrationState.agreements()?.firstOrNull(),
            checked = agreementChecked,
            onCheckedChange = { checked ->
                agreementChecked = checked
            }
        )
    }

    // The effect is keyed on a fresh copy of the fields, so it reruns when the copy no longer
    // equals the previous one. Each run pushes another copy to the view model, which keeps it in
    // step with typed input.
    LaunchedEffect(secureKeypadState.fields.toList()) {
        viewModel.setSecureFields(secureKeypadState.fields.toList())
    }
}

/**
 * Stateless layout for the simple-payment form. Only the highlighted card is kept locally.
 * Everything else comes from parameters and is reported through callbacks.
 */
@Composable
private fun SimplePaymentSection(
    cards: List<CardCompany>,
    secureKeypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onCardSelect: (CardCompany) -> Unit = {},
    agreement: Agreement? = null,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // The highlight starts as null and is independent of the view model's card, so a card already
    // set there is not shown as selected until the user taps one.
    var selectedCard by remember { mutableStateOf<CardCompany?>(null) }
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_registration_simple_title),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_registration_simple_desc),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2
        )
        Spacer(modifier = Modifier.height(30.dp))
        Image(
            painter = painterResource(id = DrawableIds.img_mdrt_pay_number),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_registration_card_selection),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cards are laid out in two columns. A card is highlighted when it compares equal (==) to
        // selectedCard. A click updates the local highlight before notifying the caller.
        VerticalGrid(
            items = cards,
            columns = 2,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp
        ) { card ->
            CardItem(
                card = card,
                isSelected = card == selectedCard,
                onClick = {
                    selectedCard = it
                    onCardSelect(it)
                }
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_registration_card_input),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1
        )
        Spacer(modifier = Modifier.height(8.dp))
        // CardNumber receives the same keypad state instance that the screen's LaunchedEffect
        // reads, so digits typed here reach the view model through that effect.
        CardNumber(secureKeypadState)
        Spacer(modifier = Modifier.height(30.dp))
        // When agreement is null the block is left out entirely, including its bordered, padded
        // container.
        agreement?.let {
            AgreementSection(
                agreement = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral6,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    ),
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
    }
}

/**
 * Preview that renders the section with the keypad shown and the mock secure key list.
 */
@Composable
@Preview
private fun SimplePaymentSectionKeypadPreview() {
    val secureKeypadState = rememberSecureKeypadState()
    // Both preview cards are copies of one base value, so simpleName is the only field that
    // differs between them.
    val base = CardCompany(0, "", "", CardCompanyType.PRE, "")
    val cards = listOf(
        "삼성페이", "기타 페이"
    ).map { base.copy(simpleName = it) }

    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = secureKeypadState,
        isKeypadVisible = true,
    ) {
        SimplePaymentSection(
            cards = cards,
            secureKeypadState = secureKeypadState,
        )
    }
}

/**
 * Same preview as the keypad one, but without setting isKeypadVisible, so CardRegistrationSection
 * uses its default for that parameter.
 */
@Composable
@Preview
private fun SimplePaymentSectionPreview() {
    val secureKeypadState = rememberSecureKeypadState()
    val base = CardCompany(0, "", "", CardCompanyType.PRE, "")
    val cards = listOf(
        "삼성페이", "기타 페이"
    ).map { base.copy(simpleName = it) }

    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = secureKeypadState,
    ) {
        SimplePaymentSection(
            cards = cards,
            secureKeypadState = secureKeypadState,
        )
    }
}
