/*
 * Forwards every create call to the replaceable factory, which defaults to
 * MediaPlayerFactories.MediaPlayerFactory; assigning factory changes what later calls return.
 */
package com.kakao.adfit.common.media

import android.content.Context
import com.kakao.adfit.player.MediaPlayerFactories

internal object FenvoVoVideoAdPlayerFactory : FenvoVoVideoAdPlayer.Factory {

    var factory: FenvoVoVideoAdPlayer.Factory = MediaPlayerFactories.MediaPlayerFactory()

    override fun create(context: Context, path: String): FenvoVoVideoAdPlayer {
        return factory.create(context, path)
    }

}
