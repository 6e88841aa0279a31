/*
 * Renders fixed sample arrangements of pieces of a car photo screen (the full photo view, single
 * photo cells, a close icon and two button labels) so they can be viewed without live data. Each
 * function is a parameterless composable that builds its own inputs from literals, resources and
 * sampleTakenPhoto(), with no shared state or call order.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import sharing.photo.detail.CarOutfit

object UsePhotoComposables {
    @Composable
    internal fun UsePhotoViewPreview() {
        // Four sides are listed and only the Left side carries a photo, so both filled and empty
        // outfit entries appear in one screen.
        UsePhotoView(
            numberOfPhotoColumn = 6,
            modifier = Modifier.fillMaxSize(),
            carOutfitList = listOf(
                CarOutfit(CarSide.Front, null),
                CarOutfit(CarSide.Left, sampleTakenPhoto()),
                CarOutfit(CarSide.Back, null),
                CarOutfit(CarSide.Right, null)
            ),
            takenPhotoList = listOf(sampleTakenPhoto(), sampleTakenPhoto())
        )
    }

    @Composable
    internal fun PhotoDivPreview() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            PhotoDiv(
                modifier = Modifier.size(150.dp),
                takenPhoto = painterResource(id = DrawableResources.img_120_muzi_complete),
                description = "정면",
                photo = null,
            )
            // Both photo inputs are null here, while the next cell sets only photo, so the three
            // cells cover three input combinations.
            PhotoDiv(modifier = Modifier.size(150.dp), takenPhoto = null, photo = null)
            PhotoDiv(modifier = Modifier.size(150.dp), takenPhoto = null, photo = sampleTakenPhoto())
        }
    }

    @Composable
    internal fun TopBarPreview() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier.align overrides the Box's TopStart alignment, so the icon is centred; a
            // null contentDescription makes accessibility services skip it.
            Image(
                painter = painterResource(id = DrawableResources.ic_24_close_white),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    /**
     * The RowScope receiver means this can only be called inside a Row, though the body does not
     * use the scope.
     */
    @Composable
    internal fun RowScope.LeadIconTextPreview() {
        RenbezaText(text = stringResource(id = StringIds.sharing_upload_photo_button_cancel))
    }

    @Composable
    internal fun RowScope.TrailIconTextPreview() {
        RenbezaText(text = stringResource(id = StringIds.sharing_upload_photo_button_ok))
    }
}
