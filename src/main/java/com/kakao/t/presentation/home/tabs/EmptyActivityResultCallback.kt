package com.kakao.t.presentation.home.tabs

import androidx.activity.result.ActivityResultCallback
import app.navigation.FavoriteRegisterContract

// The favorite place screen's result is ignored.
object EmptyActivityResultCallback : ActivityResultCallback<FavoriteRegisterContract.ParseResult> {
    /**
     * The result is declared nullable, so a null result is accepted and ignored too.
     */
    override fun onActivityResult(result: FavoriteRegisterContract.ParseResult) {
    }
}
