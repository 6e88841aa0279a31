/*
 * Builds the safe-return settings screen in Compose: a scaffold with a back-aware app bar, a
 * content body, and dialogs and pickers layered on top. State comes from a Mavericks view model,
 * and user actions leave as SafeReturnSettingEvent values through onEvent. Activity-result
 * launchers return a searched home, a changed favorite home or a picked phone contact, and each
 * result is turned into an event or a view-model call. Local flags decide which dialog is open.
 * isFinish is set when the agreements dialog appears, so that a later successful save or
 * deactivation sends FinishActivity.
 */
package ui.compose.safeplus

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingState
import com.kakao.taxi.presentation.viewmodel.SafeReturnSettingViewModel
import com.kakao.taxi.ui.SafeReturnScreen
import app.favorite2.FavoritePlace
import app.navigation.LocationSearchContract
import unnamed.RenbezaTheme
import app.util.toast
import app.util.getNameAndNumberFromContactUri
import ui.appbar.RenbezaAppBars
import sensor.findActivity
import app.location8.isCurrentLocaleEnglish
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import app.progress.FullScreenProgress
import app.compose.scaffold.RenbezaScaffold
import renbeza.button.RenbezaButtons
import checkbox.RenbezaCheckboxs
import compose.dialog.RenbezaBottomSheetDialog

/**
 * Bottom-sheet consent dialog with one master checkbox and one checkbox per agreement. Confirm is
 * enabled only while every required agreement is checked; it sends the checked agreements' codes
 * and then closes. The contactList parameter is not read here.
 */
@Composable
fun SafeReturnSettingAgreementsDialog(
    agreements: List<Agreement>?,
    contactList: List<Contact>,
    modifier: Modifier = Modifier,
    onEvent: (SafeReturnSettingEvent) -> Unit = {},
    onDismiss: () -> Unit
) {
    // Nothing to show without agreements
    if (agreements.isNullOrEmpty()) return

    // Master checkbox state. It starts true only when every agreement is required, because only
    // then is every row pre-checked.
    val isAgreed = remember { mutableStateOf(agreements.all { it.required }) }
    // One flag per agreement, by index, pre-checked where the agreement is required. For example,
    // required flags [true, false] start as [true, false], which makes isAgreed false.
    val agreedList = remember { mutableStateOf(agreements.map { it.required }) }

    RenbezaBottomSheetDialog(
        onDismissRequest = onDismiss
    ) {
        // The caller's modifier is chained after clip, background and padding, so it applies
        // inside the rounded, padded sheet.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(RenbezaTheme.colors.primary2)
                .padding(start = 20.dp, end = 20.dp, top = 24.dp, bottom = 20.dp)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Checking or unchecking the master box sets every row to the same value.
                // Unchecking it clears required rows too, which disables Confirm.
                RenbezaCheckboxs.Blue(
                    checked = isAgreed.value,
                    onCheckedChange = { checked ->
                        isAgreed.value = checked
                        agreedList.value = agreedList.value.map { checked }
                    },
                    verticalAlignment = Alignment.Top,
                    contentPadding = PaddingValues(end = 8.dp)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            RenbezaDivider()
            LazyColumn {
                // Each row edits a copy of the list, so the MutableState sees a new value and
                // recomposes. The master flag is then recomputed: it is true only when all rows
                // are checked, including optional ones.
                itemsIndexed(agreements) { index, _ ->
                    RenbezaCheckboxs.Blue(
                        checked = agreedList.value[index],
                        onCheckedChange = { checked ->
                            agreedList.value = agreedList.value.toMutableList().also { it[index] = checked }
                            isAgreed.value = agreedList.value.all { it }
                        }
                    )
                }
            }
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Cancel dismisses without sending anything.
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(weight = 1F),
                    onClick = onDismiss
                ) {
                    Text(text = stringResource(StringIds.base_cancel))
                }
                Spacer(modifier = Modifier.width(8.dp))
                // With required flags [true, false] and rows [true, false], Confirm is enabled and
                // sends only the first code. If the user unchecks row 0, Confirm is disabled until
                // row 0 is checked again.
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier.weight(weight = 1F),
                    onClick = {
                        // The codes of the agreements checked, in list order.
                        onEvent(
                            SafeReturnSettingEvent.PutAgreements(
                                agreements.filterIndexed { i, _ -> agreedList.value.getOrElse(i) { false } }.map { it.code }
                            )
                        )
                        onDismiss()
                    },
                    enabled = isAgreementsChecked(agreements, agreedList)
                ) {
                    Text(text = stringResource(StringIds.base_confirm))
                }
            }
        }
    }
}

