/*
 * Builds the post-payment transit card registration screen: the user picks a card company, enters
 * the card number on a secure keypad and, when the view model supplies one, checks an agreement
 * before registering. PostPaymentScreen reads view-model state, owns the keypad and
 * agreement-checkbox state, and passes both into PostPaymentSection, which lays out the scrollable
 * form inside the shared CardRegistrationSection frame. Keypad field contents flow back to the
 * view model through an effect, while registration, dialogs and analytics are triggered from
 * callbacks. CardSelection draws the company row, and the previews render each part with mock
 * data.
 */
package app.card2

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.composable.SecureKeypadState
import app.composable.SecurityLevel
import app.composable.mockSecureKeyItemList
import app.composable.rememberSecureKeypadState
import app.compose2.previewBackground
import com.airbnb.mvrx.compose.collectAsState
import app.resources8.DrawableResources
import app.resources8.StringIds
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking8.CardCompany
import app.booking8.CardCompany.CardCompanyType
import coil.compose.AsyncImage
import com.kakao.t.library.user.data.model.remote.Agreement
import unnamed.RenbezaTheme

/**
 * Connects the view model to the form: it collects state, creates the keypad and checkbox state
 * that outlive recomposition, and turns user actions into view-model calls and an analytics event.
 */
@Composable
internal fun PostPaymentScreen(
    viewModel: CardRegistrationViewModel,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onCancelClick: () -> Unit = {},
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val state by viewModel.collectAsState()
    val scrollState = rememberScrollState()
    // The keypad state is keyed on state.secureKeyItemList, so a new key item list throws away the
    // current state, and any digits already typed, and builds a fresh one. The list gives one
    // SecurityLevel per position, PLAIN, SECURE, SECURE, PLAIN, and 4 is passed as the second
    // argument.
    val secureKeypadState =
        remember(state.secureKeyItemList) {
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
    // The checkbox value lives only in this composable and is never sent to the view model. It
    // resets to unchecked when this screen leaves composition.
    val agreementChecked = remember { mutableStateOf(false) }
    val title = stringResource(StringIds.mdrt_registration_post_title)
    CardRegistrationSection(
        secureKeyItemList = state.secureKeyItemList,
        keypadState = secureKeypadState,
        modifier = modifier,
        scrollState = scrollState,
        title = title,
        isCardValid = state.isRegisterAvailable,
        isAgreementChecked = agreementChecked.value,
        onBack = onCancelClick,
        onRegister = {
            viewModel.registerCard()
            val eventMetas =
                mapOf(
                    "type" to state.type.toMeta(),
                    "name" to (state.card?.name ?: ""),
                )
            analyticsAdapter.logTiara(
                event =
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "광역콜버스_교통카드등록_등록하기",
                        eventMetas = eventMetas,
                    ),
            )
        },
        content = {
            PostPaymentSection(
                secureKeypadState = secureKeypadState,
                checked = agreementChecked.value,
                onCheckedChange = {
                    agreementChecked.value = it
                },
                scrollState = scrollState,
                card = state.card,
                agreement = state.agreements()?.firstOrNull(),
                onCardSelectionClick = {
                    keyboard?.hide()
                    val cardList = state.cardList()
                    if (cardList != null) {
                        viewModel.setDialog(
                            CardListDialog(
                                cardList = cardList,
                            ),
                        )
                    }
                },
            )
        },
    )
    // The key is a snapshot copy of the fields, so the effect runs again only when their contents
    // change, compared by list equality. Each run sends the view model its own copy, which later
    // keypad edits do not alter.
    LaunchedEffect(secureKeypadState.fields.toList()) {
        viewModel.setSecureFields(secureKeypadState.fields.toList())
    }
}

/**
 * Stateless, scrollable form body. Every value and callback comes from the caller, and the
 * defaults let previews render it with only a keypad state.
 */
