/*
 * Shows text over a drawable resource that is stretched to the box's full size on every draw. The
 * text is inset by the nine-patch padding so it sits in the image's content area.
 */
package app.ui4

import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import app.design.typography.body1Regular
import app.composable.toDp

@Composable
fun NinePatchText(
  modifier: Modifier = Modifier,
  @DrawableRes resId: Int,
  text: String,
  style: TextStyle = body1Regular,
  color: Color = style.color,
  textAlign: TextAlign = TextAlign.Start
) {
  val context = LocalContext.current
  // If getDrawable returns null, nothing is drawn and the padding rect stays all zero.
  val drawable = ContextCompat.getDrawable(context, resId)
  // content padding defined by the nine-patch, empty for other drawables
  val rect = remember(drawable) {
    Rect().apply {
      (drawable as? NinePatchDrawable)?.getPadding(this)
    }
  }
  Box(modifier = modifier
    .drawBehind {
      if (drawable != null) {
        // Bounds follow the current box size, truncated to whole pixels (200.7 x 48.2 becomes 200
        // x 48), so the image fills whatever size the box is measured at.
        drawable.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
        drawable.draw(drawContext.canvas.nativeCanvas)
      }
    }
    .padding(
      start = rect.left.toDp(),
      top = rect.top.toDp(),
      end = rect.right.toDp(),
      bottom = rect.bottom.toDp(),
    ),
    contentAlignment = Alignment.TopStart
  ) {
    Text(text = text, color = color, style = style, textAlign = textAlign)
  }
}