// True when every required agreement is checked
private fun isAgreementsChecked(agreements: List<Agreement>, agreedList: MutableState<List<Boolean>>): Boolean =
    agreements.all { !it.required || agreedList.value[agreements.indexOf(it)] }

/**
 * A 1dp divider line in the theme's neutral6 colour, used under the master checkbox.
 */
@Composable
private fun RenbezaDivider() {
    Divider(
        modifier = Modifier.height(1.dp),
        color = RenbezaTheme.colors.neutral6
    )
}

/**
 * Hosts the settings screen. It wires the launchers, dialogs, progress overlay and back handling
 * around the content lambda. The isActivated and modifier parameters are not read in this
 * function.
 */
@Composable
fun SafeReturnSettingScreen(
    isActivated: Boolean,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    viewModel: SafeReturnSettingViewModel = mavericksViewModel(),
    onEvent: (SafeReturnSettingEvent) -> Unit = {},
) {
    val state by viewModel.collectAsState()
    // Despite its name, this holds the composition's Context; it is used for toasts, string lookup
    // and finding the hosting Activity.
    val activity = LocalContext.current
    // Shared with the top bar, where it is attached to the back icon.
    val focusRequester = remember { FocusRequester() }
    // The contact slot that the next contact-picker result fills. It starts at 0 and is handed to
    // the content lambda.
    val contactIndex = remember { mutableIntStateOf(0) }
    // A cancelled location search returns null and sends no event.
    val searchLauncher = rememberLauncherForActivityResult(LocationSearchContract()) { item ->
        if (item != null) {
            onEvent(SafeReturnSettingEvent.RegisterHome(item))
        }
    }
    // Whatever Boolean the favorite screen returns is passed on with a CHANGE request, so the view
    // model decides what to do when nothing changed.
    val favoriteLauncher = rememberLauncherForActivityResult(SafeReturnScreen()) { isChanged ->
        viewModel.requestFavoriteHome(SafeReturnSettingViewModel.FavoriteHomeRequestType.CHANGE, isChanged)
    }
    val isShowTimeDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isShowPlusAgreementDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isFinish = remember { mutableStateOf(false) }

    // The value held by state.home, or null when it holds none. It is passed to the content for
    // launching the favorite-home screen.
    val home = state.home()

    // Handles the contact picker result only when it is RESULT_OK and carries a URI. The number is
    // reduced to digits, so "12-34 56" becomes "123456". If another slot already holds that
    // number, a duplicate toast is shown instead of setting the slot.
    val contactLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        activityResult.takeIf { it.resultCode == Activity.RESULT_OK }?.let {
            // Resolves the picked contact URI to a name and number. A missing data Intent or URI
            // ends the chain with no event and no toast.
            it.data?.takeIf { data -> data.data != null }?.let { target ->
                getNameAndNumberFromContactUri(target.data!!, activity)
            }?.let { phoneContact ->
                phoneContact.number.replace(Regex("\\D"), "").let { phone ->
                    state.contactList.filterIndexed { i, it -> it?.phone == phone && i != contactIndex.intValue }.takeIf { it.isEmpty() }
                        ?.let {
                            // let returns Unit here, which is non-null, so the toast after ?: runs
                            // only when takeIf found a duplicate and returned null. Re-picking the
                            // number already in the same slot is allowed, because that slot is
                            // excluded from the check.
                            onEvent(SafeReturnSettingEvent.SetContactData(contactIndex.intValue, Contact(phoneContact.name.orEmpty(), phone)))
                        }
                        ?: toast(activity, activity.getString(StringResourceIds.taxi_safe_duplicate_contact))
                }
            }
        }
    }

    // Re-runs whenever any of the three save or deactivate results changes.
    LaunchedEffect(
        state.deactivateSafeReturnAsync, state.postSafeReturnAsync, state.putSafeReturnAsync, onEvent
    ) {
        // Finishes only after isFinish was set and at least one of the three requests is Success;
        // a success alone while isFinish is false does nothing.
        if (isFinish.value && (state.deactivateSafeReturnAsync is Success || state.postSafeReturnAsync is Success || state.putSafeReturnAsync is Success))
            onEvent(SafeReturnSettingEvent.FinishActivity)
    }

    RenbezaTheme {
        // Pads the scaffold below the status bar. The content lambda is built with the screen's
        // shared state and launchers and then applied to the scaffold's padding.
        RenbezaScaffold(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            topBar = {
                SafeReturnSettingTopBar(
                    focusRequester = focusRequester,
                    state = state,
                    onEvent = onEvent,
                    context = activity
                )
            }
        ) { paddingValues ->
            SafeReturnSettingContentLambda(
                state,
                activity,
                onEvent,
                isShowTimeDialog,
                searchLauncher,
                favoriteLauncher,
                home,
                viewModel,
                contactLauncher,
                contactIndex,
                isFinish,
                isShowPlusAgreementDialog
            )(paddingValues)
        }
    }

    // Every way of closing the time dialog clears the flag; only confirm also sends SetTime.
    if (isShowTimeDialog.value) {
        // The picker's two wheels are the start and end hours of the safe-return time.
        SafeReturnTimeSelectDialogShow(
            defaultHour = state.startTime,
            defaultMinute = state.endTime,
            onDismiss = {
                isShowTimeDialog.value = false
            },
            onConfirm = { startTime, endTime ->
                isShowTimeDialog.value = false
                onEvent(SafeReturnSettingEvent.SetTime(startTime, endTime))
            },
            onCancel = {
                isShowTimeDialog.value = false
            },
        )
    }

    // The dialog waits until the agreements request has succeeded, even if the flag is already
    // set.
    if (isShowPlusAgreementDialog.value && state.getSafeReturnAgreementsAsync is Success) {
        // Set during composition, so that once the agreements are submitted, a later successful
        // save lets the LaunchedEffect above finish the screen.
        isFinish.value = true
        SafeReturnSettingAgreementsDialog(
            agreements = state.safeReturnAgreements,
            contactList = state.contactList.filterNotNull(),
            onDismiss = { isShowPlusAgreementDialog.value = false },
            onEvent = onEvent
        )
    }

    // Covers the screen only while the post, deactivate or fetch request is loading. The put
    // request does not show this overlay.
    if (state.postSafeReturnAsync is Loading || state.deactivateSafeReturnAsync is Loading || state.getSafeReturnAsync is Loading) {
        FullScreenProgress()
    }

    // Always intercepts system back and routes it through the same check as the app-bar back icon.
    BackHandler(true) {
        handleBackPress(state = state, onEvent = onEvent, activity = activity)
    }
}

