/*
 * Draws the given note text in the theme's neutral3 colour and body1 style; the caller supplies
 * both the text and its layout modifier.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

/** The regular booking's note under the date choice. */
@Composable
fun RegularDescText(desc: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = desc,
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.body1
    )
}
