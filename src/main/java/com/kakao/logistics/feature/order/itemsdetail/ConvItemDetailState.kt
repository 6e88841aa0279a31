/*
 * Holds the ConvGuideTexts load as a Mavericks Async value, which is Uninitialized until loaded
 * and whose loaded value may be null.
 */
package com.kakao.logistics.feature.order.itemsdetail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.conv.ConvGuideTexts

data class ConvItemDetailState(
    val convGuideTexts: Async<ConvGuideTexts?> = Uninitialized,
) : MavericksState
