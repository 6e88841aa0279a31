/*
 * Shows a message dialog anchored to the bottom of the map. Its title, optional message, image and
 * image padding all come from a DriverStateHolder value. MapMessageDialog builds one close action
 * that shows the holder's optional toast and then calls the caller's onClickClose. The back key, a
 * tap on the full-screen box and the cancel button all use that action. MessageInfoSection stacks
 * the image above MessageSection, which always shows the title and adds the body text only when it
 * is non-null.
 */
package app.format

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import app.compose2.rememberThrottled
import app.util.toast
import com.kakao.taxi.R
import app.resources6.DrawableResourceIds
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun MapMessageDialog(
    messageType: DriverStateHolder,
    closeOnBack: Boolean = true,
    onClickClose: () -> Unit,
) {
    // The context is read here, during composition, because the close lambda runs later from click
    // and back callbacks, where LocalContext cannot be read.
    val context = LocalContext.current

    // All three close triggers share this lambda. The toast appears only when toastMessageRes is
    // non-null, and it is issued before onClickClose, so it is shown even if the caller removes
    // this dialog in response.
    val onClose: () -> Unit = {
        messageType.toastMessageRes?.let { toastMessageRes ->
            toast(context, toastMessageRes)
        }
        onClickClose()
    }

    // Back is always intercepted; it only closes the dialog when allowed
    BackHandler {
        if (closeOnBack)
            onClose()
    }
    Box(
        // Tapping anywhere outside the dialog closes it
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Uses the same close action as back and cancel, so a tap here also shows the
                // holder's toast. The remembered interaction source and null indication mean the
                // tap shows no ripple.
                onClose()
            }
        ,
        contentAlignment = Alignment.TopStart
    ) {

        // Aligned to BottomCenter so the dialog sits at the bottom of the full-size box,
        // overriding the box's TopStart default for this child.
        RenbezaCommonDialogLayout(
            modifier = Modifier.align(Alignment.BottomCenter),
            header = {
                MessageInfoSection(
                    title = stringResource(id = messageType.titleRes),
                    message = messageType.messageRes?.let { stringResource(id = it)},
                    imageRes = messageType.imageRes,
                    padding = messageType.imagePadding
                )
            },
            footer = {
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1f),
                    onClick = rememberThrottled {
                        onClose()
                    }
                ) {
                    // The cancel label is a fixed string resource, not taken from the holder.
                    RenbezaText(text = stringResource(id = R.string.common_cancel))
                }
            }
        )
    }
}

@Composable
fun MessageInfoSection(
    title: String,
    message: String?,
    imageRes: Int,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp)
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes the image decorative for accessibility. FillWidth scales
        // it to the available width while keeping its aspect ratio, inside the holder's padding.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .padding(padding),
            contentScale = ContentScale.FillWidth
        )

        MessageSection(
            title = title,
            message = message
        )
    }
}


@Composable
private fun MessageSection(
    title: String,
    message: String?,
    modifier: Modifier = Modifier
) {
    // The padding is applied after fillMaxWidth, so the centred text gets the full width minus
    // 40dp on each side.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RenbezaText(
            text = title,
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title2B
        )

        // When message is null, neither the 8dp spacer nor the body text is emitted, so there is
        // no empty gap under the title.
        message?.let {
            Spacer(modifier = Modifier.height(8.dp))
            RenbezaText(
                text = message,
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1
            )
        }
    }
}

@Preview
@Composable
private fun previewMessageInfoSection() {
    RenbezaTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            modifier = Modifier.background(RenbezaTheme.colors.neutral8)
        ) {

            // Previews the case with both title and message, so the spacer and body text appear.
            MessageInfoSection(
                title = "목적지 700m전",
                message = "하차할 최적의 승강장을 지정하였습니다.",
                imageRes = DrawableResourceIds.img_area_empty,
                padding = PaddingValues(18.dp)
            )

            // Previews the null-message case, where only the title is drawn under the image.
            MessageInfoSection(
                title = "목적지 20m 전",
                message = null,
                imageRes = DrawableResourceIds.img_area_empty,
                padding = PaddingValues(18.dp)
            )
        }
    }
}

@Preview
@Composable
private fun previewMapMessageDialogOutOfServiceArea() {
    RenbezaTheme {
        // closeOnBack is left at its default of true, so back would close this preview dialog.
        MapMessageDialog(
            messageType = DriverStateHolder.OutOfServiceArea,
            onClickClose = {}
        )
    }
}

@Preview
@Composable
private fun previewMapMessageDialogEmptyStation() {
    RenbezaTheme {
        MapMessageDialog(
            messageType = DriverStateHolder.EmptyStation,
            onClickClose = {}
        )
    }
}


@Preview
@Composable
private fun previewMapMessageDialogEmptyCars() {
    RenbezaTheme {
        MapMessageDialog(
            messageType = DriverStateHolder.EmptyCars,
            onClickClose = {}
        )
    }
}
