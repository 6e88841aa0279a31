package renbeza.button

import unnamed.RenbezaTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.toggle.RenbezaRoundToggleH40Button
import app.compose.toggle.RenbezaToggleButtonDefaults
import app.compose.toggle.RenbezaToggleH48Button
import button.select.RenbezaSelectButton
import button.select.RenbezaSelectDropdownButton
import compose.dualbutton.RenbezaDualButtonDefaults
import compose.dualbutton.RenbezaGhost12DualButton
import compose.dualbutton.RenbezaGhost14DualButton
import compose.dualbutton.RenbezaNeutral6DualButton
import compose.dualbutton.RenbezaPrimaryDualButton
import renbeza.icon.Icon
import renbeza.icon.RenbezaIcons

/**
 * Every member forwards each argument by name, unchanged, to a top-level Renbeza*Button
 * composable, so the defaults declared here are the ones callers of this object get. The height
 * suffix picks the defaults: H52 uses XLargeButtonDefaults, H48 LargeButtonDefaults, H36
 * MediumButtonDefaults, H30 CompactButtonDefaults and H24 SmallButtonDefaults. The dual buttons
 * use RenbezaDualButtonDefaults.ButtonSizeLarge and take neither enabled nor interactionSource.
 */
object RenbezaButtons {
    // region BusinessH52

    /**
     * Business H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun BusinessH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // remember has no keys here, so the default source is created once per call site and
            // kept across recompositions. Passing a source in instead lets the caller observe
            // presses and share one source between components. Every member that takes an
            // interactionSource builds its own default the same way.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaBusinessH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion BusinessH52

    // region Ghost12Dual

    /**
     * Ghost12Dual 버튼
     *
     * @param onLeftClick 좌측 버튼의 클릭 콜백
     * @param onRightClick 우측 버튼의 클릭 콜백
     * @param leftContent 좌측 버튼 컨텐츠
     * @param rightContent 우측 버튼 컨텐츠
     * @param modifier 수정자
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 좌측 버튼과 우측 버튼의 텍스트 스타일
     */
    @Composable
    fun Ghost12Dual(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit,
        leftContent: @Composable RowScope.() -> Unit,
        rightContent: @Composable RowScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
        textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
    ) = RenbezaGhost12DualButton(
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftContent = leftContent,
        rightContent = rightContent,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle
    )

    // endregion Ghost12Dual

    // region Ghost14Dual

    /**
     * Ghost14Dual 버튼
     *
     * @param onLeftClick 좌측 버튼의 클릭 콜백
     * @param onRightClick 우측 버튼의 클릭 콜백
     * @param leftContent 좌측 버튼 컨텐츠
     * @param rightContent 우측 버튼 컨텐츠
     * @param modifier 수정자
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 좌측 버튼과 우측 버튼의 텍스트 스타일
     */
    @Composable
    fun Ghost14Dual(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit,
        leftContent: @Composable RowScope.() -> Unit,
        rightContent: @Composable RowScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
        textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
    ) = RenbezaGhost14DualButton(
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftContent = leftContent,
        rightContent = rightContent,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle
    )

    // endregion Ghost14Dual

    // region GhostH52

    /**
     * Ghost H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun GhostH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // Same defaults as BusinessH52 and the other H52 buttons, from XLargeButtonDefaults,
            // so changing that object changes all of them.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaGhostH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion GhostH52

    // region Neutral6Dual

    /**
     * Neutral6Dual 버튼
     *
     * @param onLeftClick 좌측 버튼의 클릭 콜백
     * @param onRightClick 우측 버튼의 클릭 콜백
     * @param leftContent 좌측 버튼 컨텐츠
     * @param rightContent 우측 버튼 컨텐츠
     * @param modifier 수정자
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 좌측 버튼과 우측 버튼의 텍스트 스타일
     */
    @Composable
    fun Neutral6Dual(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit,
        leftContent: @Composable RowScope.() -> Unit,
        rightContent: @Composable RowScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
        textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
    ) = RenbezaNeutral6DualButton(
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftContent = leftContent,
        rightContent = rightContent,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle
    )

    // endregion Neutral6Dual

    // region Neutral6H48

