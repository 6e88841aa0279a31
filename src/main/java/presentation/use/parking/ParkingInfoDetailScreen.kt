/*
 * Shows a parking booking's photo full screen under a black app bar titled with the parking memo.
 * The status bar is tinted to match the bar. Scaffold padding keeps the image below the app bar,
 * and the back icon hands navigation to the caller through onClickBack.
 */
package presentation.use.parking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import app.syvozo.RenbezaTransformableLayout
import app.ui.navigation.NavigationButtons
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.rentcar.sharing.domain.entity.Booking
import coil.compose.AsyncImage
import ui.appbar.RenbezaFlatAppBar
import unnamed.RenbezaTheme

@Composable
fun ParkingInfoDetailScreen(
    parking: Booking.Parking,
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit
) {
    val systemUiController = rememberSystemUiController()

    // This call sits directly in the composable body, so the tint is applied again on each
    // recomposition of this screen.
    systemUiController.setStatusBarColor(
        color = RenbezaTheme.colors.black1
    )

    RenbezaScaffold(
        topBar = {
            RenbezaFlatAppBar(
                title = parking.memo,
                navigationIcon = { NavigationButtons.BackWhite(onClick = onClickBack) },
                backgroundColor = RenbezaTheme.colors.black1,
                contentColor = RenbezaTheme.colors.white1,
            )
        },
        modifier = modifier.systemBarsPadding()
    ) { paddingValues ->
        RenbezaTransformableLayout(
            modifier = Modifier
                .background(RenbezaTheme.colors.black1)
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // Coil loads the image from imageUrl. ContentScale.Fit shows it whole at its own
            // aspect ratio, and the black background fills any space left over.
            AsyncImage(
                model = parking.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Preview
@Composable
private fun ParkingInfoDetailScreenPreview() {
    // The preview renders only the theme, with no screen content inside it.
    RenbezaTheme {
    }
}
