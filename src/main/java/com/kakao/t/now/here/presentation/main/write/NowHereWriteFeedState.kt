package com.kakao.t.now.here.presentation.main.write

import android.net.Uri
import app.mavericks.ParamMarker
import app.mavericks.UiState
import java.io.File

/**
 * Defaults describe an empty draft: index -1 matches no category, with no images, no location and
 * blank text.
 */
data class NowHereWriteFeedState(
    val selectedCategoryIndex: Int = -1,
    val selectedImagePathList: List<File> = emptyList(),
    val selectedLocationData: NowHereWriteFeedActivity.LocationData? = null,
    val initialRegionLocation: NowHereWriteFeedActivity.LocationData? = null,
    val inputText: String = "",
    @ParamMarker
    val outputUri: Uri? = null,
) : UiState
