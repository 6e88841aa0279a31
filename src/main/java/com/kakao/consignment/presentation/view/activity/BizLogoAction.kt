/*
 * Draws a business logo slot inside a row as a 32 dp circular image and opens the business dialog
 * when it is tapped. It picks either a remotely loaded logo or the built-in business icon. That
 * choice rests on three flags fixed when the object is built, while the logo URL and the dialog's
 * data come from the view-model state read during composition.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.ext.clickableWithNoEffect
import app.resources8.ColorResources
import app.resources8.DrawableResources

/**
 * Implements a composable RowScope function type, so an instance can be passed wherever row
 * content is expected.
 */
internal class BizLogoAction(
    private val showLogo: Boolean,
    private val bizChecked: Boolean,
    private val hasLogoUrl: Boolean,
    private val state: State<ConsignHomeViewModel.ViewState>,
    private val activity: HomeActivity,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        with(scope) {
            // When showLogo is false nothing is emitted, and the row reserves no space for the
            // logo.
            if (showLogo) {
                val painter =
                    if (bizChecked && hasLogoUrl) {
                        rememberAsyncImagePainter(state.value.bizLogoUrl)
                    } else {
                        painterResource(DrawableResources.ic_32_business)
                    }
                val backgroundColor =
                    if (bizChecked && !hasLogoUrl) {
                        colorResource(ColorResources.primary4)
                    } else {
                        colorResource(ColorResources.transparent)
                    }
                // Padding comes before size, background, clip and click, so the 12/16 dp margins
                // sit outside the 32 dp area and are not tappable.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(top = 12.dp, end = 16.dp, bottom = 12.dp)
                            .size(32.dp)
                            .background(backgroundColor, CircleShape)
                            .clip(CircleShape)
                            .clickableWithNoEffect(
                                callback =
                                    ShowBizDialogAction(
                                        activity = activity,
                                        state = state,
                                    ),
                            ),
                )
            }
        }
    }
}
