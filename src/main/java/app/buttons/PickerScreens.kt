/*
 * Renders a bottom-sheet style choice picker in Compose from a ChoiceViewModel, which supplies the
 * title, options, per-name checked states, button labels and the callbacks each row and button
 * invokes. PickerDialogScreen sizes the sheet, shows an optional title, lists the options through
 * SingleChoicePicker or MultiChoicePicker in a scrollable area, then picks a button layout from
 * the multiple flag and whether a cancel label exists. Each option row is a PickerCheckBox whose
 * displayed check comes from the state map rather than the item's own checked field, and toggling
 * it hands the callback a copy of the item with the new value. The preview functions build sample
 * data to render the sheet and a single row.
 */
package app.buttons

import android.content.res.Configuration
import app.design.typography.TDesignTheme
import app.ui3.PickerItem
import app.resource2.DimenIds
import app.resource2.StringIds
import app.ui4.ChoiceViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ui.dialog.ComposeUtil

/**
 * Wraps the sheet in the app theme so colors and typography resolve as on a real screen.
 */
@Composable
fun PickerDialogPreview() {
    TDesignTheme {
        PickerDialogScreen(defaultPickerState)
    }
}

/**
 * Sample options mix rows with and without imgUrl, so the preview shows both logo and text-only
 * rows.
 */
private val brandOptions = listOf(
    PickerItem(
        name = "SK에너지",
        checked = true,
        imgUrl = "https://icons.example/web/icons/brand-v2/1349.png",
    ),
    PickerItem(
        name = "GS칼텍스",
        checked = false,
        imgUrl = "https://icons.example/web/icons/brand-v2/1348.png",
    ),
    PickerItem(name = "현대오일뱅크", checked = true),
    PickerItem(name = "S-OIL", checked = false),
    PickerItem(name = "기타", checked = false),
)
/**
 * Sample state is built once when the file loads and uses multi-select with both button labels
 * set, so the preview shows the cancel and submit pair; the submit listener does nothing.
 */
private val defaultPickerState = ChoiceViewModel().apply {
    title = "주유소 브랜드"
    btnSubmitTxt = "적용하기"
    btnCancelTxt = "초기화"
    options = brandOptions
    multiple = true
    submitListener = {}
}

/**
 * Reads the view model's fields on each composition, so the state it holds determines which picker
 * variant and which buttons appear.
 */
@Composable
fun PickerDialogScreen(
    viewModel: ChoiceViewModel
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(color = MaterialTheme.colors.background),

        ) {
        // Portrait sheets stop 56dp short of the screen height, while landscape uses the full
        // height; an 800dp screen gives 744dp in portrait and 800dp in landscape.
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        val dialogMaxHeight = screenHeight - 56.dp
        // 화면 회전시 full screen
        val isLandScape =
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
        val bottomSheetHeight = if (isLandScape) screenHeight else dialogMaxHeight
        // heightIn only caps the height, so a short list yields a shorter sheet; statusBarsPadding
        // keeps content below the status bar when the sheet reaches full height.
        Column(
            modifier = Modifier
                .heightIn(max = bottomSheetHeight)
                .fillMaxWidth()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )
            // With a null title no title row is composed, and the list follows the 24dp spacer
            // directly.
            val titleMsg: String? = viewModel.title
            titleMsg?.let {
                Title(text = titleMsg)
            }

            // Weight with fill = false lets the list shrink to its content yet give up space first
            // when the sheet hits its cap, so the list scrolls while the buttons below stay
            // visible.
            LazyColumn(modifier = Modifier.weight(weight = 1f, fill = false)) {
                // Both pickers are placed as a single item, so every option row is composed
                // together inside that one item rather than lazily one by one.
                item {

                    // The two branches differ in which view model handler receives the toggled
                    // item copy.
                    if (viewModel.multiple) {
                        MultiChoicePicker(
                            options = viewModel.options,
                            states = viewModel.states,
                            modifier = Modifier.fillMaxWidth(),
                        ) { item ->
                            viewModel.onCheckedChangedMultiple(item)
                        }
                    } else {
                        SingleChoicePicker(
                            options = viewModel.options,
                            states = viewModel.states,
                            modifier = Modifier.fillMaxWidth(),

                            ) { item ->
                            viewModel.onCheckedChangedSingle(item)
                        }
                    }

                }
            }


            // A null submit label falls back to the app's apply string, while a null cancel label
            // removes the cancel button entirely.
            val btnSubmitText = viewModel.btnSubmitTxt ?: stringResource(StringIds.txt_apply)
            val btnCancelText = viewModel.btnCancelTxt

            //멀티 선택 - 확인 / 취소
            if (viewModel.multiple) {
                // Weights split the row 1:2 between cancel and submit after the 8dp spacer;
                // without a cancel label, submit is the only weighted child and takes the whole
                // row.
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The spacer is inside this block so no gap is left when there is no cancel
                    // button.
                    btnCancelText?.let {
                        // 멀티선택에서 취소 버튼 (취소/초기화)
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            NegativeButton(
                                onClick = { viewModel.onClickNegative() },
                                text = btnCancelText //취소
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .width(8.dp)
                        )
                    }

                    // 멀티선택 확인 버튼
                    Column(
                        modifier = Modifier.weight(2f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Multi-select submit stays enabled even when nothing is checked, unlike
                        // the single-choice layout below.
                        PositiveButton(
                            enabled = true,
                            onClick = { viewModel.onSubmit() },
                            text = btnSubmitText
                        )
                    }
                }
            }

            //단독 선택 - 완료
            else {
                // The single-choice submit button is enabled only when the view model reports a
                // checked option.
                if (btnCancelText == null) { //단독 선택 - 확인 버튼만
                    ButtonScreen(
                        onNegativeClick = null,
                        onPositiveClick = { viewModel.onSubmit() },
                        positiveTxt = btnSubmitText,
                        negativeTxt = null,
                        positiveEnabled = viewModel.hasChecked,
                    )
                } else { //단독 선택 - 확인 / 취소 버튼 모두
                    ButtonScreen(
                        onNegativeClick = { viewModel.onClickNegative() },
                        onPositiveClick = { viewModel.onSubmit() },
                        positiveTxt = btnSubmitText,
                        negativeTxt = btnCancelText,
                        positiveEnabled = viewModel.hasChecked,
                    )
                }
            }
            // Bottom margin below the buttons, applied in every layout.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
            )

        }
    }
}

