/*
 * Renders a confirm dialog as a full-width surface with rounded top corners, driven entirely by a
 * ConfirmDialogViewModel. The view model supplies the icon, title, message, optional checkbox
 * text, button labels and listeners. The checkbox state is observed from its isChecked LiveData
 * and handed to whichever button listener fires. Preview composables wrap the screen in
 * TDesignTheme in light and dark modes using a fixed sample model.
 */
package app.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.design.typography.TDesignTheme
import app.resource2.DimenIds
import app.resource2.DrawableIds
import app.ui4.ConfirmDialogViewModel

/**
 * Sample model used only by the previews; every listener is a no-op and bgTouchCancelable is off.
 */
private val defaultModel = ConfirmDialogViewModel().apply {
    title = "알림"
    msg = "내 장소에 저장하시겠습니까?"
    bgTouchCancelable = false
    checkBoxTxt = "다시 보지 않기"
    iconRes = DrawableIds.navi_ic_48_info
    titleSizeRes = DimenIds.navi_ui_title2
    cancelBtnText = "No"
    okBtnText = "Yes"
    isWarning = false
    negativeListener = { }
    positiveListener = { }
    dismissListener = { }
}

@Composable
fun ConfirmDialogScreen(
    viewModel: ConfirmDialogViewModel,
    extraScreen: @Composable () -> Unit,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null
) {
    // Reads false until the LiveData emits, so a click before any emission reports unchecked.
    val isChecked by viewModel.isChecked.observeAsState(false)

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(MaterialTheme.colors.background)
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The button group is pinned to the bottom and the alert column's bottom is linked to
            // the buttons' top, so the content always stacks above the buttons.
            ConstraintLayout {
                val (alertGroup, btnGroup) = createRefs()
                Column(
                    modifier = Modifier.constrainAs(alertGroup) {
                        width = Dimension.matchParent
                        // preferredWrapContent lets the column wrap its content but still shrink
                        // when the constraints leave less room.
                        height = Dimension.preferredWrapContent
                        top.linkTo(parent.top)
                        bottom.linkTo(btnGroup.top)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Title(viewModel.iconRes, viewModel.title, viewModel.titleSizeRes)
                    extraScreen()
                    // Falls back to centered text when the view model gives no alignment.
                    Message(viewModel.msg, viewModel.msgColor, viewModel.textAlign ?: TextAlign.Center)
                    // The checkbox appears only when checkBoxTxt is non-null; a toggle goes
                    // through onCheckedChanged, and the new value comes back here through the
                    // observed isChecked LiveData.
                    viewModel.checkBoxTxt?.let {
                        RoundedCheckBox(isChecked, it, { isChecked ->
                            viewModel.onCheckedChanged(isChecked)
                        })
                    }
                }
                // The positive label falls back to the platform OK string when okBtnText is null,
                // while the negative label is passed through unchanged.
                ButtonScreen(
                    modifier = Modifier.constrainAs(btnGroup) {
                        height = Dimension.wrapContent
                        bottom.linkTo(parent.bottom)
                    },
                    contentModifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    onNegativeClick = viewModel.negativeListener?.let {
                        {
                            // A null listener yields a null click handler; otherwise the wrapper
                            // reads the delegated isChecked when clicked, so it forwards the
                            // current checkbox state.
                            it(isChecked)
                        }
                    },
                    onPositiveClick = viewModel.positiveListener?.let {
                        {
                            it(isChecked)
                        }
                    },
                    positiveTxt = viewModel.okBtnText ?: stringResource(id = android.R.string.ok),
                    negativeTxt = viewModel.cancelBtnText,
                    isWarning = viewModel.isWarning,
                    firstContent = leadingContent,
                    secondContent = trailingContent
                )
            }
        }
    }
}

@Composable
internal fun PreviewConfirmDialog() {
    // No extra screen content and no leading or trailing slots.
    ConfirmDialogScreen(defaultModel, { })
}

@Composable
private fun LightModePreviewConfirmDialog() {
    // The boolean selects dark mode, so false renders the light variant.
    TDesignTheme(false) {
        PreviewConfirmDialog()
    }
}

@Composable
private fun DarkModePreviewConfirmDialog() {
    TDesignTheme(true) {
        PreviewConfirmDialog()
    }
}
