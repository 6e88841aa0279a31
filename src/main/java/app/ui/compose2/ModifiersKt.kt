/*
 * Compose Modifier extensions for shadows, a tab indicator, drawable backgrounds and click
 * handling. The shadow and background helpers paint through the framework canvas in drawBehind.
 * The tab indicator animates its width and offset from tab positions. The fade and scale
 * clickables share ActionState and run the click callback only after their animation delay. The
 * two throttled clickables read and write the one file-level lastClickTime, so a click accepted by
 * either blocks both for the throttle window.
 */
package app.ui.compose2

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 所有节流点击共用的上次点击时间
private var lastClickTime = 0L
/**
 * The annotation only tells lint that setShadowLayer use targets API 28 (P); it adds no runtime
 * version check.
 */
@TargetApi(Build.VERSION_CODES.P)
fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = composed {
    // The fill colour gets alpha 0, so the rounded rect itself is invisible and only its shadow
    // layer shows, tinted with the given colour at the requested alpha.
    val shadowColor = color.copy(alpha = 0f).toArgb()
    val transparentColor = color.copy(alpha = alpha).toArgb()

    this.drawBehind {
        drawIntoCanvas {
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                this.color = shadowColor
                // Blur radius and the x/y offsets are converted to pixels inside the draw scope,
                // so they follow the current density on every draw.
                this.setShadowLayer(
                    blurRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    transparentColor
                )
            }
            // The rect spans the whole element; the visible shadow spreads beyond it by
            // blurRadius, shifted by offsetX and offsetY.
            it.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
}


/**
 * The indicator is centred in the tab at index: with left 100.dp, right 180.dp and size 40.dp, the
 * offset is (100+180-40)/2 = 120.dp, so it spans 120..160 around the centre at 140. The index must
 * be valid for both lists, or the lookups throw.
 */
fun Modifier.customTabIndicatorOffset(
    tabPosition: MutableList<TabPosition>,
    tabIndicatorSizeList: MutableList<Dp>,
    index: Int
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Only the index is reported to the inspector, not the lists.
        name = "customTabIndicatorOffset"
        value = index
    }
) {
    // 根据状态对宽度进行动画处理
    val animatedWidth by animateDpAsState(
        targetValue = tabIndicatorSizeList[index],
        animationSpec = tween(
            durationMillis = 250,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )

    // 根据状态对偏移量进行动画处理
    val animatedOffset by animateDpAsState(
        targetValue = (tabPosition[index].left + tabPosition[index].right - tabIndicatorSizeList[index]) / 2,
        animationSpec = tween(
            durationMillis = 250,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
    // 先 fillMaxWidth()，
    // 然后用 wrapContentSize() 靠左下对齐，
    // 最后设置偏移量和实际想要的宽度。
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = animatedOffset, y = 0.dp)
        .width(animatedWidth)
}

/**
 * 为元素添加背景
 *
 */
fun Modifier.drawBackgroundResource(
    context: Context,
    resourceId: Int,
): Modifier = this.drawBehind {
    // The drawable is looked up again on every draw pass, not cached.
    drawIntoCanvas { canvas ->
        val drawable = ContextCompat.getDrawable(context, resourceId)
        // When getDrawable returns null, nothing is drawn.
        drawable?.let {
            // Bounds are truncated to whole pixels, so a width of 100.7 becomes 100.
            it.bounds = Rect(0, 0, size.width.toInt(), size.height.toInt())
            it.draw(canvas.nativeCanvas)
        }
    }
}

/**
 * Press phases shared by fadeOutClickable and scaleClickable; fadeOutClickable treats ActionUp the
 * same as Idle.
 */
internal enum class ActionState { Idle, ActionDown, ActionUp }
fun Modifier.fadeOutClickable(duration: Int = 300, onClick: () -> Unit) = composed {
    val coroutineScope = rememberCoroutineScope()

    // The detector below is keyed on Unit and is never restarted, so the launched coroutine reads
    // the newest onClick through this holder.
    val latestOnClick by rememberUpdatedState(onClick)

    val uiState = remember { mutableStateOf(ActionState.Idle) }

    val anim by animateFloatAsState(
        targetValue = when (uiState.value) {
            ActionState.Idle -> 1f
            ActionState.ActionDown -> 0f
            else -> 1f
        },
        animationSpec = tween(durationMillis = duration),
    )

    // Each tap launches its own coroutine, so taps during the fade each invoke the callback once
    // more.
    pointerInput(Unit) {
        detectTapGestures(onTap = {
            coroutineScope.launch {
                uiState.value = ActionState.ActionDown
                // The delay matches the tween duration, so the callback runs when alpha reaches 0.
                delay(duration.toLong())
                latestOnClick.invoke()
            }
        })
    }.graphicsLayer {
        // Alpha is applied in the graphics layer, so the fade causes no relayout.
        alpha = anim
    }
}

/**
 * 实现无背景缩放点击效果的 Modifier 扩展函数
 *
 * @param pressScale 按下时的缩放比例，默认为 1.1f（放大 110%）
 * @param releaseScale 释放时的缩放比例，默认为 1.0f（恢复原始大小）
 * @param pressDurationMillis 按下动画持续时间，默认为 150ms
 * @param releaseDurationMillis 释放动画持续时间，默认为 150ms
 * @param onClick 点击事件回调函数
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun Modifier.scaleClickable(
    pressScale: Float = 1.1f,
    releaseScale: Float = 1.0f,
    pressDurationMillis: Int = 150,
    releaseDurationMillis: Int = 150,
    onClick: () -> Unit
) = composed {
    // 协程作用域，用于启动协程
    val coroutineScope = rememberCoroutineScope()
    // 保留最新的onClick函数引用
    val currentOnClick by rememberUpdatedState(onClick)
    // 状态，用于控制缩放动画
    val uiState = remember { mutableStateOf(ActionState.Idle) }
    // This starts at composition time and is overwritten on every ACTION_DOWN.
    var pressTime by remember { mutableLongStateOf(System.currentTimeMillis()) }

    // 动画对象，根据当前状态激活不同的动画效果
    val anim by animateFloatAsState(
        targetValue = when (uiState.value) {
            ActionState.Idle -> 1f  // 未操作，保持原始大小
            ActionState.ActionDown -> pressScale  // 按下，按照缩放比例进行缩放
            ActionState.ActionUp -> releaseScale  // 抬起，按照缩放比例进行缩放
        },
        animationSpec = tween(
            durationMillis = when (uiState.value) {
                // Idle uses the press duration, so a cancelled press shrinks back over
                // pressDurationMillis.
                ActionState.Idle -> pressDurationMillis  // 未操作，使用按下动画时长
                ActionState.ActionDown -> pressDurationMillis  // 按下，使用按下动画时长
                ActionState.ActionUp -> releaseDurationMillis  // 抬起，使用释放动画时长
            },
        ),
    )

    // pointerInteropFilter receives raw MotionEvents, and returning true consumes every event, so
    // nothing else gets this element's touches.
    pointerInteropFilter(
        onTouchEvent = {
            // 根据触摸事件类型设置不同的状态
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下的时间戳
                    pressTime = System.currentTimeMillis()
                    uiState.value = ActionState.ActionDown
                }
                // The up position is not checked against the bounds; any up after a down starts
                // the click sequence.
                MotionEvent.ACTION_UP -> {
                    // 启动协程，在按下后等待一段时间
                    coroutineScope.launch {
                        // 计算按下时长
                        val pressDuration = System.currentTimeMillis() - pressTime
                        // 如果按下时长不足规定的按下动画时长，则补足等待时间
                        if (pressDuration < pressDurationMillis) {
                            // With pressDurationMillis 150 and a 40 ms hold, this waits 110 ms so
                            // the grow animation finishes; the release then takes 150 ms, and
                            // onClick runs about 260 ms after the finger lifts.
                            delay(max(0, pressDurationMillis - pressDuration))
                        }
                        // 设置状态为抬起
                        uiState.value = ActionState.ActionUp
                        // 等待一段时间后执行点击事件
                        delay(releaseDurationMillis.toLong())
                        // 执行点击事件回调
                        currentOnClick.invoke()
                    }
                }
                // A cancel returns to Idle and never invokes the callback.
                MotionEvent.ACTION_CANCEL -> uiState.value = ActionState.Idle  // 取消事件，状态恢复为未操作
                else -> { /* 其他事件忽略 */ }
            }
            // 返回true表示已处理该事件
            true
        },
    ).scale(anim)  // 根据动画值改变缩放比例
}

