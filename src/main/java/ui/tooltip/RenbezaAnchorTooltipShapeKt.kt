/*
 * Builds closed outlines for speech-bubble tooltips: a rounded rectangle with a small triangular
 * anchor sticking out of one side, plus sample composables that draw such bubbles.
 * buildAnchorTooltipPath reads an AnchorTooltipOutline, converts its corner radius and anchor size
 * from dp to pixels with the given Density, and hands off to one of four builders chosen by the
 * kind of AnchorPosition. Each builder shrinks the rounded body by the anchor's depth on its side,
 * traces it clockwise on screen from the top-left corner, and inserts the triangle's three points
 * on that side, either centred or at the dp offset the position carries. The samples clip and fill
 * a Row with one remembered outline, some also stroke it, and pad the Row on the anchor side by
 * the anchor's depth so the text and close icon stay inside the body.
 */
package ui.tooltip

import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * Sample bubble whose anchor hangs from the bottom edge near the right end: with the default 12 x
 * 6 dp anchor and a 10 dp end offset, the triangle's right base corner sits 10 dp from the right
 * edge and its tip sits 16 dp from it.
 */
@Composable
private fun RenbezaBottomAnchorTooltipPreview1(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 4.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  // remember has no keys, so the outline keeps the corner radius and anchor size passed on the
  // first composition; later changes to these arguments do not rebuild it.
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.HorizontalAnchor.HorizontalEnd(
        padding = 10.dp
      )
    )
  }
  // clip comes first so the background and the click ripple stay inside the bubble outline, border
  // draws along the same shape, and the bottom padding comes last so only the content is lifted
  // out of the anchorHeight strip while the fill still covers the triangle.
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary2)
      .border(2.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(bottom = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    // The text's 8 dp vertical padding plus the Row's anchor padding set the bubble height when
    // the text is the tallest child: text height + 16 dp + 6 dp, of which the lowest 6 dp hold the
    // triangle.
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    // contentDescription = null marks the close icon as decorative, so accessibility services skip
    // it.
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Sample bubble with the bottom anchor centred and no border: at density 1 on a 200 px wide bubble
 * with a 12 px anchor, the path visits x = 106, then the tip at x = 100, then x = 94.
 */
@Composable
private fun RenbezaBottomAnchorTooltipPreview2(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 12.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.HorizontalAnchor.HorizontalCenter,
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .clickable { }
      .padding(bottom = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}


/**
 * Sample bubble with the bottom anchor measured from the left: a 20 dp start offset and 12 dp
 * anchor put the base at x = 20..32 dp with the tip at 26 dp; the 16 dp corner radius gives the
 * roundest body of the bottom-anchored samples.
 */
@Composable
private fun RenbezaBottomAnchorTooltipPreview3(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 16.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.HorizontalAnchor.HorizontalStart(padding = 20.dp),
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .clickable { }
      .padding(bottom = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Sample bubble whose anchor sticks out of the right edge near the top: an 8 dp offset and a 12 dp
 * tall anchor put the base at y = 8..20 dp and the tip at y = 14 dp, 6 dp right of the body.
 */
@Composable
private fun RenbezaEndAnchorTooltipPreview1(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 4.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.VerticalAnchor.VerticalTop(padding = 8.dp),
    )
  }
  // padding(end = anchorWidth) keeps the content out of the 6 dp strip on the right that the
  // right-edge builder leaves for the triangle.
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary2)
      .border(2.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(end = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Right-edge anchor centred vertically with a 1 dp border and 2 dp corners: on a 40 px tall bubble
 * at density 1 the base runs y = 14..26 and the tip is at y = 20.
 */
@Composable
private fun RenbezaEndAnchorTooltipPreview2(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 2.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.VerticalAnchor.VerticalCenter,
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .border(1.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(end = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Right-edge anchor measured from the bottom: on a 40 px tall bubble at density 1 the 8 px offset
 * puts the base at y = 20..32 and the tip at y = 26, so the lower base point sits 8 px above the
 * bottom.
 */
@Composable
private fun RenbezaEndAnchorTooltipPreview3(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 3.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.VerticalAnchor.VerticalBottom(padding = 8.dp),
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .border(1.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(end = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Sample bubble whose anchor sticks out of the left edge near the top: an 8 dp offset from the top
 * puts the base at y = 8..20 dp and the tip at x = 0, y = 14 dp.
 */
@Composable
private fun RenbezaStartAnchorTooltipPreview1(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 4.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.BottomTopAnchor.BottomTopAnchorTop(padding = 8.dp),
    )
  }
  // padding(start = anchorWidth) keeps the content right of the strip where the left-pointing
  // triangle is drawn.
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary2)
      .border(2.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(start = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Left-edge anchor centred vertically; the tip lands at half the bubble's measured height,
 * wherever the content makes that.
 */
@Composable
private fun RenbezaStartAnchorTooltipPreview2(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 2.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.BottomTopAnchor.BottomTopAnchorCenter,
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .border(2.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(start = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Left-edge anchor measured from the bottom with no border: on a 40 px tall bubble at density 1
 * the 20 px offset gives base points y = 20 and y = 8 with the tip at y = 14.
 */
@Composable
private fun RenbezaStartAnchorTooltipPreview3(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 3.dp,
  anchorWidth: Dp = 6.dp,
  anchorHeight: Dp = 12.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.BottomTopAnchor.BottomTopAnchorBottom(padding = 20.dp),
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .clickable { }
      .padding(start = anchorWidth),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Sample bubble whose anchor rises from the top edge near the right: a 10 dp offset and 12 dp
 * anchor put the base at 22..10 dp from the right edge and the tip 16 dp from it, at y = 0.
 */
@Composable
private fun RenbezaTopAnchorTooltipPreview1(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 4.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.EndStartAnchor.EndStartEnd(padding = 10.dp),
    )
  }
  // padding(top = anchorHeight) pushes the content below the 6 dp strip above the body where the
  // triangle points up.
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary2)
      .border(2.dp, color = RenbezaTheme.colors.primary5, shape = shape)
      .clickable { }
      .padding(top = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Top anchor centred horizontally with 12 dp corners and no border.
 */
@Composable
private fun RenbezaTopAnchorTooltipPreview2(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 12.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.EndStartAnchor.EndStartCenter,
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .clickable { }
      .padding(top = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}


/**
 * Top anchor measured from the left: a 20 dp offset and a 12 dp anchor put the base at x = 20..32
 * dp and the tip at x = 26 dp.
 */
@Composable
private fun RenbezaTopAnchorTooltipPreview3(
  modifier: Modifier = Modifier,
  cornerRadius: Dp = 16.dp,
  anchorWidth: Dp = 12.dp,
  anchorHeight: Dp = 6.dp,
) {
  val shape = remember {
    AnchorTooltipOutline(
      cornerRadius = cornerRadius,
      anchorWidth = anchorWidth,
      anchorHeight = anchorHeight,
      renbezaAnchorPosition = AnchorPosition.EndStartAnchor.EndStartStart(padding = 20.dp),
    )
  }
  Row(
    modifier = modifier
      .clip(shape)
      .background(RenbezaTheme.colors.primary1)
      .clickable { }
      .padding(top = anchorHeight),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = "5,000원 쿠폰 할인 적용",
      modifier = Modifier
        .padding(vertical = 8.dp),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Image(
      painter = painterResource(R.drawable.ic_16_close_off),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * Converts the dp padding stored inside an anchor position to pixels for the builders; the
 * outline's own sizes are converted at the dispatch site instead.
 */
private fun Dp.dpToPx(density: Density): Float =
  with(density) {
    this@dpToPx.toPx()
  }

/**
 * Converts the outline's corner radius and anchor size to pixels once, then picks a builder by
 * position kind; only the padding carried by the position is converted later inside each builder.
 * The when is the return value, so it has to cover every direct kind of AnchorPosition, and a new
 * direct subtype will not compile until it gets a branch here.
 */
internal fun buildAnchorTooltipPath(
  density: Density,
  size: Size,
  renbezaAnchorTooltipShape: AnchorTooltipOutline
): Path {
  // HorizontalAnchor goes to the bottom-edge builder, EndStartAnchor to the top-edge one,
  // BottomTopAnchor to the left-edge one and VerticalAnchor to the right-edge one; the smart cast
  // lets each builder receive the narrowed position type.
  return when (renbezaAnchorTooltipShape.renbezaAnchorPosition) {
    is AnchorPosition.HorizontalAnchor -> {
      buildBottomAnchorPath(
        density = density,
        size = size,
        cornerRadius = with(density) { renbezaAnchorTooltipShape.cornerRadius.toPx() },
        anchorHeight = with(density) { renbezaAnchorTooltipShape.anchorHeight.toPx() },
        anchorWidth = with(density) { renbezaAnchorTooltipShape.anchorWidth.toPx() },
        bottomAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition
      )
    }

    is AnchorPosition.EndStartAnchor -> {
      buildTopAnchorPath(
        density = density,
        size = size,
        cornerRadius = with(density) { renbezaAnchorTooltipShape.cornerRadius.toPx() },
        anchorHeight = with(density) { renbezaAnchorTooltipShape.anchorHeight.toPx() },
        anchorWidth = with(density) { renbezaAnchorTooltipShape.anchorWidth.toPx() },
        topAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition
      )
    }

    is AnchorPosition.BottomTopAnchor -> {
      buildStartAnchorPath(
        density = density,
        size = size,
        cornerRadius = with(density) { renbezaAnchorTooltipShape.cornerRadius.toPx() },
        anchorHeight = with(density) { renbezaAnchorTooltipShape.anchorHeight.toPx() },
        anchorWidth = with(density) { renbezaAnchorTooltipShape.anchorWidth.toPx() },
        startAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition
      )
    }

    is AnchorPosition.VerticalAnchor -> {
      buildEndAnchorPath(
        density = density,
        size = size,
        cornerRadius = with(density) { renbezaAnchorTooltipShape.cornerRadius.toPx() },
        anchorHeight = with(density) { renbezaAnchorTooltipShape.anchorHeight.toPx() },
        anchorWidth = with(density) { renbezaAnchorTooltipShape.anchorWidth.toPx() },
        endAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition
      )
    }
  }
}

/**
 * Draws a body that fills the full width and the top size.height - anchorHeight pixels, with the
 * triangle in the strip below it and its tip touching size.height.
 */
private fun buildBottomAnchorPath(
  density: Density,
  size: Size,
  cornerRadius: Float,
  anchorWidth: Float,
  anchorHeight: Float,
  bottomAnchorPosition: AnchorPosition.HorizontalAnchor,
): Path {
  val path = Path()
  // The path is empty here, so the next arcTo starts the contour with a move to its arc start (0,
  // cornerRadius). Every later arcTo passes forceMoveTo = false and so gets a straight line from
  // the current point to its arc's start, which is how the edges between corners are joined.
  path.reset()

  // 좌상단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = 0f,
      right = cornerRadius * 2,
      bottom = cornerRadius * 2
    ), startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 상단 그리기
  path.lineTo(size.width - cornerRadius * 2, 0f)

  // 우상단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = 0f,
      right = size.width,
      bottom = cornerRadius * 2
    ), startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 우측 선 그리기
  path.lineTo(size.width, size.height - (cornerRadius * 2) - anchorHeight)

  // 우하단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = size.height - (cornerRadius * 2) - anchorHeight,
      right = size.width,
      bottom = size.height - anchorHeight
    ), startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // The triangle is inserted while walking the body's bottom line from right to left, so each
  // branch lists the right base point, then the tip at y = size.height, then the left base point,
  // and finishes with a line along the bottom toward the bottom-left corner.
  when (bottomAnchorPosition) {
    is AnchorPosition.HorizontalAnchor.HorizontalEnd -> {
      // The offset runs from the right edge to the base's right corner: at density 1 with width
      // 200, padding 10 and anchor 12, the points are x = 190, tip x = 184, then x = 178, with
      // base points at y = size.height - anchorHeight.
      path.lineTo(
        x = size.width - bottomAnchorPosition.padding.dpToPx(density),
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = size.width - bottomAnchorPosition.padding.dpToPx(density) - anchorWidth / 2,
        y = size.height
      )
      path.lineTo(
        x = size.width - bottomAnchorPosition.padding.dpToPx(density) - anchorWidth,
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = cornerRadius * 2,
        y = size.height - anchorHeight
      )
    }

    is AnchorPosition.HorizontalAnchor.HorizontalCenter -> {
      // The tip sits at exactly half the width and the base extends anchorWidth / 2 to each side
      // of it.
      path.lineTo(
        x = size.width / 2 + anchorWidth / 2,
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = size.width / 2,
        y = size.height
      )
      path.lineTo(
        x = size.width / 2 - anchorWidth / 2,
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = cornerRadius * 2,
        y = size.height - anchorHeight
      )
    }

    is AnchorPosition.HorizontalAnchor.HorizontalStart -> {
      // The offset runs from the left edge to the base's left corner: padding 20 and anchor 12
      // give x = 32, tip x = 26, then x = 20.
      path.lineTo(
        x = bottomAnchorPosition.padding.dpToPx(density) + anchorWidth,
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = bottomAnchorPosition.padding.dpToPx(density) + anchorWidth / 2,
        y = size.height
      )
      path.lineTo(
        x = bottomAnchorPosition.padding.dpToPx(density),
        y = size.height - anchorHeight
      )
      path.lineTo(
        x = cornerRadius * 2,
        y = size.height - anchorHeight
      )
    }
  }

  // 좌하단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = size.height - (cornerRadius * 2) - anchorHeight,
      right = cornerRadius * 2,
      bottom = size.height - anchorHeight
    ), startAngleDegrees = 90f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // Runs the left edge up to (0, 2 * cornerRadius); close() then joins it to the contour start at
  // (0, cornerRadius).
  path.lineTo(0f, cornerRadius * 2)
  path.close()
  return path
}

/**
 * Draws a body spanning x = 0 to size.width - anchorWidth over the full height, with a
 * right-pointing triangle whose tip touches x = size.width, inserted while walking the right edge
 * from top to bottom.
 */
private fun buildEndAnchorPath(
  density: Density,
  size: Size,
  cornerRadius: Float,
  anchorWidth: Float,
  anchorHeight: Float,
  endAnchorPosition: AnchorPosition.VerticalAnchor,
): Path {
  val path = Path()
  path.reset()

  // 좌상단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = 0f,
      right = cornerRadius * 2,
      bottom = cornerRadius * 2
    ), startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 상단 그리기
  path.lineTo(x = size.width - (cornerRadius * 2) - anchorWidth, y = 0f)

  // 우상단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2) - anchorWidth,
      top = 0f,
      right = size.width - anchorWidth,
      bottom = (cornerRadius * 2)
    ), startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // There is no separate right-edge lineTo: the first anchor point is reached by a straight line
  // down from the top-right arc's end at y = cornerRadius, and the bottom-right arcTo supplies the
  // rest of the edge from the last anchor point.
  when (endAnchorPosition) {
    is AnchorPosition.VerticalAnchor.VerticalTop -> {
      // The offset runs from the top of the bubble to the upper base point: padding 8 and anchor
      // height 12 give y = 8, tip y = 14, then y = 20.
      path.lineTo(
        x = size.width - anchorWidth,
        endAnchorPosition.padding.dpToPx(density)
      )
      path.lineTo(
        x = size.width,
        y = endAnchorPosition.padding.dpToPx(density) + (anchorHeight / 2)
      )
      path.lineTo(
        x = size.width - anchorWidth,
        y = endAnchorPosition.padding.dpToPx(density) + anchorHeight
      )
    }
    is AnchorPosition.VerticalAnchor.VerticalCenter -> {
      // On a 40 px tall bubble with a 12 px anchor the points are y = 14, tip y = 20, then y = 26.
      path.lineTo(
        x = size.width - anchorWidth,
        y = size.height / 2 - anchorHeight / 2
      )
      path.lineTo(
        x = size.width,
        y = size.height / 2
      )
      path.lineTo(
        x = size.width - anchorWidth,
        y = size.height / 2 + anchorHeight / 2
      )
    }
    is AnchorPosition.VerticalAnchor.VerticalBottom -> {
      // The offset runs from the bottom of the bubble to the lower base point: height 40, padding
      // 8 and anchor 12 give y = 20, tip y = 26, then y = 32.
      path.lineTo(
        x = size.width - anchorWidth,
        size.height - endAnchorPosition.padding.dpToPx(density) - anchorHeight
      )
      path.lineTo(
        x = size.width,
        y = size.height - endAnchorPosition.padding.dpToPx(density) - anchorHeight / 2
      )
      path.lineTo(
        x = size.width - anchorWidth,
        y = size.height - endAnchorPosition.padding.dpToPx(density)
      )
    }
  }

  // 우하단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2) - anchorWidth,
      top = size.height - (cornerRadius * 2),
      right = size.width - anchorWidth,
      bottom = size.height
    ), startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 하단 그리기
  path.lineTo(x = anchorWidth + (cornerRadius * 2), y = size.height)

  // 좌하단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = size.height - (cornerRadius * 2),
      right = cornerRadius * 2,
      bottom = size.height
    ), startAngleDegrees = 90f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 좌측 선 그리기
  path.lineTo(0f, cornerRadius * 2)
  path.close()
  return path
}

/**
 * Mirror image of the right-edge builder: the body spans x = anchorWidth to size.width, the
 * triangle points left with its tip at x = 0, and the contour starts at (anchorWidth,
 * cornerRadius).
 */
private fun buildStartAnchorPath(
  density: Density,
  size: Size,
  cornerRadius: Float,
  anchorWidth: Float,
  anchorHeight: Float,
  startAnchorPosition: AnchorPosition.BottomTopAnchor,
): Path {
  val path = Path()
  // Because the contour runs clockwise on screen, the left edge is walked last and from bottom to
  // top, which fixes the point order in the branches below.
  path.reset()

  // 좌상단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f + anchorWidth,
      top = 0f,
      right = anchorWidth + (cornerRadius * 2),
      bottom = cornerRadius * 2
    ), startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 상단 그리기
  path.lineTo(size.width - (cornerRadius * 2), 0f)

  // 우상단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = 0f,
      right = size.width,
      bottom = (cornerRadius * 2)
    ), startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 우측 선 그리기
  path.lineTo(
    x = size.width,
    y = size.height - (cornerRadius * 2)
  )

  // 우하단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = size.height - (cornerRadius * 2),
      right = size.width,
      bottom = size.height
    ), startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 하단 그리기
  path.lineTo(x = anchorWidth + (cornerRadius * 2), y = size.height)

  // 좌하단 모서리 그리기
  path.arcTo(
    Rect(
      left = anchorWidth,
      top = size.height - (cornerRadius * 2),
      right = anchorWidth + (cornerRadius * 2),
      bottom = size.height
    ), startAngleDegrees = 90f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // Each branch lists the lower base point, then the tip at x = 0, then the upper base point; in
  // the Top case the offset still runs from the top edge to the upper base point, so padding 8 and
  // anchor 12 give y = 20, tip y = 14, then y = 8.
  when (startAnchorPosition) {
    is AnchorPosition.BottomTopAnchor.BottomTopAnchorTop -> {
      // 좌측 선 그리기
      path.lineTo(
        x = anchorWidth,
        y = (startAnchorPosition.padding.dpToPx(density)) + anchorHeight
      )
      path.lineTo(
        x = 0f,
        y = startAnchorPosition.padding.dpToPx(density) + anchorHeight / 2
      )
      path.lineTo(
        x = anchorWidth,
        y = startAnchorPosition.padding.dpToPx(density)
      )
    }
    is AnchorPosition.BottomTopAnchor.BottomTopAnchorCenter -> {
      // On a 40 px tall bubble with a 12 px anchor the points are y = 26, tip y = 20, then y = 14,
      // moving upward.
      path.lineTo(
        x = anchorWidth,
        y = size.height / 2 + anchorHeight / 2
      )
      path.lineTo(
        x = 0f,
        y = size.height / 2
      )
      path.lineTo(
        x = anchorWidth,
        y = size.height / 2 - anchorHeight / 2
      )
    }
    is AnchorPosition.BottomTopAnchor.BottomTopAnchorBottom -> {
      // The offset runs from the bottom edge to the lower base point: height 40, padding 20 and
      // anchor 12 give y = 20, tip y = 14, then y = 8.
      path.lineTo(
        x = anchorWidth,
        size.height - startAnchorPosition.padding.dpToPx(density)
      )
      path.lineTo(
        x = 0f,
        y = size.height - startAnchorPosition.padding.dpToPx(density) - anchorHeight / 2
      )
      path.lineTo(
        x = anchorWidth,
        y = size.height - startAnchorPosition.padding.dpToPx(density) - anchorHeight
      )
    }
  }
  // Finishes the left edge up to (anchorWidth, 2 * cornerRadius); close() joins it to the start
  // point (anchorWidth, cornerRadius).
  path.lineTo(anchorWidth, cornerRadius * 2)
  path.close()
  return path
}

/**
 * Draws a body spanning y = anchorHeight to size.height over the full width, with an upward
 * triangle whose tip touches y = 0, inserted on the top edge right after the top-left corner.
 */
private fun buildTopAnchorPath(
  density: Density,
  size: Size,
  cornerRadius: Float,
  anchorWidth: Float,
  anchorHeight: Float,
  topAnchorPosition: AnchorPosition.EndStartAnchor,
): Path {
  val path = Path()
  // The first arcTo starts the contour at (0, anchorHeight + cornerRadius) and ends at
  // (cornerRadius, anchorHeight), where the top edge begins.
  path.reset()

 // 좌상단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = 0f + anchorHeight,
      right = cornerRadius * 2,
      bottom = anchorHeight + (cornerRadius * 2)
    ), startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // The top edge is walked left to right, so each branch lists the left base point, the tip at y =
  // 0, then the right base point; at density 1 with width 200 and anchor 12, the centred case
  // gives x = 94, tip x = 100, then x = 106.
  when (topAnchorPosition) {
    is AnchorPosition.EndStartAnchor.EndStartCenter -> {
      path.lineTo(
        x = size.width / 2 - anchorWidth / 2,
        y = anchorHeight
      )
      path.lineTo(
        x = size.width / 2,
        y = 0f
      )
      path.lineTo(
        x = size.width / 2 + anchorWidth / 2,
        y = anchorHeight
      )
    }
    is AnchorPosition.EndStartAnchor.EndStartEnd -> {
      // The offset runs from the right edge to the base's right corner: width 200, padding 10 and
      // anchor 12 give x = 178, tip x = 184, then x = 190.
      path.lineTo(
        x = size.width - topAnchorPosition.padding.dpToPx(density) - anchorWidth,
        y = anchorHeight
      )
      path.lineTo(
        x = size.width - topAnchorPosition.padding.dpToPx(density) - anchorWidth / 2,
        y = 0f
      )
      path.lineTo(
        x = size.width - topAnchorPosition.padding.dpToPx(density),
        y = anchorHeight
      )
    }
    is AnchorPosition.EndStartAnchor.EndStartStart -> {
      // The offset runs from the left edge to the base's left corner: padding 20 and anchor 12
      // give x = 20, tip x = 26, then x = 32.
      path.lineTo(
        x = topAnchorPosition.padding.dpToPx(density),
        y = anchorHeight
      )
      path.lineTo(
        x = topAnchorPosition.padding.dpToPx(density) + anchorWidth / 2,
        y = 0f
      )
      path.lineTo(
        x = topAnchorPosition.padding.dpToPx(density) + anchorWidth,
        y = anchorHeight
      )
    }
  }

 // 우상단 모서리 그리기
  path.lineTo(
    x = size.width - (cornerRadius * 2),
    y = anchorHeight
  )

  // The arc box starts at y = anchorHeight, so the top-right corner rounds the body's top line
  // rather than the strip above it that holds the triangle.
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = anchorHeight,
      right = size.width,
      bottom = anchorHeight + (cornerRadius * 2)
    ), startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 우측 선 그리기
  path.lineTo(
    x = size.width,
    y = size.height - (cornerRadius * 2)
  )

  // 우하단 모서리 그리기
  path.arcTo(
    Rect(
      left = size.width - (cornerRadius * 2),
      top = size.height - (cornerRadius * 2),
      right = size.width,
      bottom = size.height
    ), startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 좌하단 모서리 그리기
  path.arcTo(
    Rect(
      left = 0f,
      top = size.height - (cornerRadius * 2),
      right = (cornerRadius * 2),
      bottom = size.height
    ), startAngleDegrees = 90f, sweepAngleDegrees = 90f, forceMoveTo = false
  )

  // 좌측 선 그리기
  path.lineTo(0f, cornerRadius * 2)
  // No bottom-edge lineTo is issued: the bottom-left arcTo's connecting line runs from the
  // bottom-right arc's end (size.width - cornerRadius, size.height) to (cornerRadius,
  // size.height). close() then joins the left edge back to the contour start.
  path.close()
  return path
}
