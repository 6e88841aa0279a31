/*
 * Shows a full-screen notice for a cancelled order: an image, a title and an error message in a
 * scrollable area, with a full-width button below that calls onGoHomeClick. The public screen only
 * passes its arguments on to the private section. The preview draws that same section with an
 * empty callback.
 */
package app.orderdetail.cancelled

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun OrderDetailCancelledShareScreen(
    onGoHomeClick: () -> Unit,
    modifier: Modifier = Modifier,
) = OrderDetailCancelledShareSection(
    onGoHomeClick = onGoHomeClick,
    modifier = modifier,
)


@Composable
private fun OrderDetailCancelledShareSection(
    onGoHomeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize gives this column a bounded height, which the weighted inner column needs. There
    // is side and bottom padding but no top padding, so the content can start at the top edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.primary2)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height left after the button is measured, so the
        // button stays at the bottom. verticalScroll lets long text scroll inside that space
        // instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RenbezaImage(R.drawable.ic_80_quick, null)

            // Both spacers use the same 16dp gap, between the image and title and between the
            // title and message.
            Spacer(Modifier.height(16.dp))

            RenbezaText(
                text = stringResource(R.string.logistics_order_detail_cancel_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )

            Spacer(Modifier.height(16.dp))

            RenbezaText(
                text = stringResource(R.string.logistics_order_detail_error_message),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }

        // The button sits outside the scrolling column, so it stays visible however far the text
        // is scrolled.
        RenbezaButtons.PrimaryH52(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onGoHomeClick() }
        ) {
            RenbezaText(text = stringResource(R.string.logistics_order_detail_go_home))
        }
    }
}

@Preview
@Composable
private fun PreviewOrderDetailCancelledShareSection() {
    OrderDetailCancelledShareSection(
        onGoHomeClick = {},
    )
}
