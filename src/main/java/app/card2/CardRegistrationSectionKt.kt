/*
 * Builds the Compose pieces of a card registration screen: an app bar with a back action, a bottom
 * sheet with a grid for picking a card company, a row of card number fields, and a scaffold that
 * holds them. CardRegistrationSection puts AppBarSection at the top, the caller's content in the
 * middle and a register button at the bottom of SecureKeypadScaffold. It hands one
 * SecureKeypadState and one ScrollState to those children. No state is kept here: selection, card
 * validity and agreement flags come in as parameters, and user actions go out through callbacks.
 * The private preview functions call these composables with sample values.
 */
package app.card2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.composable.AppBarButton
import app.composable.PlainTextField
import app.composable.ScrollableAppBar
import app.composable.SecureKeyItem
import app.composable.SecureKeypadScaffold
import app.composable.SecureKeypadState
import app.composable.SecureTextField
import app.composable.SecurityLevel
import app.composable.rememberSecureKeypadState
import app.compose2.VerticalGrid
import app.compose2.previewBackground
import app.resources8.StringIds
import com.kakao.taxi.R
import app.booking8.CardCompany
import coil.compose.AsyncImage
import compose.dialog.RenbezaCommonBottomSheet
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The back button goes in the actions slot of ScrollableAppBar, and the caller's scroll state is
 * passed through unchanged. CardRegistrationSection uses this to give the bar the same ScrollState
 * it receives. With the default no-op onBack, the button still appears but does nothing.
 */
@Composable
fun AppBarSection(
    title: String,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onBack: () -> Unit = {},
) {
    ScrollableAppBar(
        title = title,
        modifier = modifier,
        scrollState = scrollState,
        actions = {
            AppBarButton(
                onClick = onBack,
                content = {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "back",
                    )
                },
            )
        },
    )
}

/**
 * The initial value of rememberScrollState is in pixels, so the bar is drawn as if the content had
 * already scrolled by 200 pixels.
 */
@Composable
private fun AppBarSectionPreview() {
    AppBarSection(
        title = "간편결제 교통카드 등록",
        scrollState = rememberScrollState(initial = 200),
    )
}

@Composable
fun CardItem(
    card: CardCompany,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: (CardCompany) -> Unit = {},
) {
    // The border is 1dp wide in every state, and only its color changes, becoming transparent when
    // unselected. Selecting a card therefore never changes its size or shifts the grid.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(
            1.dp,
            if (isSelected) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.transparent,
        ),
        elevation = 0.dp,
    ) {
        // clickable comes before padding, so the padded area is also part of the touch target. The
        // click reports the CardCompany itself, not its position in the list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2)
                .clickable { onClick(card) }
                .padding(horizontal = 12.dp, vertical = 11.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo loads asynchronously from card.imageUrl into a fixed 36x24dp slot with
            // rounded corners. It has no content description because the short name is shown below
            // it.
            AsyncImage(
                model = card.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp, 24.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .previewBackground(),
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The label color follows the border: neutral1 when selected, matching the selected
            // border, and neutral2 otherwise.
            Text(
                text = card.simpleName,
                modifier = Modifier.background(RenbezaTheme.colors.bg2),
                color = when (isSelected) {
                    true -> RenbezaTheme.colors.neutral1
                    false -> RenbezaTheme.colors.neutral2
                },
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

@Composable
fun CardListDialog(
    cardList: List<CardCompany>,
    modifier: Modifier = Modifier,
    onSelect: (CardCompany) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Both the sheet's own dismiss request and the close button inside the content lead to the
    // same onDismiss. Choosing a card only calls onSelect.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismiss,
        content = {
            CardListDialogContent(
                list = cardList,
                onSelect = onSelect,
                onDismiss = onDismiss
            )
        },
    )
}

@Composable
private fun CardListDialogContent(
    list: List<CardCompany>,
    onSelect: (CardCompany) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the background is painted inside the rounded top corners
    // and not as a full rectangle.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.primary2)
            .padding(top = 24.dp, bottom = 20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringIds.mdrt_registration_card_company_selection),
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.title2B,
            )
            Spacer(modifier = Modifier.height(17.dp))
            Divider(color = RenbezaTheme.colors.neutral6)
            Spacer(modifier = Modifier.height(16.dp))
            // The grid has three columns, so the twelve preview cards need four rows. Each
            // CardItem keeps the default isSelected of false, so no selection border appears in
            // this list.
            VerticalGrid(
                items = list,
                columns = 3,
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalSpacing = 8.dp,
                verticalSpacing = 8.dp,
                content = { cardCompany ->
                    CardItem(
                        card = cardCompany,
                        onClick = onSelect,
                    )
                },
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The outlined close button calls onDismiss, the same callback the sheet uses when it
            // is dismissed.
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                onClick = onDismiss,
                content = {
                    Text(text = stringResource(R.string.mdrt_registration_card_close))
                }
            )
        }
    }
}

