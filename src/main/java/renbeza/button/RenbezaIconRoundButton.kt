package renbeza.button

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

/** A round button that shows only an icon. */
@Composable
fun RenbezaIconRoundButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
) = IconButton(onClick = onClick, modifier = modifier.clip(CircleShape), content = icon)
