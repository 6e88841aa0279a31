/*
 * Shows the step before a shared car is returned, choosing between a manual self-check list and a
 * system check with smart-key buttons. PreConfirmScreen reads the view model's state and passes
 * plain lists and view-model callbacks to PreConfirmScaffold. When the returnable-car state has no
 * check items, a self-check list is shown, and its Next button stays disabled until the list
 * reports it is checked. Otherwise the first check item is shown with lock and unlock buttons, and
 * a confirm button calls onConfirm. Each path logs one event when its content enters composition
 * and another when its button is clicked.
 */
package confirm.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.fixedFontSize
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import com.airbnb.mvrx.compose.collectAsState
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.sharing.tiara.SharingTiaraLogger
import app.ui.navigation.NavigationButtons
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import returncar.ReturnCarViewModel
import ui.appbar.RenbezaFlatAppBar
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarState

/**
 * Base checklist of four string resources. It is used directly for ordinary cars and by the
 * preview, and it forms the tail of the round-car list.
 */
private val selfCheckItems: List<SelfCheckItem> = listOf(
    SelfCheckItem(textRes = StringIds.sharing_return_self_check_item_1),
    SelfCheckItem(textRes = StringIds.sharing_return_self_check_item_2),
    SelfCheckItem(textRes = StringIds.sharing_return_self_check_item_3),
    SelfCheckItem(textRes = StringIds.sharing_return_self_check_item_4),
)

/**
 * Puts the round-return item first and then the four base items, so round cars see five rows.
 */
private val roundSelfCheckItems: List<SelfCheckItem> =
    listOf(SelfCheckItem(textRes = StringIds.sharing_round_return_self_check_item_1)) + selfCheckItems

/**
 * Chooses the checklist by isRoundCar and converts both lists to ImmutableList before they reach
 * the scaffold. Lock, unlock and checklist actions go straight to the view model, while close and
 * confirm stay with the caller.
 */
@Composable
public fun PreConfirmScreen(
    viewModel: ReturnCarViewModel,
    isRoundCar: Boolean,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onConfirm: () -> Unit = {},
): Unit {
    val returnCarState: ReturnCarState by viewModel.collectAsState()
    // A null async result gives an empty list, which makes the scaffold take the self-check path
    // rather than the system-check path.
    val checkItems: List<ReturnableCarState.CheckItem> =
        returnCarState.getReturnableCarStateAsync()?.checkItems
            ?: emptyList<ReturnableCarState.CheckItem>()
    PreConfirmScaffold(
        items = (if (isRoundCar) roundSelfCheckItems else selfCheckItems).toImmutableList(),
        checkItems = checkItems.toImmutableList(),
        modifier = modifier,
        onClose = onClose,
        onReturnCarCheckList = viewModel::getReturnCarCheckList,
        onLockClick = viewModel::onClickLock,
        onUnlockClick = viewModel::onClickUnlock,
        onConfirm = onConfirm,
    )
}

/**
 * Lays out one or two 115×48 dp pill buttons centered in a full-width row. The lock pill is always
 * drawn, and the unlock pill is drawn to its left only when isUnlocked is true.
 */