@Composable
private fun PostPaymentSection(
    secureKeypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    card: CardCompany? = null,
    onCardSelectionClick: () -> Unit = {},
    agreement: Agreement? = null,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // verticalScroll takes the scroll state from PostPaymentScreen, and that same state is also
    // passed to CardRegistrationSection, so both work from one scroll position.
    Column(
        modifier =
            modifier
                .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(StringIds.mdrt_registration_post_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(StringIds.mdrt_registration_post_desc),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )

        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(StringIds.mdrt_registration_card_company_selection),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The clickable modifier is placed before CardSelection's own size, background and padding
        // modifiers, so the whole 56 dp row, padding included, responds to taps.
        CardSelection(
            card,
            modifier =
                Modifier.clickable { onCardSelectionClick() },
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(StringIds.mdrt_registration_card_input),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(modifier = Modifier.height(8.dp))
        CardNumber(secureKeypadState)
        Spacer(modifier = Modifier.height(30.dp))
        // The agreement block is drawn only when an agreement exists. The checked flag and its
        // change callback are passed straight through, so the caller owns the value.
        agreement?.let {
            AgreementSection(
                agreement = it,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            RenbezaTheme.colors.neutral6,
                            RoundedCornerShape(4.dp),
                        )
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

/**
 * Draws the card-company picker row: placeholder text when card is null, otherwise the company
 * logo loaded from imageUrl and the company name, with a fold icon at the trailing edge.
 */
@Composable
private fun CardSelection(
    card: CardCompany?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(
                    RenbezaTheme.colors.bg2,
                    shape = RoundedCornerShape(4.dp),
                )
                .border(
                    1.dp,
                    RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this box take all width left over after the icon, which keeps the icon
        // against the end padding whatever the name's length.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            if (card == null) {
                Text(
                    text = stringResource(StringIds.mdrt_registration_card_company_selection_desc),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body1,
                )
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The logo is fetched from card.imageUrl with no content description.
                    // previewBackground is applied after clipping.
                    AsyncImage(
                        model = card.imageUrl,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(width = 36.dp, height = 24.dp) // w36 h24
                                .clip(RoundedCornerShape(4.dp))
                                .previewBackground(),
                    )
                    Spacer(modifier = Modifier.width(8.dp)) // 이미지-텍스트 간격
                    Text(
                        text = card.name,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1,
                    )
                }
            }
        }
        // The fold icon has no content description and no click handler of its own; taps reach
        // whatever modifier the caller supplied.
        Image(
            painter = painterResource(DrawableResources.ic_16_fold_gray),
            contentDescription = null,
        )
    }
}

@Preview
@Composable
private fun CardSelectionPreview() {
    // The company is built with blank fields and then given only a display name through copy, so
    // the image URL stays empty in the preview.
    CardSelection(
        CardCompany(
            simpleName = "",
            id = 0,
            name = "",
            type = CardCompanyType.PRE,
            imageUrl = "",
        ).copy(name = "KB국민카드"),
    )
}

@Preview
@Composable
private fun CardSelectionEmptyPreview() {
    // Shows the placeholder state that appears before any card company is chosen.
    CardSelection(null)
}

@Preview
@Composable
private fun PostPaymentSectionPreview() {
    // Uses the default remembered keypad state and mock key items in place of view-model data, so
    // no agreement or card appears.
    val secureKeypadState = rememberSecureKeypadState()
    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = secureKeypadState,
        content = {
            PostPaymentSection(
                secureKeypadState = secureKeypadState,
            )
        },
    )
}

@Preview
@Composable
private fun PostPaymentSectionKeypadPreview() {
    val secureKeypadState = rememberSecureKeypadState()
    // Same setup as the previous preview, but with isKeypadVisible set to true so the keypad is
    // drawn over the form.
    CardRegistrationSection(
        secureKeyItemList = mockSecureKeyItemList(),
        keypadState = secureKeypadState,
        isKeypadVisible = true,
        content = {
            PostPaymentSection(
                secureKeypadState = secureKeypadState,
            )
        },
    )
}
