/*
 * Returns a copy of the state with outputUri set to the given Uri.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.net.Uri

class SetImageUriState(private val uri: Uri) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(outputUri = uri)
}