/**
 * Previews one row in its checked state; the callback is empty, so tapping changes nothing.
 */
@Composable
fun Preview_PickerCheckBox() {
    TDesignTheme {
        PickerCheckBox(
            item = PickerItem(
                name = "SK에너지",
                checked = true,
                imgUrl = "https://icons.example/web/icons/brand-v2/1349.png"
            ),
            checked = true,
            onCheckedChange = {}
        )
    }
}

/**
 * Slot-based row: the caller supplies the modifier, an optional leading composable and the text
 * content, which fills a weighted inner row, while the trailing check mark matches the fixed
 * overload below.
 */
@Composable
fun PickerCheckBox(
    modifier: Modifier,
    textContent: @Composable (RowScope.() -> Unit),
    leading: (@Composable () -> Unit)? = null,
    item: PickerItem,
    checked: Boolean,
    onCheckedChange: ((PickerItem) -> Unit)?,
) {
    // Padding is applied after toggleable, so the 20dp side margins are part of the tappable area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = { checked -> onCheckedChange?.invoke(item.copy(checked = checked)) },
            )
            .padding(start = 20.dp, end = 20.dp)
    ) {

        leading?.invoke()

        //item
        Row(
            modifier = Modifier.weight(1f, true),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            textContent.invoke(this)
        }

        // The 24dp box is reserved whether or not the check is visible, so text width does not
        // jump when toggling.
        Box(
            modifier = Modifier
                .padding(start = 12.dp)
                .size(24.dp)
                .background(Color.Transparent)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.CenterEnd
        ) {
            // qualified to use the unscoped overload inside the nested Box
            androidx.compose.animation.AnimatedVisibility(
                visible = checked
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary
                )
            }
        }
    }
}

/**
 * Fixed 56dp row showing an optional logo, the name and a check mark; its look depends on the
 * checked argument, not on item.checked.
 */
@Composable
fun PickerCheckBox(
    item: PickerItem,
    checked: Boolean,
    onCheckedChange: ((PickerItem) -> Unit)?,
) {

    // The Checkbox role gives accessibility services the toggle state, which is why the check icon
    // has no content description.
    Row(
        modifier = Modifier
            .toggleable(
                value = checked,
                role = Role.Checkbox,
                onValueChange = {
                    if (onCheckedChange != null) {
                        // Invoked with the value toggleable computes, which is the inverse of the
                        // current checked argument.
                        onCheckedChange.invoke(item.copy(checked = it))
                    }
                })
            .height(56.dp)
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        //logo
        item.imgUrl?.let {
            // A logo is drawn only when imgUrl is non-null; otherwise the name starts at the row's
            // left padding.
            AsyncImage(
                model = it,
                contentDescription = item.name,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
        }

        //item
        Text(
            text = item.name,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f, true),
            color = if (checked) {
                // The name takes the primary color while checked, repeating the check mark's
                // signal.
                MaterialTheme.colors.primary
            } else {
                MaterialTheme.colors.onBackground
            },
            fontSize = ComposeUtil.getSpDimension(DimenIds.navi_ui_body1),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Reserves fixed space at the end so the name's weighted width stays the same in both
        // states.
        Box(
            modifier = Modifier
                .padding(start = 12.dp)
                .size(24.dp)
                .background(Color.Transparent)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.CenterEnd
        ) {
            // qualified to use the unscoped overload inside the nested Box
            androidx.compose.animation.AnimatedVisibility(
                visible = checked
            ) {
                Icon(
                    modifier = Modifier,
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
    }
}


/**
 * A row is composed for an option only if states has an entry under its name; options without one
 * are skipped, and options with the same name share one state.
 */
@Composable
fun SingleChoicePicker(
    options: List<PickerItem>,
    states: Map<String, MutableState<Boolean>>,
    modifier: Modifier,
    checkChangedAction: ((PickerItem) -> Unit),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Rows appear in the order of options, not the order of the state map.
        options.forEach { item ->
            states[item.name]?.let { itemState ->
                PickerCheckBox(
                    item = item,
                    checked = itemState.value,
                    onCheckedChange = checkChangedAction
                )
            }
        }
    }
}

/**
 * Builds its rows the same way as SingleChoicePicker; it is the multi-select branch in
 * PickerDialogScreen that passes it the view model's multiple-selection handler.
 */
@Composable
fun MultiChoicePicker(
    options: List<PickerItem>,
    states: Map<String, MutableState<Boolean>>,
    modifier: Modifier,
    checkChangedAction: ((PickerItem) -> Unit),
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {

        // The checked value comes from the matching MutableState, so changes to that state
        // recompose the affected rows.
        options.forEach { item ->
            states[item.name]?.let { itemState ->
                PickerCheckBox(
                    item = item,
                    checked = itemState.value,
                    onCheckedChange = checkChangedAction
                )
            }
        }
    }
}
