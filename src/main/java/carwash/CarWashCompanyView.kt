/*
 * Renders the car-wash company screen from the Mavericks state of CarWashCompanyViewModel, which
 * is seeded from the screen's args. A back tap is handed to the caller unchanged, and the photo is
 * drawn only when the car wash has a company image.
 */
package carwash

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.mvrx.compose.collectAsState

/**
 * The car-wash company screen: a back button, then the company's photo and name.
 */
@Composable
fun CarWashCompanyView(
    viewModel: CarWashCompanyViewModel,
    onNavigationClick: () -> Unit,
) {
    // The property reference makes this recompose only when carWash changes in the state.
    val carWash by viewModel.collectAsState(CarWashCompanyState::carWash)
    Column(modifier = Modifier.fillMaxSize()) {
        IconButton(onClick = onNavigationClick) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // A null companyImageUri leaves the image out entirely, so the name sits directly under
        // the back button.
        carWash.companyImageUri?.let { uri ->
            AsyncImage(
                model = uri,
                contentDescription = carWash.companyName,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Text(
            text = carWash.companyName,
            fontSize = 18.sp,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
        )
    }
}
