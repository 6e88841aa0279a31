/*
 * Picasso target that hands a loaded image to the waiting screen for one pin type, storing it on
 * the activity and then asking the activity to redraw the matching pin or taxi marker; failures
 * and placeholder callbacks do nothing.
 */
package com.kakao.taxi.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.kakao.taxi.ui.WaitingActivity.PinType
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BitmapLoadTarget(
    private val pinType: PinType,
    private val activity: WaitingActivity
) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // A null bitmap is dropped, leaving the activity's stored bitmap untouched.
        if (bitmap == null) return
        when (pinType) {
            PinType.ORIGIN -> {
                activity.originBitmap = bitmap
                activity.updateOriginPin()
            }
            PinType.DESTINATION -> {
                activity.destinationBitmap = bitmap
                activity.updateDestinationPin()
            }
            PinType.TAXI -> {
                activity.taxiBitmap = bitmap
                activity.updateTaxiMarker()
            }
            else -> Unit
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = Unit

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
}