@Composable
private fun CardListDialogPreview() {
    // This is a base card that the list below copies, changing only simpleName on each copy.
    val card = CardCompany(
        id = 0L,
        name = "",
        simpleName = "",
        type = CardCompany.CardCompanyType.PRE,
        imageUrl = ""
    )
    // One sample card per company name, differing only in the short display name
    val list = listOf(
        "KB국민", "신한", "BC",
        "농협", "현대", "삼성", "하나", "롯데", "씨티",
        "우리", "카카오뱅크", "기타",
    ).map { card.copy(simpleName = it) }

    CardListDialogContent(
        list = list,
        onSelect = {},
        onDismiss = {},
    )
}

@Composable
fun CardNumber(
    keypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // Each entry in keypadState.fields produces one field. SECURE entries use SecureTextField
        // and every other level uses PlainTextField. Both get the entry's index and the shared
        // state. Each field is 72x56dp with 10dp between them, centered as a group, so four fields
        // take 4*72 + 3*10 = 318dp.
        keypadState.fields.forEachIndexed { index, field ->
            if (field.type == SecurityLevel.SECURE) {
                SecureTextField(
                    index = index,
                    keypadState = keypadState,
                    modifier = Modifier.size(72.dp, 56.dp)
                )
            } else {
                PlainTextField(
                    index = index,
                    keypadState = keypadState,
                    modifier = Modifier.size(72.dp, 56.dp)
                )
            }
        }
    }
}

@Composable
private fun CardNumberPreview() {
    // Uses a newly remembered keypad state, so the fields shown are whatever that state has by
    // default.
    CardNumber(
        keypadState = rememberSecureKeypadState(),
        modifier = Modifier.padding(20.dp),
    )
}

@Composable
fun CardRegistrationSection(
    secureKeyItemList: List<SecureKeyItem>,
    keypadState: SecureKeypadState,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    title: String = "",
    isKeypadVisible: Boolean = false,
    isCardValid: Boolean = false,
    isAgreementChecked: Boolean = false,
    onBack: () -> Unit = {},
    onRegister: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // imePadding is added to the caller's modifier, so the scaffold shrinks while the system soft
    // keyboard is open. isKeypadVisible only sets whether the secure input starts out focused;
    // later changes are up to the scaffold.
    SecureKeypadScaffold(
        secureKeyItemList = secureKeyItemList,
        keypadState = keypadState,
        modifier = modifier.imePadding(),
        isSecureInitiallyFocused = isKeypadVisible,
        topContent = {
            AppBarSection(
                title = title,
                scrollState = scrollState,
                onBack = onBack,
            )
        },
        bottomContent = {
            RegisterButton(
                enabled = (isCardValid && isAgreementChecked),
                onClick = onRegister,
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        },
    )
}

@Composable
private fun RegisterButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // fillMaxWidth comes before both padding calls, so the 20dp bottom and side insets are taken
    // from the full width. Together they give padding of 20dp on the start, end and bottom.
    RenbezaButtons.PrimaryH52(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
            .padding(horizontal = 20.dp),
        enabled = enabled,
        onClick = onClick,
        content = {
            Text(text = stringResource(R.string.mdrt_registration_card_register))
        }
    )
}