    /**
     * Neutral6 H48 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun Neutral6H48(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource = remember {
            // Neutral6H48 has no enabled parameter, so nothing passed through this object reaches
            // the underlying button's enabled state. Adding one means adding it to the forwarded
            // call as well.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaNeutral6H48Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion Neutral6H48

    // region OutlinedH30

    /**
     * Outlined H30 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun OutlinedH30(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // H30 buttons, this one and PrimaryOutlinedH30, take CompactButtonDefaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.CompactButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.CompactButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaOutlinedH30Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion OutlinedH30

    // region OutlinedH36

    /**
     * Outlined H36 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun OutlinedH36(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // H36 buttons take MediumButtonDefaults, shared with Primary2H36, PrimaryH36 and
            // WarningOutlinedH36.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaOutlinedH36Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion OutlinedH36

    // region OutlinedH48

    /**
     * Outlined H48 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun OutlinedH48(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // H48 click buttons take LargeButtonDefaults, shared with Neutral6H48 and
            // PrimaryOutlinedH48.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaOutlinedH48Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion OutlinedH48

    // region OutlinedH52

    /**
     * Outlined H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun OutlinedH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaOutlinedH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion OutlinedH52

    // region Primary2H24

    /**
     * Primary2 H24 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun Primary2H24(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource = remember {
            // No enabled parameter, as with the other H24 buttons and Neutral6H48. Padding and
            // text style default to SmallButtonDefaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimary2H24Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion Primary2H24

    // region Primary2H36

    /**
     * Primary2 H36 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun Primary2H36(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimary2H36Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion Primary2H36

    // region Primary2OutlinedH52

    /**
     * Primary2 Outlined H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun Primary2OutlinedH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimary2OutlinedH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion Primary2OutlinedH52

    // region PrimaryDual

    /**
     * PrimaryDual 버튼
     *
     * @param onLeftClick 좌측 버튼의 클릭 콜백
     * @param onRightClick 우측 버튼의 클릭 콜백
     * @param leftContent 좌측 버튼 컨텐츠
     * @param rightContent 우측 버튼 컨텐츠
     * @param modifier 수정자
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 좌측 버튼과 우측 버튼의 텍스트 스타일
     */
    @Composable
    fun PrimaryDual(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit,
        leftContent: @Composable RowScope.() -> Unit,
        rightContent: @Composable RowScope.() -> Unit,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
        textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
    ) = RenbezaPrimaryDualButton(
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftContent = leftContent,
        rightContent = rightContent,
        modifier = modifier,
        contentPadding = contentPadding,
        textStyle = textStyle
    )
    // endregion PrimaryDual

    // region PrimaryH36

