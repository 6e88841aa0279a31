/*
 * Row-scoped composable content drawing the ic_16_fold_gray drawable as an icon; its null content
 * description leaves it unlabeled for accessibility services.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import app.resources8.DrawableResources

internal val RenbezaFoldIcon: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(DrawableResources.ic_16_fold_gray),
        contentDescription = null,
    )
}
