/*
 * Builds three dialog layouts on RenbezaCommonDialogLayout, each using the same 40.dp
 * ic_48_warning image as its header and a title the caller passes or a default. They differ only
 * in their action buttons. Two show one outlined close button, and the third pairs a primary edit
 * button with an outlined cancel button. None holds state, and every click goes to a caller
 * lambda.
 */
package app.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.R

/**
 * The default title is read with stringResource during composition. The default onClick is a
 * no-op, so the close button does nothing unless a handler is passed.
 */
@Composable
fun ExceedTimeLimitDialogLayout(
    modifier: Modifier = Modifier,
    title: String = stringResource(StringIds.base_error_common),
    onClick: () -> Unit = {},
) {
    // Only actionEnd is filled, so the dialog shows one outlined button labelled from
    // R.string.common_close, sized with weight(1f).
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
        title = title,
        actionEnd = {
            RenbezaButtons.OutlinedH52(
                content = { Text(stringResource(R.string.common_close)) },
                onClick = onClick,
                modifier = Modifier.weight(1f),
            )
        },
    )
}

/**
 * Same shape as ExceedTimeLimitDialogLayout except for the button label, which comes from
 * R.string.base_button_close instead of R.string.common_close.
 */
@Composable
fun GatewayExceptionDialogLayout(
    modifier: Modifier = Modifier,
    title: String = stringResource(StringIds.base_error_common),
    onClick: () -> Unit = {},
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
        title = title,
        actionEnd = {
            RenbezaButtons.OutlinedH52(
                content = { Text(stringResource(R.string.base_button_close)) },
                onClick = onClick,
                modifier = Modifier.weight(1f),
            )
        },
    )
}

/**
 * onFirstClick drives the primary edit button and onSecondClick drives the outlined cancel button,
 * and both default to no-ops.
 */
@Composable
fun ReservationTypeChangedDialogLayout(
    modifier: Modifier = Modifier,
    title: String = stringResource(StringIds.base_error_common),
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
) {
    // Cancel goes in actionStart and edit in actionEnd. Both buttons carry weight(1f), so when
    // they are laid out together they get equal shares of the width.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
        title = title,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                content = { Text(stringResource(R.string.common_edit)) },
                onClick = onFirstClick,
                modifier = Modifier.weight(1f),
            )
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                content = { Text(stringResource(R.string.common_cancel)) },
                onClick = onSecondClick,
                modifier = Modifier.weight(1f),
            )
        },
    )
}
