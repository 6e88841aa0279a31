/*
 * Renders a chat screen from ChatViewModel state and sends every user action back up as a lambda.
 * ChatScreen collects the state and draws only the MainScene case, through MainScreen. MainScreen
 * stacks a header, a privacy notice, either the message list or an empty placeholder, and the
 * typing bar. A photo takes these steps in order: a camera permission check (asking for it if
 * needed), the camera launch with the state's fileUri, and then requestMakePictureFile once a
 * capture succeeds. ChatDialogScreen runs alongside the screen and watches the dialog field on its
 * own, turning each show request into a host callback and then resetting the field.
 */
package com.kakao.splyt.presentation.chat

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.model.Message2
import app.chat.ChatFeature
import app.chat.ChatTemplate
import app.ui.util.toast
import chat.ChatTiara
import com.airbnb.mvrx.compose.collectAsState
import resources.DrawableResources
import resources.StringResources
import ui.tooltip.AnchorPosition
import ui.tooltip.AnchorTooltipOutline
import unnamed.RenbezaTheme

/**
 * Turns each pending dialog request into a call to the matching host callback, passing along the
 * scene and any payload it carries. The callback runs during composition, not in an effect, and
 * the dialog is then set back to NoneDialog. Without that reset the same dialog would fire again
 * on every recomposition that still saw the old value. NoneDialog and any other value do nothing.
 */
@Composable
fun ChatDialogScreen(
    chatViewModel: ChatViewModel,
    showPermissionDialog: () -> Unit,
    showDuplicatedMessageDialog: () -> Unit,
    showSimpleMessageDialog: (ChatScene.MainScene) -> Unit,
    showDirectMessageRetryDialog: (ChatScene.MainScene, String) -> Unit,
    showSimpleMessageRetryDialog: (ChatScene.MainScene, ChatTemplate) -> Unit,
    showPictureMessageRetryDialog: (ChatScene.MainScene) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collects only the dialog property, so changes elsewhere in ChatState do not recompose this
    // function.
    val dialog = chatViewModel.collectAsState(ChatState::dialog).value
    when (dialog) {
        is ChatDialog.ShowDuplicatedMessageDialog -> {
            showDuplicatedMessageDialog()
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        is ChatDialog.ShowDirectMessageRetryDialog -> {
            showDirectMessageRetryDialog(
                dialog.scene,
                dialog.message,
            )
            // Resets right after the callback so that the retry dialog opens once per request.
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        is ChatDialog.ShowSimpleMessageRetryDialog -> {
            showSimpleMessageRetryDialog(dialog.scene, dialog.chatTemplate)
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        is ChatDialog.ShowPictureMessageRetryDialog -> {
            showPictureMessageRetryDialog(dialog.scene)
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        is ChatDialog.ShowPermissionDialog -> {
            showPermissionDialog()
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        is ChatDialog.ShowSimpleMessageDialog -> {
            showSimpleMessageDialog(dialog.scene)
            chatViewModel.setDialog(ChatDialog.NoneDialog)
        }

        else -> {}
    }
}

@Composable
fun ChatScreen(
    chatViewModel: ChatViewModel,
    popBackStack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = chatViewModel.collectAsState().value
    val context = LocalContext.current

    // Camera capture launcher. The result is only a success flag, so the image location must
    // already be known from state.fileUri before launching.
    val takePictureUpdate = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) { isSuccess ->
        if (isSuccess) {
            // On cancel or failure nothing is requested, and the view model is not told.
            chatViewModel.requestMakePictureFile()
        }
    }

    // Asks for the permissions in one batch. The callback gets a map from each permission to
    // whether it was granted.
    val permissionUpdate = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { isGranted ->
        if (isGranted.all { it.value }) {
            chatViewModel.requestTakePicture()
        } else {
            chatViewModel.setDialog(ChatDialog.ShowPermissionDialog)
        }
    }


    // Intercepts system back so that new-message state is cleared before leaving. The close icon
    // goes through onClose, which only pops the back stack.
    BackHandler {
        chatViewModel.requestClearNewMessage()
        popBackStack()
    }

    // Only MainScene produces UI. Any other scene renders an empty screen.
    when (val scene = state.scene) {
        is ChatScene.MainScene -> {
            ChatTiara.LogPageTiara(scene.bookingSrl)
            // ChatTemplateOnly 전용 토스트
            LaunchedEffect(scene.chatFeature) {
                scene.chatFeature?.let {
                    if (it.isTemplateOnlyAvailable) {
                        context.toast(StringResources.splyt_chat_only_template_available_toast)
                    }
                }
            }
            MainScreen(
                mainScene = scene,
                onClose = {
                    popBackStack()
                },
                onHideKeyboard = {
                    chatViewModel.setAction(ChatAction.HideKeyboard)
                },
                onCameraClick = {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // If fileUri is still null, the click does nothing and no camera is
                        // opened.
                        state.fileUri?.let { takePictureUpdate.launch(it) }
                    } else {
                        // The result comes back in permissionUpdate. A grant goes to
                        // requestTakePicture instead of launching the camera directly.
                        permissionUpdate.launch(arrayOf(Manifest.permission.CAMERA))
                    }
                },
                onSimpleMessageClick = {
                    chatViewModel.requestSimpleMessages(scene)
                },
                onSendMessage = { message ->
                    chatViewModel.requestSendDirectMessage(context, scene, message)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.primary2)
                    .statusBarsPadding(),
            )
        }

        else -> {}
    }
}

/**
 * Placeholder shown in place of the message list when the list is empty. It centres a single hint
 * text in whatever space the caller's modifier gives it.
 */
@Composable
private fun EmptyMessageSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringResources.splyt_chat_empty),
            color = RenbezaTheme.colors.neutral4,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Lays out the whole main chat view as a vertical stack: header bar, privacy notice, divider,
 * message area, divider and typing bar. It holds no state of its own. Every action is passed to
 * the lambdas from ChatScreen.
 */
@Composable
private fun MainScreen(
    mainScene: ChatScene.MainScene,
    onClose: () -> Unit,
    onHideKeyboard: () -> Unit,
    onCameraClick: () -> Unit,
    onSimpleMessageClick: () -> Unit,
    onSendMessage: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fixed 56dp header row with the close icon and the chat title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(RenbezaTheme.colors.primary2)
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembered so the ripple state survives recomposition. An unbounded ripple is drawn
            // around the icon instead of being clipped to a box.
            val clickableInteractionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(app.resources8.DrawableResources.ic_24_close_black),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = clickableInteractionSource,
                    indication = ripple(bounded = false),
                ) {
                    onClose()
                },
            )
            Spacer(Modifier.width(28.dp))
            // The title is kept to one line and ends with an ellipsis when it is too long, so the
            // header height stays fixed.
            Text(
                text = mainScene.title,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = 33.dp)
                .padding(
                    start = 20.dp,
                    top = 4.dp,
                    end = 20.dp,
                    bottom = 7.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringResources.splyt_chat_check_privacy),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral5,
        )
        // The empty and non-empty branches both take weight(1f). This lets the message area fill
        // all the height left between the fixed header and the typing bar.
        if (mainScene.messageList.isEmpty()) {
            EmptyMessageSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(RenbezaTheme.colors.bg),
            )
        } else {
            MessageSection(
                messages = mainScene.messageList,
                onHideKeyboard = {
                    onHideKeyboard()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(RenbezaTheme.colors.bg),
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral5,
        )
        // The text is cleared when clearMessageCount changes, and it is seeded from
        // selectedSimpleMessage. imePadding keeps the bar above the soft keyboard when it opens.
        TypingSection(
            clearMessageCount = mainScene.clearMessageCount,
            selectedSimpleMessage = mainScene.selectedSimpleMessage,
            chatFeature = mainScene.chatFeature,
            onSend = onSendMessage,
            onSimpleMessageClick = onSimpleMessageClick,
            onCameraClick = onCameraClick,
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2)
                .imePadding(),
        )
    }
}

