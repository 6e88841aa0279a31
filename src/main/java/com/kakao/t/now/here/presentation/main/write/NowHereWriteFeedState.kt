/*
 * Immutable Mavericks state for the feed-writing screen, covering the chosen category, image
 * files, locations and typed text.
 */
package com.kakao.t.now.here.presentation.main.write

import android.net.Uri
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import java.io.File

data class NowHereWriteFeedState(
    val selectedCategoryIndex: Int = -1,
    val selectedImagePathList: List<File> = emptyList(),
    val selectedLocationData: NowHereWriteFeedActivity.LocationData? = null,
    val initialRegionLocation: NowHereWriteFeedActivity.LocationData? = null,
    val inputText: String = "",
    @PersistState
    val outputUri: Uri? = null,
) : MavericksState
