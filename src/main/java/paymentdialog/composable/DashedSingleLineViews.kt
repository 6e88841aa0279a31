/*
 * Draws a vertical column of filled dots on a Canvas, each dot as wide as the canvas, with a fixed
 * gap between dots.
 */
package paymentdialog.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.dpToPx
import unnamed.RenbezaTheme

/**
 * 점선으로 구성된 한 줄 배경이 필요한 UI 들에서 사용하는 View 입니다.
 *
 * @param strokeWidth 점과 점 사이의 간격 (px)
 */
@Composable
internal fun DashedSingleLine(
    modifier: Modifier = Modifier,
    strokeWidth: Float = 3.5.dp.dpToPx(),
    color: Color = RenbezaTheme.colors.neutral4,
) {
    Canvas(
        modifier = modifier
    ) {
        // The first center sits half a width down so the top dot touches the top edge, since
        // drawCircle's default radius is half the canvas's smaller side.
        var offsetY = size.width / 2

        // Stops before any dot whose lower edge would pass the bottom, so no dot is clipped.
        while (offsetY + size.width / 2 < size.height) {
            drawCircle(color, center = Offset(size.width / 2, offsetY))
            // Steps by one diameter plus the gap; with width 3px and gap 10px, centers fall at
            // 1.5, 14.5 and 27.5.
            offsetY += size.width + strokeWidth
        }
    }
}

@Preview
@Composable
private fun DashedSingleLinePreviewView() {
    DashedSingleLine(
        modifier = Modifier
            .width(1.dp)
            .height(150.dp)
    )
}
