// Written: the confirm screen that ConfirmLocationFragment shows (its map and button content were missing);
// the pin over the chosen address and the "receive the car here" button, which validates the address.
package confirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.common.domain.entity.SearchAddress
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun ConfirmLocationScreen(
    searchAddress: SearchAddress,
    viewModel: ConfirmLocationViewModel = mavericksViewModel(),
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(text = searchAddress.title, style = RenbezaTheme.typography.title2B)
        searchAddress.subtitle?.let { RenbezaText(text = it, style = RenbezaTheme.typography.body2) }
        ComposableSingletons.lambda1()
        RenbezaButtons.PrimaryH52(
            onClick = { viewModel.validateLocation(searchAddress) },
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            content = ComposableSingletons.lambda2,
        )
    }
}