/**
 * Shows the messages in a LazyColumn under a fixed header item. It jumps to the newest message
 * whenever the list changes. Both tooltip outlines and the list state are made once and shared by
 * all rows.
 */
@Composable
private fun MessageSection(
    messages: List<Message2>,
    onHideKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = rememberLazyListState()
    // Remembered without keys, so each outline shape is built once and the same instance is passed
    // to every row.
    val tooltipState1 = remember {
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            renbezaAnchorPosition = AnchorPosition.VerticalAnchor.VerticalTop(padding = 8.dp),
            anchorWidth = 8.dp,
            anchorHeight = 8.dp,
        )
    }
    val tooltipState2 = remember {
        AnchorTooltipOutline(
            cornerRadius = 4.dp,
            renbezaAnchorPosition = AnchorPosition.BottomTopAnchor.BottomTopAnchorTop(padding = 8.dp),
            anchorWidth = 8.dp,
            anchorHeight = 8.dp,
        )
    }

    // Runs again whenever a new list instance arrives. The guard skips scrolling when the list is
    // empty. The header is item 0, so the last message sits at messages.lastIndex + 1.
    LaunchedEffect(messages) {
        if (messages.isNotEmpty()) {
            state.scrollToItem(index = messages.lastIndex + 1)
        }
    }

    // Arrangement.Bottom places a short conversation at the bottom of the viewport, next to the
    // typing bar, instead of at the top.
    LazyColumn(
        modifier = modifier,
        state = state,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // Header item at index 0, with the profile image, the start text and the underlined
        // privacy label. Its index is why the scroll target adds one.
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 30.dp,
                        bottom = 19.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(com.kakao.taxi.R.drawable.ic_profile),
                    contentDescription = null,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(StringResources.splyt_chat_start),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(Modifier.height(24.dp))
                Row {
                    // softWrap false with maxLines 1 keeps the privacy label on a single line,
                    // with an ellipsis if it is too wide.
                    Text(
                        text = stringResource(StringResources.splyt_chat_privacy),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.body1.copy(fontSize = 12.sp)
                            .copy(textDecoration = TextDecoration.Underline),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }
        }
        // The message id must be unique within the list. LazyColumn rejects duplicate keys at runtime.
        items(
            count = messages.size,
            key = { index -> messages[index].id },
        ) { index ->
            ChatItemsLazyContent(messages, tooltipState1, onHideKeyboard, tooltipState2)(this, index)
        }
    }
}