/**
 * A bordered settings row: up to three texts on the left, an optional error line under them, and a
 * clickable end icon. The row and the icon have separate click handlers.
 */
@Composable
fun SafeReturnSettingButton(
    text1: String = "",
    text2: String = "",
    text3: String = "",
    isEnabled: Boolean = false,
    textType: ItemSwipeAction = ItemSwipeAction.RIGHT,
    isError: Boolean = false,
    activity: Context = LocalContext.current,
    onIconClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The card is announced as one button whose label joins all three texts and, on error, the
    // cannot-send message.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 56.dp)
            .padding(top = 12.dp, start = 0.dp)
            .clickable(onClick = onClick)
            .semantics {
                // Empty texts still leave their separating spaces in the spoken label.
                contentDescription = "$text1 $text2 $text3 ${ if (isError) activity.getString(StringResourceIds.taxi_safe_return_cannot_send) else "" }"
                role = Role.Button
            },
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        shape = RoundedCornerShape(4.dp),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.bg2)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clearing this column's semantics keeps screen readers from reading the texts a
            // second time after the card's combined label. weight with fill = false lets the
            // column shrink to its content while still leaving room for the icon.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(vertical = 16.dp)
                    .weight(1F, fill = false)
                    .semantics { }
                    .clearAndSetSemantics { },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is skipped when blank. Its minimum width of 88dp lines values up
                    // across rows, and English uses the smaller body2 style.
                    if (text1.isNotBlank()) {
                        Text(
                            text = text1,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .defaultMinSize(minWidth = 88.dp)
                                .padding(end = 12.dp),
                            color = RenbezaTheme.colors.neutral2,
                            style = if (isCurrentLocaleEnglish())
                                RenbezaTheme.typography.body2
                            else
                                RenbezaTheme.typography.body1
                        )
                    }
                    // Enabled and error rows share neutral3; otherwise the value texts use
                    // neutral1.
                    val textColor = if (isEnabled || isError)
                        RenbezaTheme.colors.neutral3
                    else
                        RenbezaTheme.colors.neutral1
                    // The value gets the remaining width with fill = false and is ellipsized to
                    // one line, so the sub text after it stays visible.
                    if (text2.isNotEmpty())
                        Text(
                            text = text2,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .weight(1F, fill = false),
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RenbezaTheme.typography.body1
                        )
                    if (text3.isNotEmpty())
                        Text(
                            text = text3,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .padding(start = 4.dp),
                            color = textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = RenbezaTheme.typography.body1
                        )
                }
                // The error line is red caption text under the values. Its words are also part of
                // the card's spoken label.
                if (isError) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(StringResourceIds.taxi_safe_return_cannot_send),
                        color = RenbezaTheme.colors.primary5,
                        style = RenbezaTheme.typography.caption1
                    )
                }
            }
            Spacer(modifier = Modifier.width(6.dp))
            // The icon has its own circular click target and button role, separate from the card's
            // onClick.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RenbezaTheme.shapes.circle)
                    .clickable(onClick = onIconClick)
                    .semantics { role = Role.Button }
            ) {
                // The icon is chosen by textType: DROP shows a fold arrow, RIGHT a right arrow and
                // DELETE a delete circle. It has no content description of its own.
                RenbezaImage(
                    when (textType) {
                        ItemSwipeAction.DROP -> DrawableResources.ic_16_fold_gray
                        ItemSwipeAction.RIGHT -> DrawableResources.ic_16_arrow_right_big
                        ItemSwipeAction.DELETE -> DrawableResources.ic_24_delete_circle
                    },
                    contentDescription = null
                )
            }
        }
    }
}


