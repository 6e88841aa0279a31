/*
 * Builds the body of the safe return settings screen as one scrollable column: a title and
 * description, a ride-time row, a destination row, two contact slots, the save or deactivate
 * buttons, and a shaded caution list. Every value shown is read from the SafeReturnSettingState
 * passed in. User actions leave through the MutableState flags, the three activity result
 * launchers, the view model's deleteContact and the onEvent callback, so the class holds no
 * mutable state of its own.
 */
package ui.compose.safeplus

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.favorite2.FavoritePlace
import app.navigation.LocationSearchContract
import app.resources3.StringResourceIds
import app.location8.convertToStandardTime
import app.location8.maskFormatPhoneNumber
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingState
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingViewModel
import com.kakao.taxi.ui.SafeReturnScreen
import renbeza.button.RenbezaButtons
import app.text.styled.dpToSp
import unnamed.RenbezaTheme

/**
 * Takes everything it renders or triggers as constructor fields. It implements a composable
 * function type taking PaddingValues, so an instance can be passed wherever such a content lambda
 * is expected.
 */
internal class SafeReturnSettingContentLambda(
    private val state: SafeReturnSettingState,
    private val context: Context,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
    private val isAgreed: MutableState<Boolean>,
    private val searchLauncher: androidx.activity.compose.ManagedActivityResultLauncher<LocationSearchContract.SearchInput, SearchResultItem?>,
    private val contactPickLauncher: androidx.activity.compose.ManagedActivityResultLauncher<SafeReturnScreen.SafeReturnSearchArg, Boolean>,
    private val favoritePlace: FavoritePlace?,
    private val viewModel: SafeReturnSettingViewModel,
    private val contactLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val selectedContactIndex: MutableIntState,
    private val deactivatePopupOpen: MutableState<Boolean>,
    private val agreementsDialogOpen: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Rebuilt on each recomposition; the text and enabled flags are recomputed from the current
     * state fields each time.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // fillMaxSize comes first, then the incoming padding, so the content sits inside the
        // insets it is given. verticalScroll is applied last so the whole page, caution section
        // included, scrolls as one.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                // The size comes from dpToSp(24) rather than a typography style, unlike the other
                // texts here. The heading semantics below lets accessibility services jump between
                // section titles.
                Text(
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = dpToSp(24),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 8.dp)
                        .semantics {
                            heading()
                        },
                    text = stringResource(
                        id = StringResourceIds.taxi_safe_return_banner_title
                    )
                )
                Text(
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 8.dp),
                    text = stringResource(
                        id = StringResourceIds.taxi_safe_return_setting_description
                    )
                )
                Text(
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 48.dp)
                        .semantics {
                            heading()
                        },
                    text = stringResource(
                        id = StringResourceIds.taxi_safe_return_setting_title1
                    )
                )
                // The time row is set to ItemSwipeAction.DROP, and its two callbacks only set
                // isAgreed.value to true. They are wrapped in remember, so the same lambda
                // instances are reused across recompositions.
                SafeReturnSettingButton(
                    title = stringResource(
                        id = StringResourceIds.taxi_safe_return_setting_ride_time_hint
                    ),
                    text = if (state.startTime == state.endTime) {
                        // Equal start and end times are shown as the all-day label rather than as
                        // a range.
                        stringResource(
                            id = StringResourceIds.taxi_safe_return_time_all_day
                        )
                    } else {
                        // Otherwise each time is formatted with convertToStandardTime using the
                        // context, and the two results are joined by "~".
                        state.startTime.convertToStandardTime(context) + "~" + state.endTime.convertToStandardTime(context)
                    },
                    actionSrc = ItemSwipeAction.DROP,
                    // Both the row and its icon open the time picker.
                    action = remember { { isAgreed.value = true } },
                    actionLabel = remember { { isAgreed.value = true } }
                )
                // The destination name is shown only when the destination is not empty and the
                // name is non-null. Otherwise the register-home hint appears, and isEmpty passes
                // the empty flag on for styling. The row and its icon both call launchHomeSearch
                // with the same arguments.
                SafeReturnSettingButton(
                    title = stringResource(
                        id = StringResourceIds.taxi_destination_location
                    ),
                    text = if (!state.destinationIsEmpty && state.destinationName != null) {
                        state.destinationName
                    } else {
                        stringResource(
                            id = StringResourceIds.taxi_safe_return_register_home_hint
                        )
                    },
                    isEmpty = state.destinationIsEmpty,
                    action = { launchHomeSearch(state, searchLauncher, contactPickLauncher, favoritePlace) },
                    actionLabel = { launchHomeSearch(state, searchLauncher, contactPickLauncher, favoritePlace) }
                )
                Text(
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 40.dp)
                        .semantics {
                            heading()
                        },
                    text = stringResource(
                        id = StringResourceIds.taxi_safe_return_who_send
                    )
                )
                (0..1).forEach { index ->
                    val item = state.contactList.getOrNull(index)
                    // There are always exactly two slots, taken from indexes 0 and 1, and
                    // getOrNull makes a missing entry null. Any contacts past index 1 are not
                    // shown. When the name equals the phone after dashes are removed, the name is
                    // blanked. For example, a name of 010-1234-5678 with a phone of 01012345678
                    // gives an empty title, and the masked phone appears as subText. A null item
                    // shows the select-contact hint with an empty subText, isEmpty set to true and
                    // isBlocked set to false.
                    SafeReturnSettingButton(
                        text = item?.let { if (it.name.replace("-", "") == it.phone.replace("-", "")) "" else it.name }
                            ?: stringResource(
                                id = StringResourceIds.taxi_safe_return_select_contact
                            ),
                        subText = item?.phone?.maskFormatPhoneNumber() ?: "",
                        isEmpty = item == null,
                        isBlocked = item?.restricted == true,
                        // The icon deletes a filled contact or picks one for an empty row; the row
                        // itself always picks the contact for this slot.
                        action = {
                            if (item != null) {
                                // A filled slot's icon is ItemSwipeAction.DELETE, and pressing it
                                // asks the view model to remove that exact contact item.
                                viewModel.deleteContact(item)
                            } else {
                                // The slot index is written before the picker is launched, so the
                                // index in effect is the one for the slot that opened it.
                                selectedContactIndex.intValue = index
                                ContactPickLauncher(contactLauncher).invoke()
                            }
                        },
                        actionLabel = {
                            selectedContactIndex.intValue = index
                            ContactPickLauncher(contactLauncher).invoke()
                        },
                        actionSrc = if (item == null) ItemSwipeAction.RIGHT else ItemSwipeAction.DELETE
                    )
                }
                // Once the setting is on, the screen shows a deactivate button and a save button
                // side by side. Before that, it shows only the single save button in the else
                // branch.
                if (state.isSettingOn) {
                    Row(
                        modifier = Modifier.padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The string is read once and used both as the visible label and as the
                        // button's spoken description, so the two cannot differ.
                        val notiOffText = stringResource(StringResourceIds.taxi_safe_return_noti_off)
                        // remember is keyed on onEvent, so the click handler is rebuilt only when
                        // a different onEvent callback arrives.
                        RenbezaButtons.OutlinedH52(
                            onClick = remember(onEvent) { DeactivatePopupClick(onEvent, deactivatePopupOpen) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .semantics(
                                    mergeDescendants = true
                                ) {}
                                .clearAndSetSemantics {
                                    // clearAndSetSemantics drops the semantics of the child text.
                                    // A screen reader then announces the button once, using only
                                    // this description.
                                    contentDescription = notiOffText
                                },
                            content = OutlinedTextEllipsis(notiOffText)
                        )
                        val alarmText = stringResource(StringResourceIds.taxi_safe_return_setting_alarm)
                        // When the setting is already on, saving needs both a change from the
                        // stored settings and a valid configuration. Both buttons have weight 1f,
                        // so they split the row width equally, and this one's 8dp start gap is
                        // taken from its own share.
                        RenbezaButtons.PrimaryH52(
                            onClick = remember(onEvent) { AgreementsClick(onEvent, agreementsDialogOpen) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(start = 8.dp)
                                .semantics(
                                    mergeDescendants = true
                                ) {}
                                .clearAndSetSemantics {
                                    contentDescription = alarmText
                                },
                            enabled = (state.isChanged() && state.isAvailableSet()),
                            content = PrimaryTextEllipsis(alarmText)
                        )
                    }
                } else {
                    // With the setting off, there is nothing to compare against, so only
                    // isAvailableSet gates the button. It opens the same AgreementsClick flow as
                    // the save button above.
                    RenbezaButtons.PrimaryH52(
                        onClick = remember(onEvent) { AgreementsClick(onEvent, agreementsDialogOpen) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp),
                        enabled = state.isAvailableSet(),
                        content = PrimaryTextEllipsis(
                            stringResource(StringResourceIds.taxi_safe_return_setting_alarm)
                        )
                    )
                }
            }
            // The 20dp top padding is applied before the background, so the gap above the caution
            // block stays uncoloured. The horizontal and vertical padding is applied after it, so
            // it falls inside the shaded area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .background(color = RenbezaTheme.colors.bg2)
                    .padding(horizontal = 20.dp, vertical = 32.dp)
            ) {
                Text(
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2B,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .semantics {
                            heading()
                        },
                    text = stringResource(
                        id = StringResourceIds.taxi_safe_return_caution_title
                    )
                )
                // Six fixed caution strings are rendered in order. Each is prefixed with "- " as a
                // bullet and spaced 8dp below the previous text.
                listOf(
                    StringResourceIds.taxi_safe_return_setting_caution_description1,
                    StringResourceIds.taxi_safe_return_setting_caution_description2,
                    StringResourceIds.taxi_safe_return_setting_caution_description3,
                    StringResourceIds.taxi_safe_return_setting_caution_description4,
                    StringResourceIds.taxi_safe_return_setting_caution_description5,
                    StringResourceIds.taxi_safe_return_setting_caution_description6
                ).forEach { textResId ->
                    Text(
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(top = 8.dp),
                        text = "- " + stringResource(id = textResId)
                    )
                }
            }
        }
    }
}
