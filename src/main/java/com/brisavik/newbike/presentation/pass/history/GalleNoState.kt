package com.brisavik.newbike.presentation.pass.history

import androidx.paging.PagingData
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.MyPassThumbnail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * State of the expired-pass list: the paged thumbnails, empty until the list is loaded.
 */
data class GalleNoState(
    val galleNoThumbnailFlow: Flow<PagingData<MyPassThumbnail>> = emptyFlow()
) : MavericksState