/**
 * 无 ripple 和单次点击的 Modifier 扩展函数
 *
 * 用于创建无 ripple 且限制单次点击频率的可点击区域。
 * 它通过将 indication 设为 null 来去除 ripple。
 * 同时，它实现了一个时间间隔检查，以限制在指定时间内只响应单次点击。
 *
 * @param enabled 是否启用点击事件，默认为 true。
 * @param throttleMillis 点击事件的节流时间，单位为毫秒，默认为 500 毫秒。
 * @param onClick 点击事件的回调函数，默认为空函数。
 * @return 返回一个新的 Modifier 实例，该实例具有无 ripple 和单次点击的性质。
 */
fun Modifier.noRippleSingleClickable(
    enabled: Boolean = true, // 是否启用点击事件
    throttleMillis: Long = 500, // 点击事件的节流时间
    onClick: () -> Unit = {} // 点击事件的回调函数
) = composed(
    factory = {
        if (enabled) {
            // A dedicated interaction source paired with a null indication means no ripple or
            // other press visual is drawn.
            val interactionSource = remember { MutableInteractionSource() }
            // The wrapper is rebuilt when throttleMillis or the onClick instance changes; a fresh
            // lambda on each recomposition therefore rebuilds it too.
            val localOnClick = remember(throttleMillis, onClick) {
                {
                    val currentTime = System.currentTimeMillis()
                    // lastClickTime is one value shared by every throttled clickable. A click
                    // anywhere blocks all the others for throttleMillis. It starts at zero,
                    // so the first click after load is accepted. The gap must be
                    // strictly greater than throttleMillis.
                    if (currentTime - lastClickTime > throttleMillis) {
                        // The callback runs before the timestamp is stored, so if onClick throws,
                        // lastClickTime keeps its old value and the next click is not blocked.
                        onClick()
                        lastClickTime = currentTime
                    }
                }
            }
            // The throttled wrapper, not onClick, is handed to clickable, so every accepted click
            // passes through the shared time check.
            clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = localOnClick
            )
        } else {
            // When disabled, the bare Modifier adds no click handling or click semantics, unlike
            // singleClickable, which keeps a disabled clickable.
            Modifier
        }
    }
)

/**
 * 实现防抖动点击事件的扩展函数。
 *
 * @param enabled 控制是否启用点击事件，默认为true。
 * @param throttleMillis 点击事件的节流时间，以毫秒为单位，默认为500毫秒。在此时间间隔内，只允许一次点击事件。
 * @param onClick 点击事件的回调函数。
 */
fun Modifier.singleClickable(
    enabled: Boolean = true, // 控制是否启用点击事件的开关
    throttleMillis: Long = 500, // 点击事件节流时间，默认为500毫秒
    onClick: () -> Unit // 点击事件的回调函数
) = clickable(enabled = enabled) {
    // 获取当前时间，用于计算点击的时间间隔
    val currentTime = System.currentTimeMillis()
    // 如果当前时间距离上次点击时间超过了节流时间，则执行点击回调
    if (currentTime - lastClickTime > throttleMillis) {
        // Uses the same lastClickTime as noRippleSingleClickable. With throttleMillis 500 and a
        // last click at 1000 ms, a click at 1400 gives a gap of 400 and is dropped; a click at
        // 1501 gives 501 and is accepted.
        onClick() // 执行传入的点击回调函数
        lastClickTime = currentTime // 更新上次点击时间为当前时间
    }
}
