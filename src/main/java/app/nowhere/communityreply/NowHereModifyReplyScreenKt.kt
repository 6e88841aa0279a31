/*
 * Builds a full-screen Compose editor for changing the text of an existing reply. The local text
 * state starts from the reply item, and the input field is focused once when the screen first
 * composes. The edited string goes back through onModifyComplete, either from the app bar's "완료"
 * label or from the keyboard's done action. Edits that would push the text past 1000 characters
 * are rejected at the value-change step. A bottom row shows a camera icon with the reply's picture
 * count out of one.
 */
package app.nowhere.communityreply

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedItem
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowHereModifyReplyScreen(
    replyItem: NowHereFeedItem,
    onModifyComplete: (content: String) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is remembered without a key, so if a different replyItem is passed while this
    // screen stays in composition, the field keeps the earlier text.
    var text: String by remember { mutableStateOf(replyItem.text) }
    // This source is shared by the text field and its decoration box, so focus-dependent styling
    // follows the field; the app bar label has its own source.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }

    // A Unit key runs this effect only once per entry into composition. It runs after the first
    // composition, when focusRequester is already attached to the field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 20.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.primary2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // Whitespace-only input counts as empty. For example, "   " trims to "" and gives false,
        // so the label is drawn in neutral4 and a tap on it does nothing.
        val isContentAvailable = text.trim().isNotEmpty()
        RenbezaAppBars.Flat(
            modifier = Modifier,
            title = "",
            navigationIcon = {
                RenbezaAppbarNavigation.Back(onClick = onBackClick)
            },
            content = {
                val interactionSource = remember { MutableInteractionSource() }

                val action = remember(isContentAvailable, onModifyComplete) {
                    {
                        // The lambda is rebuilt whenever isContentAvailable changes, so the flag
                        // it captured is current. The text is read from the state when the lambda
                        // runs, so it sends the latest edit, untrimmed.
                        if (isContentAvailable) {
                            onModifyComplete(text)
                        }
                    }
                }

                RenbezaText(
                    modifier = Modifier.throttledClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = action
                    ),
                    text = "완료",
                    fontSize = fixedFontSize(16.dp),
                    style = RenbezaTheme.typography.body1,
                    color = if (isContentAvailable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral4
                )
            }
        )
        // Keyed only on the callback, this reads the text at the moment Done is pressed. Unlike
        // the app bar label, it does not check for blank text.
        val keyboardActions = remember(onModifyComplete) {
            KeyboardActions(onDone = {
                onModifyComplete(text)
            })
        }
        // Input longer than 1000 characters is ignored
        val onValueChange = remember {
            { value: String ->
                if (value.length <= 1000) {
                    // An edit is accepted only if the result is 1000 characters or fewer. For
                    // example, a paste that would give 1001 characters is dropped as a whole
                    // rather than cut short, and the field keeps its previous value.
                    text = value
                }
                // The explicit Unit keeps the lambda typed as (String) -> Unit, as onValueChange
                // expects.
                Unit
            }
        }
        // Inside the Column, weight(1f) gives the field all the vertical space left between the
        // app bar and the bottom row. The zero content padding and transparent indicator colours
        // mean the decoration box adds no underline or inset.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth()
                .weight(1f)
                .focusRequester(focusRequester),
            enabled = true,
            textStyle = RenbezaTheme.typography.body1.copy(
                fontSize = fixedFontSize(16.dp)
            ),
            keyboardActions = keyboardActions,
            singleLine = false,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = { },
                    contentPadding = PaddingValues(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = RenbezaTheme.colors.neutral1,
                        backgroundColor = RenbezaTheme.colors.transparent,
                        focusedIndicatorColor = RenbezaTheme.colors.transparent,
                        unfocusedIndicatorColor = RenbezaTheme.colors.transparent,
                        disabledIndicatorColor = RenbezaTheme.colors.transparent,
                        placeholderColor = RenbezaTheme.colors.neutral4
                    )
                )
            }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The camera icon is always the disabled drawable, and this row has no click handler.
            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = DrawableResources.ic_24_camera_disabled),
                contentDescription = null
            )
            // This shows the number of picture URLs the reply already has, over a limit of one.
            // For example, one URL gives "1/1" and none gives "0/1".
            RenbezaText(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .align(Alignment.CenterVertically),
                text = "${replyItem.pictureUrls.size}/1",
                fontSize = fixedFontSize(16.dp),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral4
            )
        }
    }
}

@Preview
@Composable
private fun NowHereModifyReplyScreenPreview() {
    // A fresh MainScreenData supplies the feed item shown in the preview, and both callbacks do
    // nothing.
    val viewModel = MainScreenData()

    RenbezaTheme {
        NowHereModifyReplyScreen(
            replyItem = viewModel.feedItem,
            onModifyComplete = { },
            onBackClick = { }
        )
    }
}
