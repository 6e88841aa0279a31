/*
 * Holds the image, retry and register views of the parking photo confirm layout, looked up once
 * when it is inflated.
 */
package com.kakao.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.kakao.taxi.R

/**
 * Views of bike_old_parking_photo_confirm.
 */
class ParkingPhotoConfirmBinding private constructor(
    val root: View,
    val image: ImageView,
    val buttonRetry: Button,
    val buttonRegister: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ParkingPhotoConfirmBinding {
            // Inflated without a parent; a view missing from the layout makes its cast throw at
            // inflation.
            val root = inflater.inflate(R.layout.bike_old_parking_photo_confirm, null, false)
            return ParkingPhotoConfirmBinding(
                root,
                root.findViewById<View>(R.id.image) as ImageView,
                root.findViewById<View>(R.id.button_retry) as Button,
                root.findViewById<View>(R.id.button_register) as Button
            )
        }
    }
}