@Composable
private fun CarSmartKeySection(
    isUnlocked: Boolean,
    onLockClick: () -> Unit,
    onUnlockClick: () -> Unit,
    modifier: Modifier = Modifier,
): Unit {
    var modifier: Modifier = modifier
        .fillMaxWidth()
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = { ->
            if (isUnlocked) {
                // Clipping to the circle shape before throttledClickable keeps the touch ripple
                // inside the pill outline. Throttling suppresses rapid repeated taps.
                Row(modifier = Modifier
                    .size(width = 115.dp, height = 48.dp)
                    .clip(RenbezaTheme.shapes.circle)
                    .border(width = 1.dp, color = RenbezaTheme.colors.neutral5,
                        shape = RenbezaTheme.shapes.circle)
                    .throttledClickable(onClick = onUnlockClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = { ->
                        Image(painter = painterResource(DrawableResources.ic_32_unlock_green),
                            contentDescription = null)
                        Spacer(modifier = Modifier.width(4.dp))
                        RenbezaText(
                            text = stringResource(StringIds.sharing_return_confirm_door_open),
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = fixedFontSize(14.dp),
                            style = RenbezaTheme.typography.body2,
                        )
                    })
                // This gap exists only when the unlock pill is drawn, so a lone lock pill stays
                // exactly centered.
                Spacer(modifier = Modifier.width(8.dp))
            }
            Row(modifier = Modifier
                .size(width = 115.dp, height = 48.dp)
                .clip(RenbezaTheme.shapes.circle)
                .border(width = 1.dp, color = RenbezaTheme.colors.neutral5,
                    shape = RenbezaTheme.shapes.circle)
                .throttledClickable(onClick = onLockClick),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = { ->
                    Image(painter = painterResource(DrawableResources.ic_32_lock_red),
                        contentDescription = null)
                    RenbezaText(
                        text = stringResource(StringIds.sharing_return_confirm_door_close),
                        color = RenbezaTheme.colors.neutral1,
                        fontSize = fixedFontSize(14.dp),
                        style = RenbezaTheme.typography.body2,
                    )
                })
        })
}

/**
 * Title and explanatory message shared by the self-check and system-check layouts. The 8 dp gap
 * separates the two text styles.
 */
@Composable
private fun ConfirmMessageSection(modifier: Modifier = Modifier): Unit {
    var modifier: Modifier = modifier
        .fillMaxWidth()
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = { ->
            RenbezaText(
                text = stringResource(StringIds.sharing_return_confirm_title),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B,
            )
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = stringResource(StringIds.sharing_return_confirm_message),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        })
}

/**
 * Owns the only local UI state, isChecked. The self-check list writes it, and it gates the Next
 * button. hasCheckItems picks both the bottom button and the body, so they always match each
 * other.
 */
@Composable
private fun PreConfirmScaffold(
    items: ImmutableList<SelfCheckItem>,
    checkItems: ImmutableList<ReturnableCarState.CheckItem>,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onReturnCarCheckList: () -> Unit = {},
    onLockClick: () -> Unit = {},
    onUnlockClick: () -> Unit = {},
    onConfirm: () -> Unit,
): Unit {
    // Not keyed, so it persists across recompositions but resets to false when the scaffold leaves
    // composition. It starts false, so Next is disabled until the list reports a checked state.
    var isChecked: Boolean by remember {
        mutableStateOf(value = false)
    }
    // With system check items the system check is shown, otherwise the self check list
    val hasCheckItems: Boolean = !checkItems.isEmpty()
    RenbezaScaffold(modifier = modifier
        .systemBarsPadding(),
        topBar = { ->
            RenbezaFlatAppBar(navigationIcon = { ->
                NavigationButtons.Back(onClick = onClose)
            })
        },
        bottomBar = { ->
            if (hasCheckItems) {
                // Calls onConfirm before logging, and both run inside one throttled click. The
                // label comes from the same first item the body displays.
                RenbezaButtons.PrimaryH52(onClick = rememberThrottled {
                    onConfirm()
                    SharingTiaraLogger.ReturnProcessActions.clickConfirmSystemCheck()
                },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    content = { ->
                        RenbezaText(text = checkItems.first().getButtonText(LocalContext.current))
                    })
            } else {
                // Does not call onConfirm. It hands off to onReturnCarCheckList, which is wired to
                // viewModel.getReturnCarCheckList.
                RenbezaButtons.PrimaryH52(onClick = rememberThrottled {
                    onReturnCarCheckList()
                    SharingTiaraLogger.ReturnProcessActions.clickConfirmSelfCheckList()
                },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    enabled = isChecked,
                    content = lambda@ { -> RenbezaText(text = stringResource(app.resources8.StringIds.home_next)) })
            }
        },
        content = lambda@ { contentPaddingValues: PaddingValues ->
            if (hasCheckItems) {
                // Only the head of the list is displayed. If the state later delivers a different
                // first item, the body and button text both follow it on recomposition.
                val activeCheckItem: ReturnableCarState.CheckItem = checkItems.first()
                // Only ENGINE_ON reveals the unlock pill. For any other item, CarSmartKeySection
                // shows the lock pill alone.
                val isEngineOn: Boolean = activeCheckItem == ReturnableCarState.CheckItem.ENGINE_ON
                SystemCheckSection(text = activeCheckItem.getText(LocalContext.current),
                    subText = activeCheckItem.getSubText(LocalContext.current),
                    isEngineOn = isEngineOn,
                    modifier = Modifier.padding(contentPaddingValues),
                    onLockClick = onLockClick,
                    onUnlockClick = onUnlockClick)
                // Keyed on Unit, the effect logs once each time this branch enters composition. A
                // change of first item while the branch stays shown does not log again, but
                // switching to the self-check branch and back does.
                LaunchedEffect(key1 = Unit) { SharingTiaraLogger.ReturnProcessActions.systemCheck(activeCheckItem) }
            } else {
                SelfCheckSection(items = items,
                    onCheckChanged = {
                        isChecked = it
                    },
                    modifier = Modifier.padding(contentPaddingValues))
                // Same once-per-entry logging as the system-check branch, for the self-check list.
                LaunchedEffect(key1 = Unit) { SharingTiaraLogger.ReturnProcessActions.selfCheckList() }
            }
        })
}

