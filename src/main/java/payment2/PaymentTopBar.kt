package payment2

import androidx.compose.runtime.Composable
import com.kakao.rentcar.rental.presentation.inbooking.carlist.BackButtonComposable
import ui.appbar.RenbezaAppBars

/**
 * The payment screen's flat top bar with its back button, as PaymentScreen lays it out.
 */
@Composable
internal fun TopBar(onBack: () -> Unit) {
    RenbezaAppBars.Flat(navigationIcon = { BackButtonComposable(onBack)() })
}
