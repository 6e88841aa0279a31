package renbeza.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import unnamed.RenbezaTheme

/**
 * Outlined Primary secondary button, H30
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼 컨텐츠의 패딩값
 * @param textStyle 버튼 컨텐츠 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaOutlinedH30Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.CompactButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.CompactButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.outlinedBorder().border(enabled),
  colors = RenbezaButtonDefaults.outlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.CompactButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Outlined Primary tertiary button, H36
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼 컨텐츠의 패딩값
 * @param textStyle 버튼 컨텐츠 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaOutlinedH36Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.outlinedBorder().border(enabled),
  colors = RenbezaButtonDefaults.outlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.MediumButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)


/**
 * Default Secondary button, h24
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼의 패딩값
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaPrimary2H24Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = true,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.primary2OutlinedBorder().border(true),
  colors = RenbezaButtonDefaults.primary2ButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.SmallButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Outlined Primary secondary button, H36
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼의 패딩값
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaPrimary2H36Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.primary2OutlinedBorder().border(enabled),
  colors = RenbezaButtonDefaults.primary2OutlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.MediumButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Default Primary button, H36
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼의 패딩값
 * @param textStyle 버튼 컨텐츠 Text 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaPrimaryH36Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = null,
  colors = RenbezaButtonDefaults.primaryButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.MediumButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Outlined Primary secondary button, H30
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼 컨텐츠의 패딩값
 * @param textStyle 버튼 컨텐츠 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaPrimaryOutlinedH30Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.CompactButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.CompactButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.primaryOutlinedBorder().border(enabled),
  colors = RenbezaButtonDefaults.primaryOutlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.CompactButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Default Warning button, h24
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼의 패딩값
 * @param textStyle 버튼 컨텐츠의 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaWarningH24Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = true,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = null,
  colors = RenbezaButtonDefaults.warningButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.SmallButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Outlined Warning button, H36
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param enabled 버튼 활성화 여부
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼의 패딩값
 * @param textStyle 버튼 컨텐츠의 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaWarningOutlinedH36Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = enabled,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.warningOutlinedBorder().border(enabled),
  colors = RenbezaButtonDefaults.warningOutlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.MediumButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)

/**
 * Outlined White secondary button, h24
 *
 * @param onClick 클릭 이벤트 콜백
 * @param modifier 버튼 Modifier
 * @param interactionSource 버튼과 관련된 상호작용 이벤트
 * @param contentPadding 버튼 컨텐츠의 패딩값
 * @param textStyle 버튼 컨텐츠 텍스트 스타일
 * @param content 버튼 컨텐츠
 */
@Composable
fun RenbezaWhiteOutlinedH24Button(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
  textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
  content: @Composable RowScope.() -> Unit,
) = RenbezaButton(
  onClick = onClick,
  modifier = modifier,
  enabled = true,
  interactionSource = interactionSource,
  elevation = null,
  shape = RenbezaTheme.shapes.shape4,
  border = RenbezaButtonDefaults.whiteOutlinedBorder().border(true),
  colors = RenbezaButtonDefaults.whiteOutlinedButtonColors(),
  contentPadding = contentPadding,
  minHeight = RenbezaButtonDefaults.SmallButtonDefaults.minHeight,
  textStyle = textStyle,
  content = content
)


@Composable
@Preview
private fun Preview() = RenbezaTheme {

}
