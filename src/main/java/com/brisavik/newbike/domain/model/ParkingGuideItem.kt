/*
 * Pairs an Android drawable resource ID with a string resource ID as one value.
 */
package com.brisavik.newbike.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ParkingGuideItem(@DrawableRes val imageId: Int, @StringRes val stringId: Int)
