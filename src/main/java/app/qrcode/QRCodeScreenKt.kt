/*
 * Builds a full-size QR scanning screen: a box hosts a scanner fragment, with a close button and a
 * tappable, dimmed bottom strip showing the enter-code title drawn over it. QRCodeScreen collects
 * the view model's state. It sends the page view only while the enter-code screen is not open. It
 * then shows either the camera-permission bottom sheet or passes any other dialog to the shared
 * base handler. Every dismissal first updates the dialog in the view model, then calls the
 * caller's callback.
 */
package app.qrcode


import androidx.compose.material.Text
import analytics2.AnalyticsAdapter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import renbeza.button.RenbezaButtons
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.t.library.qr.CommonQRFragment
import app.composable.FragmentContainer
import app.ui.navigation.NavigationButtons
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import tiara.data.TiaraPage
import com.kakao.t.platformcore.pin.composable.LogTiara
import com.airbnb.mvrx.compose.collectAsState
import app.resources8.ColorResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
private fun QRCodeScene(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onBackgroundClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws later children on top, so the content goes first and the close button and
        // strip stay above the scanner.
        content()
        NavigationButtons.Close(onClick = onClose)
        // Background and clickable come before padding, so the dim colour and the tap area both
        // cover the padded strip.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = ColorResources.page_dim_bg))
                .align(Alignment.BottomCenter)
                .clickable { onBackgroundClick() }
                .padding(top = 23.dp, bottom = 35.dp),
            text = stringResource(id = StringIds.mdrt_enter_code_title),
            textAlign = TextAlign.Center,
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.body1
        )
    }
}

@Composable
@Preview(
    showBackground = true,
)
/**
 * Uses only defaults, so the preview shows the close button and strip over empty content.
 */
private fun QRCodeScenePreview() {
    RenbezaTheme {
        QRCodeScene()
    }
}

@Composable
private fun QRCodeFailDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // Both the sheet's dismiss request and the outlined button call the same onDismiss.
    RenbezaCommonBottomSheet(
        modifier = modifier,
        onDismissRequest = { onDismiss() }
    ) {
        RenbezaCommonDialogLayout(
            title = "실패 사유 case 필요",
            message = "상세 문구가 노출됩니다",
            actionEnd = {
                RenbezaButtons.OutlinedH52(
                    onClick = { onDismiss() },
                    modifier = Modifier.fillMaxWidth()
                ) {}
            }
        )
    }
}

@Composable
private fun QRCodeDeniedDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    RenbezaCommonBottomSheet(
        modifier = modifier
    ) {
        // Both buttons use weight 1f, so they split the row's width equally. The primary button,
        // labelled with the open-settings string, calls onDismiss. The outlined button, labelled
        // with the enter-code title, calls onConfirm.
        RenbezaCommonDialogLayout(
            title = stringResource(id = StringIds.ocr_camera_permission_setting_title),
            message = stringResource(id = StringIds.ocr_camera_permission_setting_message),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = { onDismiss() },
                    modifier = Modifier.weight(1f)
                ) { Text(text = stringResource(id = StringIds.base_open_setting)) }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    onClick = { onConfirm() },
                    modifier = Modifier.weight(1f)
                ) { Text(text = stringResource(id = StringIds.mdrt_enter_code_title)) }
            }
        )
    }
}

@Composable
fun QRCodeScreen(
    viewModel: QRCodeViewModel,
    fragmentManager: FragmentManager,
    analyticsAdapter: AnalyticsAdapter,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onDeniedDismiss: () -> Unit = {},
    onBackgroundClick: () -> Unit = {}
) {
    // Delegated state recomposes this screen whenever the view model publishes a new state.
    val state by viewModel.collectAsState()
    QRCodeLogTiara(analyticsAdapter, TiaraPage("광역콜버스_QR인증"), state.isEnterCodeOpened)
    QRCodeScene(
        modifier = modifier,
        onClose = onClose,
        onBackgroundClick = onBackgroundClick
    ) {
        // Replaces whatever the container holds with a CommonQRFragment and passes no arguments.
        FragmentContainer(fragmentManager, {
            replace(it, CommonQRFragment::class.java, null)
        })
    }
    // DeniedDialog is a data object, so this equality check matches only that case. Every other
    // dialog, including None, goes to BaseDialogHandler.
    if (state.dialog == DeniedDialog) {
        // Each callback clears the dialog before calling the outer handler, so the sheet leaves
        // composition on the next state. Through QRCodeScreen, onDismiss leads to onDeniedDismiss
        // and onConfirm leads to onBackgroundClick, the same handler as the strip tap.
        QRCodeDeniedDialog(
            onDismiss = {
                viewModel.dismissDialog()
                onDeniedDismiss()
            },
            onConfirm = {
                viewModel.dismissDialog()
                onBackgroundClick()
            }
        )
    } else {
        // Closing a base dialog sets it to DialogState.None rather than calling dismissDialog.
        BaseDialogHandler(
            baseDialog = state.dialog,
            onClose = { viewModel.setDialog(DialogState.None) }
        )
    }
}

/** The camera permission was refused: the screen offers the settings or entering the code by hand. */
data object DeniedDialog : DialogState()

/** Sends the page view while the scanner is in front; not while the enter-code screen is open over it. */
@Composable
private fun QRCodeLogTiara(analyticsAdapter: AnalyticsAdapter, page: TiaraPage, isEnterCodeOpened: Boolean) {
    /**
     * LogTiara stays in composition only while the flag is false, and it leaves composition as
     * soon as the enter-code screen opens.
     */
    if (!isEnterCodeOpened) LogTiara(analyticsAdapter, page)
}
