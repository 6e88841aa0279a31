/*
 * Shows a looping Lottie animation centred inside a column, used as a loading indicator for the
 * caller's area.
 */
package paymentmethod.section

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources8.SoundResources

@Composable
fun LoadingSection(modifier: Modifier = Modifier) {
	// The composition loads asynchronously and is null until ready, so nothing is drawn for the
	// first frames.
	val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(SoundResources.t_loading))
	Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
		// IterateForever keeps the animation looping for as long as this section stays in
		// composition.
		LottieAnimation(composition, iterations = LottieConstants.IterateForever)
	}
}