/**
 * Input bar with the template button, the text field, and either the send icon or the camera icon.
 * inputText is the only local state. Sending hands the raw text to onSend and does not clear the
 * field itself. Clearing happens only when the caller bumps clearMessageCount.
 */
@Composable
private fun TypingSection(
    clearMessageCount: Int,
    selectedSimpleMessage: String?,
    chatFeature: ChatFeature?,
    onSend: (String) -> Unit,
    onSimpleMessageClick: () -> Unit,
    onCameraClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on selectedSimpleMessage, so choosing a different template replaces the typed text
    // with that template, or with an empty string when it becomes null. The text the user typed
    // before is dropped.
    var inputText by remember(selectedSimpleMessage) {
        mutableStateOf(selectedSimpleMessage.orEmpty())
    }
    // Runs when the function first enters composition and again each time clearMessageCount
    // changes, for example from 2 to 3. A counter is used because a boolean would not fire again
    // for a second clear.
    LaunchedEffect(clearMessageCount) {
        inputText = ""
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Spacer(Modifier.width(15.dp))
        // The template button can always be clicked. Its colour only signals whether the field is
        // blank: primary1 when blank, neutral4 once text is present.
        Text(
            text = stringResource(StringResources.splyt_chat_simple_btn),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
            ) {
                onSimpleMessageClick()
            },
            color = if (inputText.isBlank()) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral4,
            style = RenbezaTheme.typography.headlineB,
        )
        Spacer(Modifier.width(10.dp))
        // Rounded 22dp pill around the field. weight(1f) lets it take all the width the buttons do
        // not use.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp)
                .heightIn(min = 44.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(22.dp),
                )
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(22.dp),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Editing is enabled only when the feature flag isMessage is true. A null chatFeature
            // disables the field.
            BasicTextField(
                value = inputText,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        vertical = 4.dp,
                        horizontal = 15.dp,
                    ),
                onValueChange = {
                    inputText = it
                },
                enabled = chatFeature?.isMessage == true,
                textStyle = RenbezaTheme.typography.body1.copy(
                    color = RenbezaTheme.colors.black1,
                ),
                maxLines = 3,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The hint shows only while the text is completely empty. Whitespace hides
                        // the hint but still counts as blank for the send icon.
                        if (inputText.isEmpty()) {
                            Text(
                                text = if (chatFeature?.isTemplateOnlyAvailable == true) {
                                    // Template-only chats get their own hint, which matches the
                                    // toast shown in ChatScreen.
                                    stringResource(StringResources.splyt_chat_only_template_available_hint)
                                } else {
                                    stringResource(StringResources.splyt_chat_hint)
                                },
                                color = RenbezaTheme.colors.neutral4,
                                style = RenbezaTheme.typography.body1,
                            )
                        }
                        // The real field is drawn after the hint in the same Box, so the cursor
                        // appears on top of the placeholder text.
                        innerTextField()
                    }
                },
            )
            Spacer(Modifier.width(8.dp))
            // The send icon appears only for non-blank input. For example, "  " shows neither the
            // hint nor the send icon.
            if (inputText.isNotBlank()) {
                // This is remembered inside the branch, so the interaction source is made again
                // each time the icon reappears.
                val sendInteractionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(DrawableResources.ic_send),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = sendInteractionSource,
                        indication = ripple(bounded = false),
                    ) {
                        // Sends inputText exactly as typed, with no trimming.
                        onSend(inputText)
                    },
                )
            }
            Spacer(Modifier.width(8.dp))
        }
        // The camera icon needs attachments allowed and a fully empty field. Typing even one
        // character swaps it for the send icon inside the pill.
        if (chatFeature?.isAttachment == true && inputText.isEmpty()) {
            Spacer(Modifier.width(9.dp))
            val cameraInteractionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(DrawableResources.ic_camera),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = cameraInteractionSource,
                    indication = ripple(bounded = false),
                ) {
                    onCameraClick()
                },
            )
            Spacer(Modifier.width(15.dp))
        } else {
            // When the camera is hidden, this spacer keeps an end margin so the pill does not
            // touch the screen edge.
            Spacer(Modifier.width(12.dp))
        }
    }
}
