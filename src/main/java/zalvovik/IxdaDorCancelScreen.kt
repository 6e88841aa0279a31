/*
 * Builds the delivery-cancel confirmation screen in Compose from view-model state. The public
 * screen reads two state slices: the scene visibility decides whether system back goes to the
 * event handler, and the confirm text decides whether anything is drawn. The text and the
 * handler's two callbacks flow down into a private content layout, which places the buttons row at
 * the bottom.
 */
package zalvovik

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.conv.ConvCancelConfirmText
import com.kakao.logistics.feature.ixdador.IxdaDorState
import ixdador.IxdaDorViewModel
import app.suspension.visibility.VisibilityState
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import order.detail.IxdaDorCancelEventHandler
import unnamed.RenbezaTheme

// Sample text shown by the preview.
private val previewConvCancelConfirmText by lazy {
    // Built only on first access, so only code that reads it, here the preview function, pays for
    // it.
    ConvCancelConfirmText(
        "배송을 취소할까요? \n취소 수수료 **0원**이 부과됩니다.",
        listOf(
            "배송을 취소할 경우 취소 정책에 따라 수수료가 \n발생할 수 있습니다.",
            "결제 취소 후 수수료가 자동으로 결제됩니다."
        )
    )
}

/**
 * Draws nothing until the view model holds confirm text, but the back handler is installed
 * regardless.
 */
@Composable
fun IxdaDorCancelScreen(
    ixdaDorViewModel: IxdaDorViewModel,
    ixdaDorCancelEventHandler: IxdaDorCancelEventHandler,
    modifier: Modifier = Modifier
) {
    // Used only to enable or disable the back handler.
    val visibilityState by ixdaDorViewModel.collectAsState(IxdaDorState::convCancelScene)
    val convCancelConfirmText by ixdaDorViewModel.collectAsState(IxdaDorState::convCancelConfirmText)
    // The collected value is invoked to get the current text, which may be null.
    val confirmText = convCancelConfirmText()
    // Only while the scene is Show does system back reach onBackButtonClick; otherwise back events
    // pass on to other handlers.
    BackHandler(enabled = visibilityState is VisibilityState.Show) {
        ixdaDorCancelEventHandler.onBackButtonClick()
    }
    // A null text skips the whole Surface, so the screen is empty, not a blank placeholder.
    confirmText?.let { convCancelConfirmText ->
        Surface(
            modifier = modifier,
            color = RenbezaTheme.colors.primary2,
        ) {
            // The caller's modifier goes on the Surface; the content gets a fresh Modifier so
            // sizing is not applied twice.
            CancelContentView(
                mainText = convCancelConfirmText.mainText,
                subTexts = convCancelConfirmText.subTexts,
                modifier = Modifier,
                onBackClick = ixdaDorCancelEventHandler.onBackButtonClick,
                onCancelClick = ixdaDorCancelEventHandler.onCancelClick,
            )
        }
    }
}

/**
 * Back sits on the left and cancel on the right, both the same width.
 */
@Composable
private fun CancelButtonsView(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.fillMaxWidth(),
    ) {
        // Both buttons use weight 1, so they split the width left after the 8dp spacer; a 360dp
        // row gives each 176dp.
        RenbezaButtons.OutlinedH52(
            onClick = onBackClick,
            modifier = Modifier.weight(1f),
        ) {
            Text(text = "돌아가기")
        }
        Spacer(Modifier.width(8.dp))
        RenbezaButtons.WarningH52(
            onClick = onCancelClick,
            modifier = Modifier.weight(1f),
        ) {
            Text(text = "배송 취소하기")
        }
    }
}

/**
 * The outer column is padded 20dp and starts with a 56dp gap above the text block.
 */
@Composable
private fun CancelContentView(
    mainText: String,
    subTexts: List<String>,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp)
    ) {
        Spacer(Modifier.height(56.dp))
        // Weight 1 makes this block take all height not used by the top spacer and the buttons,
        // which pushes the buttons to the bottom.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
        ) {
            // mainText is passed through toStyledText with the Bold decorator before display.
            Text(
                text = mainText.toStyledText(StyleDecorator.Bold),
                style = RenbezaTheme.typography.title1B,
                color = RenbezaTheme.colors.neutral1
            )
            Spacer(Modifier.height(16.dp))
            // Each sub-text becomes one row with an info-dot icon; an empty list shows only the
            // main text.
            subTexts.forEach { subText ->
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The icon is shifted down 6dp from the top of its row.
                    RenbezaImage(
                        DrawableResources.ic_08_infodot,
                        null,
                        Modifier.padding(top = 6.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = subText,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                    )
                }
                // The 4dp gap follows every item, the last one included.
                Spacer(Modifier.height(4.dp))
            }
        }
        CancelButtonsView(
            onBackClick = onBackClick,
            onCancelClick = onCancelClick,
        )
    }
}

/**
 * Uses the sample text and the default no-op callbacks, so its buttons do nothing.
 */
@Composable
private fun CancelContentViewPreview() {
    CancelContentView(
        mainText = previewConvCancelConfirmText.mainText,
        subTexts = previewConvCancelConfirmText.subTexts
    )
}