/**
 * With unsaved changes, back asks the view model to show the leave popup; otherwise it finishes
 * the hosting Activity, if one is found.
 */
private fun handleBackPress(state: SafeReturnSettingState, onEvent: (SafeReturnSettingEvent) -> Unit, activity: Context) {
    if (state.isChanged()) onEvent(SafeReturnSettingEvent.ShowFinishPopup)
    else activity.findActivity()?.finish()
}

/**
 * Opens the home picker that fits the current state: a location search when no home has been
 * loaded, or the favorite-home screen when it has. Results come back through the launchers'
 * callbacks in SafeReturnSettingScreen.
 */
internal fun launchHomeSearch(
    state: SafeReturnSettingState,
    searchLauncher: ManagedActivityResultLauncher<LocationSearchContract.SearchInput, SearchResultItem?>,
    favoriteLauncher: ManagedActivityResultLauncher<SafeReturnScreen.SafeReturnSearchArg, Boolean>,
    home: FavoritePlace?
) {
    // Any non-Success state of home, including Loading or Fail, opens a fresh search.
    if (state.home !is Success) {
        val title = StringIds.favorite_place_edit_search_title_home
        // The chosen place comes back to searchLauncher's callback and is sent as RegisterHome.
        searchLauncher.launch(
            LocationSearchContract.SearchInput(
                title = title, displayFavorites = setOf(
                    LocationSearchContract.SearchInput.FavoriteTab.MAP,
                    LocationSearchContract.SearchInput.FavoriteTab.CURRENT_LOCATION
                ), // 좌표 홈 > MAP, 현위치 tab 만 출력
                buttonText = LocationSearchContract.SearchInput.ButtonText.CustomText(StringIds.base_general_set),
                displayTarget = LocationTarget.FAVORITE
            )
        )
    } else {
        // Edits the existing home. The screen's Boolean result is handled by favoriteLauncher's
        // callback.
        favoriteLauncher.launch(SafeReturnScreen.SafeReturnSearchArg(home))
    }
}

/**
 * A settings row as the settings content calls it: a title over the value (and a sub line); tapping
 * the row runs actionLabel, the end icon (actionSrc) runs action.
 */
@Composable
fun SafeReturnSettingButton(
    text: String,
    title: String = "",
    subText: String = "",
    isEmpty: Boolean = false,
    isBlocked: Boolean = false,
    actionSrc: ItemSwipeAction = ItemSwipeAction.RIGHT,
    action: () -> Unit = {},
    actionLabel: () -> Unit = {},
) = SafeReturnSettingButton(
    text1 = title,
    text2 = text,
    text3 = subText,
    isEnabled = !isEmpty,
    textType = actionSrc,
    isError = isBlocked,
    onIconClick = action,
    onClick = actionLabel,
)

/** The settings screen's app bar: back, which asks first when there are unsaved changes. */
@Composable
private fun SafeReturnSettingTopBar(
    focusRequester: FocusRequester,
    state: SafeReturnSettingState,
    onEvent: (SafeReturnSettingEvent) -> Unit,
    context: Context,
) {
    // A flat app bar whose only content is the back icon.
    RenbezaAppBars.Flat(
        backgroundColor = RenbezaTheme.colors.white1,
        navigationIcon = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A 48dp circular back target. Tapping it applies the same unsaved-changes check
                // as system back.
                Image(
                    painter = painterResource(DrawableResources.ic_24_back_black),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .focusRequester(focusRequester)
                        .clip(CircleShape)
                        .clickable { handleBackPress(state = state, onEvent = onEvent, activity = context) }
                        .semantics {
                            // This label is a fixed literal rather than a string resource, so it
                            // does not follow the app's locale.
                            contentDescription = "뒤로 가기"
                            role = Role.Button
                        },
                    contentScale = ContentScale.Inside
                )
            }
        }
    )
}
