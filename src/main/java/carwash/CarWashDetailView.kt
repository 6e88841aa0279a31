/*
 * Renders the car-wash ticket screen from three separate slices of CarWashDetailState, so a change
 * to one of them recomposes only the parts that read it. The body scrolls between a fixed back
 * button and a fixed pay button. Every tap is passed on through the callbacks. The view never
 * calls the view model itself, so choosing a payment or creating the pick happens wherever
 * onPaymentClick leads.
 */
package carwash

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.parking.presentation.carWash.CarWashDetailState
import com.kakao.taxi.R

/**
 * The car-wash ticket screen: a back button, the ticket's photo, title, price and descriptions,
 * the company (opens its screen) and the pay button (enabled once a payment method is chosen and
 * nothing is loading).
 */
@Composable
fun CarWashDetailView(
    viewModel: CarWashDetailViewModel,
    onNavigationClick: () -> Unit,
    onCompanyClick: () -> Unit,
    onPaymentClick: () -> Unit,
) {
    // Each collectAsState call follows one state property, so a change in isLoading alone does not
    // re-read carWash.
    val carWash by viewModel.collectAsState(CarWashDetailState::carWash)
    val paymentData by viewModel.collectAsState(CarWashDetailState::paymentData)
    val isLoading by viewModel.collectAsState(CarWashDetailState::isLoading)
    Column(modifier = Modifier.fillMaxSize()) {
        IconButton(onClick = onNavigationClick) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // weight(1f) gives the scrolling body whatever height the back button and pay button
        // leave, so the pay button stays pinned at the bottom however long the descriptions grow.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // When there is no imageUri, no image is drawn and the title moves to the top of the
            // scroll area.
            carWash.imageUri?.let { uri ->
                AsyncImage(model = uri, contentDescription = carWash.title, modifier = Modifier.fillMaxWidth())
            }
            Text(
                text = carWash.title,
                fontSize = 20.sp,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp)
            )
            Text(
                text = carWash.displayName,
                fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp)
            )
            Text(
                text = carWash.price,
                fontSize = 18.sp,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
            )
            // Each description becomes one icon-and-text row, in list order; an empty list shows
            // no rows.
            carWash.descriptions.forEach { description ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                ) {
                    // The icon is decorative (no content description) and fixed at 24dp, with 8dp
                    // before its text.
                    Image(
                        painter = painterResource(description.imageRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = description.text, fontSize = 14.sp)
                }
            }
            // clickable comes before padding, so the padded area around the company name is part
            // of the full-width tap target.
            Text(
                text = carWash.companyName,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCompanyClick)
                    .padding(horizontal = 20.dp, vertical = 16.dp)
            )
        }
        // The button is enabled only when a payment with a non-null method is set and nothing is
        // loading. For example, a null paymentData disables it, and so does a method that is set
        // while isLoading is true.
        Button(
            onClick = onPaymentClick,
            enabled = paymentData?.method != null && !isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            Text(text = stringResource(R.string.parking_wash_detail_pay_button))
        }
    }
}
