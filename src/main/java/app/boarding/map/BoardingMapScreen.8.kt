package app.boarding.map

import com.kakao.mdrt.presentation.boarding.BoardingMapState

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.drawColoredShadow
import app.resources8.DrawableResources
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

@Preview
@Composable
private fun ExceedCallDialogPreview() {
    ExceedCallDialogContent()
}

@Composable
private fun FullRouteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        border = RenbezaButtonDefaults.outlinedBorder().border(true),
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
        onClick = { onClick() },
    ) {
        Text(
            text = "전체경로",
            maxLines = 1,
            fontWeight = FontWeight.Medium,
            color = RenbezaTheme.colors.neutral50,
        )
    }
}

@Composable
private fun HomeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier
            .size(40.dp)
            .drawColoredShadow(RenbezaTheme.colors.neutral5, 40.dp, 3.dp, 1.dp),
        shape = CircleShape,
        colors = RenbezaButtonDefaults.outlinedButtonColors(RenbezaTheme.colors.white1),
        contentPadding = PaddingValues(0.dp),
        onClick = { onClick() },
    ) {
        Image(
            painter = painterResource(DrawableResources.pic_heading_home),
            contentDescription = "위치 변경",
        )
    }
}

/**
 * Leaving out state falls back to getPreviewState(), so real callers should always pass it.
 */
@Composable
private fun LocationButton(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onClick: () -> Unit = {},
) {
    FloatingActionButton(
        modifier = modifier
            .size(40.dp)
            .offset(3.dp, (-36).dp),
        backgroundColor = RenbezaTheme.colors.white1,
        onClick = { onClick() },
    ) {
        Image(
            painter = painterResource(
                when {
                    // Order matters: when both flags are true, the enabled flag wins and the
                    // directional icon shows. The ready flag only picks the blue icon while
                    // directional mode is off.
                    state.isDirectionalLocationEnabled -> DrawableResources.ic_24_location_direction
                    state.isDirectionalLocationReady -> DrawableResources.ic_24_location_blue
                    else -> DrawableResources.ic_24_location
                }
            ),
            contentDescription = "location",
        )
    }
}
