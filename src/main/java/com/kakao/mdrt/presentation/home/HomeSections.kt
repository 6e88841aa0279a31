/*
 * Building blocks of the home scene: the logo row, an error block with a retry button, a message
 * dialog, and two page addresses. None of these pieces holds state of its own. ErrorSection
 * reports through a HomeEvent callback, so a caller can pass the scene's event handler directly.
 * The logo row and the dialog take plain lambdas.
 */
package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.kakao.taxi.R
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/** Pages the info section's two rows open. */
const val FACEBOOK = "https://www.facebook.com"
const val YOUTUBE = "https://www.youtube.com"

/** The service logo at the top of the home scene; a tap sends the user to the store page. */
@Composable
fun LogoSection(
    onLogoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description reuses the top bar title string, so screen readers announce the
        // logo by that title.
        Image(
            painter = painterResource(R.drawable.img_140_mdrt_main),
            contentDescription = stringResource(R.string.mdrt_home_topbar_title),
            modifier = Modifier.clickable(onClick = onLogoClick),
        )
    }
}

/**
 * A message with a retry button. The button sends [HomeEvent.Retry] unless the caller's [onClick]
 * sends something else.
 */
@Composable
fun ErrorSection(
    errorMessage: String,
    modifier: Modifier = Modifier,
    retryMessage: String = stringResource(R.string.base_retry),
    onClick: (HomeEvent) -> Unit,
) {
    // The block is padded 24dp on every side, has 16dp between the message and the button, and is
    // centred horizontally.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = errorMessage,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
        // The value passed is always HomeEvent.Retry. A caller that wants a different effect has
        // to map Retry to it inside onClick.
        RenbezaButtons.OutlinedH52(onClick = { onClick(HomeEvent.Retry) }) {
            Text(text = retryMessage)
        }
    }
}

/**
 * A message dialog. With [onConfirm] it has cancel and confirm buttons, without it one confirm
 * button that dismisses.
 */
@Composable
fun HomeAlertDialog(
    message: String,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit)? = null,
) {
    // Dismissal by back or an outside tap always calls onDismiss, even when onConfirm is set.
    Dialog(onDismissRequest = onDismiss) {
        // The end button is always there. It runs onConfirm when one is given and onDismiss
        // otherwise, so with onConfirm = null the single confirm button simply closes the dialog.
        RenbezaCommonDialogLayout(
            message = message,
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = onConfirm ?: onDismiss,
                    modifier = Modifier.weight(0.5f),
                ) {
                    Text(text = stringResource(R.string.base_confirm))
                }
            },
            actionStart = if (onConfirm != null) {
                {
                    // Cancel and confirm each take weight 0.5, so they split the action row
                    // evenly.
                    RenbezaButtons.OutlinedH52(
                        onClick = onDismiss,
                        modifier = Modifier.weight(0.5f),
                    ) {
                        Text(text = stringResource(R.string.base_cancel))
                    }
                }
            } else {
                // A null start slot leaves only the confirm button.
                null
            },
        )
    }
}
