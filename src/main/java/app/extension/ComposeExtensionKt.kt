/*
 * Provides Compose click modifiers. One drops the ripple by passing a null indication, and the
 * other routes clicks through a throttleFirst action scoped to the current lifecycle owner. Both
 * use composed, so remembered state is created for each modified element.
 */
package app.extension

import android.annotation.SuppressLint
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.lifecycleScope

/**
 * 리플 효과 없는 클릭
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.clickableWithNoEffect(
    enabled: Boolean = true,
    callback: () -> Unit
) = composed {
    // Remembered so the same source survives recompositions of this element.
    val interactionSource = remember { MutableInteractionSource() }

    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = callback,
    )
}

fun Modifier.throttleFirstClick(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication? = null,
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed {
    val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope

    // Keeps the latest onClick visible to the action, which is rebuilt only when the lifecycle
    // scope changes.
    val currentOnClick = rememberUpdatedState(onClick)
    val action = remember(lifecycleScope) { throttleFirst<Unit>(
        500L,
        lifecycleScope
    ) {
        currentOnClick.value()
    } }

    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = { action.invoke(Unit) }
    )
}