/**
 * Stacks the shared message above the checklist with 20 dp side padding. onCheckChanged is
 * forwarded unchanged, so the scaffold's isChecked reflects whatever the list reports.
 */
@Composable
internal fun SelfCheckSection(
    items: ImmutableList<SelfCheckItem>,
    onCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
): Unit {
    Column(modifier = modifier
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = { ->
            Spacer(modifier = Modifier.height(20.dp))
            ConfirmMessageSection(modifier = Modifier.padding(horizontal = 20.dp))
            Spacer(modifier = Modifier.height(32.dp))
            SelfCheckListSection(selfCheckList = items,
                modifier = Modifier.padding(horizontal = 20.dp),
                onCheckChanged = onCheckChanged)
        })
}

/**
 * Uses the four-item base list, so the round-car extra row is not shown here.
 */
@Composable
private fun SelfCheckSectionPreview(): Unit {
    RenbezaTheme(content = lambda@ { ->
        SelfCheckSection(items = selfCheckItems.toImmutableList(), onCheckChanged = {})
    })
}

/**
 * The outer column splits the height. The weighted inner column takes everything left after the
 * bottom subText, so the subText stays pinned at the bottom.
 */
@Composable
internal fun SystemCheckSection(
    text: String,
    subText: String,
    isEngineOn: Boolean,
    modifier: Modifier = Modifier,
    onLockClick: () -> Unit = {},
    onUnlockClick: () -> Unit = {},
): Unit {
    Column(modifier = modifier
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = { ->
            Column(modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = { ->
                    Spacer(modifier = Modifier.height(20.dp))
                    ConfirmMessageSection(modifier = Modifier.padding(horizontal = 20.dp))
                    Spacer(modifier = Modifier.height(32.dp))
                    SystemCheckCardSection(text = text,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .weight(1.0f, false))
                    Spacer(modifier = Modifier.height(24.dp))
                    CarSmartKeySection(isUnlocked = isEngineOn,
                        onLockClick = onLockClick,
                        onUnlockClick = onUnlockClick)
                })
            Spacer(modifier = Modifier.height(20.dp))
            RenbezaText(
                text = subText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2,
            )
        })
}

/**
 * isEngineOn = true, so the preview renders both the unlock and lock pills.
 */
@Composable
private fun SystemCheckSectionPreview(): Unit {
    RenbezaTheme(content = lambda@ { ->
        SystemCheckSection(text = "sample text", subText = "sample SubText", isEngineOn = true)
    })
}
