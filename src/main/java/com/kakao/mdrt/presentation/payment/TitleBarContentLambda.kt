/*
 * Lays out the payment title bar row. The title text, preceded by a 16dp gap, appears only while
 * the scrolled check is true. A weighted spacer then takes the remaining width, so the back button
 * always sits at the row's end.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import unnamed.RenbezaTheme

class TitleBarContentLambda(private val onBack: () -> Unit, private val isScrolled: State<Boolean>) {
    @Composable
    fun invoke(rowScope: RowScope) {
        // Calls the isScrolled function with the State field of the same name, and its result
        // decides whether the title is shown.
        if (isScrolled(isScrolled)) {
            Spacer(Modifier.width(16.dp))
            Text(stringResource(StringIds.mdrt_payment_title), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.title2)
        }
        // weight is only available in RowScope, hence the with block; weight 1f takes all leftover
        // width and pushes the back button to the end.
        Spacer(with(rowScope) { Modifier.weight(1f) })
        IconButton(onBack, content = PaymentScreenComposables.backIconContent)
    }
}
