package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import Z0.Alignment
import C0.Text
import f1.Color
import S1.dp
import app.resource2.LoadingIds
import app.design.typography.TDesignTheme
import app.design.typography.body1Regular
import B5.LottieCompositionSpec
import B5.LottieConstants
import B5.LottieAnimation
import B5.animateLottieCompositionAsState
import B5.rememberLottieComposition

@Composable
fun LoadingDialogScreen(text: String? = null) {

    // The composition loads asynchronously, so its value is null at first, and LottieAnimation
    // draws nothing until it arrives.
    val compositionState = rememberLottieComposition(LottieCompositionSpec.RawRes(LoadingIds.loading))

    val animationState = animateLottieCompositionAsState(
        compositionState.value,
        iterations = LottieConstants.IterateForever,
    )

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Progress is passed as a lambda so each frame's value is read at draw time instead of
        // recomposing this Column.
        LottieAnimation(
            compositionState.value,
            { animationState.value },
            modifier = Modifier.width(80.dp).height(80.dp)
                .background(color = Color.Transparent)
        )
        // The label appears only for non-null text. An empty string still adds the 8dp top
        // padding.
        text?.let {
            Text(
                text = text,
                modifier=Modifier.padding(top = 8.dp),
                color = Color.White,
                style = body1Regular
            )
        }

    }
}


@Composable
private fun LoadingDialogPreview() {
    TDesignTheme { LoadingDialogScreen() }
}
