/*
 * A Picasso target that wraps a loaded bitmap in a BitmapDrawable built with the activity's
 * resources and shows it in the activity's cancel-too-far dialog.
 */
package com.kakao.taxi.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BitmapTarget(private val activity: WaitingActivity) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        activity.showCancelTooFarDialog(BitmapDrawable(activity.getResources(), bitmap))
    }

    /**
     * A failed load shows no dialog and logs nothing.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
