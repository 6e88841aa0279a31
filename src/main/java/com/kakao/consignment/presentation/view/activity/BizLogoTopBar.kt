/*
 * Builds a top-bar action slot that shows a 32dp circular logo for business users only and emits
 * nothing when isBiz is false. Tapping the logo opens the biz dialog through BizDialogAction. The
 * image source and the background tint both depend on the same pair of flags, hasBizLogo and
 * isBizActive, so the two conditions must stay in step when either changes.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.ext.clickableWithNoEffect
import app.resources8.ColorResources
import com.kakao.taxi.R

internal fun BizLogoTopBar(
    isBiz: Boolean,
    hasBizLogo: Boolean,
    isBizActive: Boolean,
    state: State<ConsignHomeViewModel.ViewState>,
    activity: HomeActivity,
): @Composable RowScope.() -> Unit = {
    val fetchLogo: Painter
    val painter: Painter
    if (isBiz) {
        // The remote logo is used only when a logo exists and biz is active. For example,
        // hasBizLogo true with isBizActive false falls back to the bundled business icon.
        fetchLogo = if (hasBizLogo && isBizActive) {
            rememberAsyncImagePainter(state.value.bizLogoUrl)
        } else {
            painterResource(R.drawable.ic_32_business)
        }
        painter = fetchLogo
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 12.dp, end = 16.dp, bottom = 12.dp)
                .size(32.dp)
                .background(
                    if (hasBizLogo && !isBizActive) {
                        // The tint appears only behind the fallback icon, shown when the account
                        // has a logo but is inactive. Every other case gets a transparent
                        // background.
                        colorResource(ColorResources.primary4)
                    } else {
                        colorResource(ColorResources.transparent)
                    },
                    CircleShape
                )
                .clip(CircleShape)
                .clickableWithNoEffect(callback = BizDialogAction(activity, state))
        )
    }
}