    /**
     * Primary H36 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun PrimaryH36(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimaryH36Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion PrimaryH36

    // region PrimaryH52

    /**
     * Primary H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun PrimaryH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimaryH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion PrimaryH52

    // region PrimaryOutlinedH30

    /**
     * Primary Outlined H30 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun PrimaryOutlinedH30(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.CompactButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.CompactButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimaryOutlinedH30Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion PrimaryOutlinedH30

    // region PrimaryOutlinedH48

    /**
     * Primary Outlined H48 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun PrimaryOutlinedH48(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.LargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.LargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimaryOutlinedH48Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion PrimaryOutlinedH48

    // region PrimaryOutlinedH52

    /**
     * Primary Outlined H52 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun PrimaryOutlinedH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaPrimaryOutlinedH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion PrimaryOutlinedH52

    // region RoundToggleH40

    /**
     * Round toggle H40 버튼
     *
     * @param onValueChange 버튼이 토글될 때마다 호출되는 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param indication 상호작용이 있을 때 표시할 Indication 효과
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun RoundToggleH40(
        onValueChange: (checked: Boolean) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = false,
        indication: Indication = ripple(),
        interactionSource: MutableInteractionSource = remember {
            // enabled defaults to false here and in ToggleH48, while every click button in this
            // object defaults to true, so a caller that omits it gets false. The indication
            // default comes from rememberRipple in the caller's composition and is passed through
            // unchanged, like the interaction source. Padding and text style come from
            // SmallToggleButtonSizes, not from the click-button size defaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaToggleButtonDefaults.SmallToggleButtonSizes.contentPadding,
        textStyle: TextStyle = RenbezaToggleButtonDefaults.SmallToggleButtonSizes.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaRoundToggleH40Button(
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        indication = indication,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion RoundToggleH40

    // region Select

    /**
     * Select 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param elevation 이 버튼을 표시할 때 사용할 그림자와 음영 세트를 정의하는 [ButtonElevation]
     * @param shape 버튼의 모양
     * @param border 버튼의 경계선
     * @param colors 버튼 컨텐츠 색상
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param minWidth 버튼의 최소 너비
     * @param minHeight 버튼의 최소 높이
     * @param textStyle 텍스트 스타일
     * @param label 버튼 라벨
     * @param content 버튼 컨텐츠
     */
    @Composable
    fun Select(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // The border default reads enabled because Kotlin evaluates default arguments in order
            // and may use earlier parameters. The outline therefore follows the enabled value
            // passed in, and a caller who supplies its own border has to match it to enabled. The
            // default label is a round toggle whose onValueChange does nothing, so tapping it
            // changes no caller state. That label passes enabled = true explicitly, overriding the
            // toggle's own false default. minWidth defaults to 0.dp, while minHeight, padding and
            // text style come from WideButtonDefaults.
            MutableInteractionSource()
        },
        elevation: ButtonElevation? = null,
        shape: Shape = RenbezaTheme.shapes.shape4,
        border: BorderStroke = RenbezaButtonDefaults.selectOutlinedBorder().border(enabled),
        colors: ButtonColors = RenbezaButtonDefaults.selectButtonColors(),
        contentPadding: PaddingValues = RenbezaButtonDefaults.WideButtonDefaults.contentPadding,
        minWidth: Dp = 0.dp,
        minHeight: Dp = RenbezaButtonDefaults.WideButtonDefaults.minHeight,
        textStyle: TextStyle = RenbezaButtonDefaults.WideButtonDefaults.textStyle,
        label: @Composable (RowScope.() -> Unit) = {
            RenbezaRoundToggleH40Button(
                onValueChange = {},
                enabled = true,
                content = { Text(text = "Label") }
            )
        },
        content: @Composable (RowScope.() -> Unit),
    ) = RenbezaSelectButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        minWidth = minWidth,
        minHeight = minHeight,
        textStyle = textStyle,
        label = label,
        content = content
    )

    // endregion Select

    // region SelectDropdown


    /**
     * Select Dropdown 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param elevation 이 버튼을 표시할 때 사용할 그림자와 음영 세트를 정의하는 [ButtonElevation]
     * @param shape 버튼의 모양
     * @param border 버튼의 경계선
     * @param colors 버튼 컨텐츠 색상
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param minWidth 버튼의 최소 너비
     * @param minHeight 버튼의 최소 높이
     * @param textStyle 텍스트 스타일
     * @param label 버튼 라벨
     * @param content 버튼 컨텐츠
     */
    @Composable
    fun SelectDropdown(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            // Same border rule as Select: the default border is built from the enabled value given
            // to this call, so a custom border must track enabled itself. The default label is an
            // icon round button with an empty onClick, so it reacts to taps without doing
            // anything. Pass a label to give it behaviour. The remaining defaults match Select one
            // for one, so a change to one should be mirrored in the other.
            MutableInteractionSource()
        },
        elevation: ButtonElevation? = null,
        shape: Shape = RenbezaTheme.shapes.shape4,
        border: BorderStroke = RenbezaButtonDefaults.selectOutlinedBorder().border(enabled),
        colors: ButtonColors = RenbezaButtonDefaults.selectButtonColors(),
        contentPadding: PaddingValues = RenbezaButtonDefaults.WideButtonDefaults.contentPadding,
        minWidth: Dp = 0.dp,
        minHeight: Dp = RenbezaButtonDefaults.WideButtonDefaults.minHeight,
        textStyle: TextStyle = RenbezaButtonDefaults.WideButtonDefaults.textStyle,
        label: @Composable (RowScope.() -> Unit) = {
            RenbezaIconRoundButton(
                onClick = {},
                icon = { Icon(icon = RenbezaIcons.icon18MicDefault, contentDescription = "") },
            )
        },
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaSelectDropdownButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        minWidth = minWidth,
        minHeight = minHeight,
        textStyle = textStyle,
        label = label,
        content = content
    )

    // endregion SelectDropdown

    // region ToggleH48

    /**
     * Toggle H48 버튼
     *
     * @param onValueChange 버튼이 토글될 때마다 호출되는 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param indication 상호작용이 있을 때 표시할 Indication 효과
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun ToggleH48(
        onValueChange: (checked: Boolean) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = false,
        indication: Indication = ripple(),
        interactionSource: MutableInteractionSource = remember {
            // Same rule as RoundToggleH40: enabled is false unless passed. Padding and text style
            // come from LargeToggleButtonSizes rather than LargeButtonDefaults, so an H48 toggle
            // and an H48 click button do not share their defaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.contentPadding,
        textStyle: TextStyle = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaToggleH48Button(
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        indication = indication,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion ToggleH48

    // region WarningH24

    /**
     * Warning H24 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun WarningH24(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource = remember {
            // No enabled parameter here, unlike WarningH52, so the two warning sizes do not expose
            // the same controls. Padding and text style default to SmallButtonDefaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaWarningH24Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion WarningH24

    // region WarningH52

    /**
     * Warning H52 Button
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun WarningH52(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.XLargeButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.XLargeButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaWarningH52Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion WarningH52

    // region WarningOutlinedH36

    /**
     * Warning Outlined H36 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param enabled 클릭 가능 여부
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun WarningOutlinedH36(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember {
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.MediumButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.MediumButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaWarningOutlinedH36Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion WarningOutlinedH36

    // region WhiteOutlinedH24

    /**
     * White Outlined H24 버튼
     *
     * @param onClick 버튼 탭에 대한 클릭 콜백
     * @param modifier 수정자
     * @param interactionSource 이 컴포넌트에 대한 상호작용 소스를 나타내는 [MutableInteractionSource]
     * @param contentPadding 버튼 컨텐츠의 내부 패딩
     * @param textStyle 텍스트 스타일
     * @param content 버튼 내용
     */
    @Composable
    fun WhiteOutlinedH24(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource = remember {
            // No enabled parameter, matching the other H24 buttons. Padding and text style default
            // to SmallButtonDefaults.
            MutableInteractionSource()
        },
        contentPadding: PaddingValues = RenbezaButtonDefaults.SmallButtonDefaults.contentPadding,
        textStyle: TextStyle = RenbezaButtonDefaults.SmallButtonDefaults.textStyle,
        content: @Composable RowScope.() -> Unit,
    ) = RenbezaWhiteOutlinedH24Button(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
        textStyle = textStyle,
        content = content
    )

    // endregion WhiteOutlinedH24
}
