/*
 * Lays out a driving-info bottom sheet over a full-screen content layer. The outer composable
 * measures the available height, turns it into a peek height and a maximum height, and passes
 * these to the scaffold and to the sheet's column layout. An expanded flag is true only when the
 * sheet both rests in and targets Expanded. That flag hides the floating header button and
 * switches the content layer to a dim background. The header is a circular card acting as a
 * button, aligned to the end of its row.
 */
package presentation.driving.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import app.compose2.toDp
import app.ui.bottomsheet.BottomSheetState
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.bottomsheet.SheetValue
import unnamed.RenbezaTheme

/**
 * 하단 주행 정보 영역을 표시하는 바텀 시트 섹션입니다.
 *
 * 내부적으로 [RenbezaBottomSheetScaffold]를 사용해
 * - 확장 / 축소 상태에 따른 높이 계산
 * - 헤더(현재 위치 버튼) 표시/숨김
 * - 확장 상태에서의 딤(Scrim) 배경
 * 을 처리합니다.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DrivingInfoBottomSheetSection(
  bottomSheetState: BottomSheetState,
  onCurrentLocationButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
  sheetContent: @Composable () -> Unit = {},
) {
  val density = LocalDensity.current
  BoxWithConstraints(modifier) {
    // maxHeight is in pixels, so it is converted with the current density; for example, 2400 px at
    // density 3 gives 800dp.
    val fullScreenHeight = constraints.maxHeight.toDp(density)
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The peek height is the full height minus 356dp, so an 800dp area peeks at 444dp; nothing
    // here clamps the result.
    val minSheetContentHeight = fullScreenHeight - 356.dp
    // The status bar inset and a further 72dp are kept clear at the top; with 800dp and a 24dp
    // inset, the sheet may grow to 704dp.
    val maxSheetContentHeight =
      fullScreenHeight - topInset - 72.dp

    // 완전 확장 상태
    val isExpanded by remember {
      // Both values must be Expanded, so the flag turns true only once a settle reaches Expanded.
      // It turns false as soon as the target moves away, for example when a drag begins.
      derivedStateOf {
        bottomSheetState.targetValue == SheetValue.Expanded &&
          bottomSheetState.currentValue == SheetValue.Expanded
      }
    }

    // The sheet background is transparent so that only the column's own rounded background and
    // shadow are drawn.
    RenbezaBottomSheetScaffold(
      sheetContent = {
        DrivingInfoBottomSheetLayout(
          maxSheetContentHeight = maxSheetContentHeight,
          minSheetHeight = minSheetContentHeight,
          sheetContent = sheetContent,
        )
      },
      sheetState = bottomSheetState,
      sheetBackgroundColor = Color.Transparent,
      sheetPeekHeight = minSheetContentHeight,
      headerContent = {
        // 확장 상태가 아닐 때만 헤더를 표시한다.
        AnimatedVisibility(
          visible = !isExpanded,
          enter = fadeIn(animationSpec = tween(durationMillis = 150)),
          exit = fadeOut(animationSpec = tween(durationMillis = 150)),
        ) {
          // The button fades in and out over 150ms whenever the expanded flag changes.
          DrivingInfoHeader(onClick = onCurrentLocationButtonClick)
        }
      },
      content = {
        val dimModifier = Modifier
          .background(
            if (isExpanded) {
              // The dim colour is applied only while expanded; otherwise the layer stays
              // transparent.
              RenbezaTheme.colors.pageDimBg
            } else {
              Color.Transparent
            },
          )
          .fillMaxSize()
        Box(
          if (isExpanded) {
            // While expanded, the layer gets a clickable modifier that is disabled, so its empty
            // handler never runs.
            dimModifier.clickable(
              enabled = false,
              onClick = {},
            )
          } else {
            dimModifier
          },
        )
      },
    )
  }
}

@Composable
private fun DrivingInfoBottomSheetLayoutPreview() {
  // Renders the layout with fixed 600dp and 300dp bounds and empty content, without needing a
  // sheet state.
  DrivingInfoBottomSheetLayout(
    maxSheetContentHeight = 600.dp,
    minSheetHeight = 300.dp,
    sheetContent = {
    },
  )
}

@Composable
private fun DrivingInfoBottomSheetLayout(
  maxSheetContentHeight: Dp,
  minSheetHeight: Dp,
  sheetContent: @Composable () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Modifier order matters here. The 3dp top padding sits outside the shadow, leaving room for it,
  // and the shadow and background share the same top-rounded shape. Because sizeIn comes last, it
  // bounds only the inner height, so the total height is the bound plus 3dp.
  Column(
    modifier =
    modifier
      .fillMaxWidth()
      .padding(top = 3.dp)
      .shadow(elevation = 3.dp, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
      .background(RenbezaTheme.colors.primary2, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
      .sizeIn(minHeight = minSheetHeight, maxHeight = maxSheetContentHeight),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    sheetContent()
  }
}

/**
 * 하단 바텀시트 위에 표시되는 헤더 영역.
 * 현재 위치 버튼만 제공합니다.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DrivingInfoHeader(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // End arrangement pushes the single card to the trailing edge, inset 12dp on every side.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(all = 12.dp),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.Top,
  ) {
    // The clickable Card overload needs the ExperimentalMaterialApi opt-in. The Button role makes
    // accessibility services announce it as a button, even though its content is empty.
    Card(
      onClick = onClick,
      modifier = Modifier.semantics {
        this.role = Role.Button
      },
      shape = RenbezaTheme.shapes.circle,
      backgroundColor = RenbezaTheme.colors.white1,
      elevation = 2.dp,
    ) {
    }
  }
}
