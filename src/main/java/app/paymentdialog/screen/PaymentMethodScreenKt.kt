/*
 * Draws the placeholder panel shown before the payment content loads. It is a column with rounded
 * top corners whose background and title depend on the initial mode, and a loading section fills
 * the height left below the title.
 */
package app.paymentdialog.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.payment.setup.InitialMode
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import paymentdialog.composable.LoadingSection
import unnamed.RenbezaTheme

@Composable
fun BeforeLoadSceneScreen(
    initialMode: InitialMode,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Usable height is the screen height less 44dp; for example, a 700dp-tall screen gives 656dp.
    val screenHeight = configuration.screenHeightDp.dp - 44.dp

    // Caps the panel at 668dp. On an 800dp screen (756dp usable) the panel stays at 668dp, while
    // on the 700dp screen it shrinks to 656dp.
    val maxHeight = minOf(668.dp, screenHeight)

    // This when has no else branch, so a new InitialMode value would need a branch here and in the
    // title below.
    val backgroundColor = when (initialMode) {
        InitialMode.MAIN -> RenbezaTheme.colors.bg
        InitialMode.COUPON -> RenbezaTheme.colors.primary2
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                ),
            )
            .height(maxHeight),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
        )
        RenbezaText(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 4.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                )
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // Marks the title as a heading so screen readers can jump to it.
                    heading()
                },
            text = when (initialMode) {
                InitialMode.MAIN -> stringResource(id = StringIds.lib_pay_set_payment_method)
                InitialMode.COUPON -> "쿠폰함"
            },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
            fontSize = fixedFontSize(18.dp),
        )
        // weight(1f) gives the loading section whatever height remains inside the fixed column
        // height after the 20dp spacer and the padded title.
        LoadingSection(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )
    }
}
