package com.brisavik.newbike.presentation

import android.os.Parcelable
import com.brisavik.newbike.domain.model.Location
import kotlinx.parcelize.Parcelize

/** Arguments of the location picker: the location it opens at, if any. */
@Parcelize
data class BikeSelectLocationArgs(val location: Location?) : Parcelable
