/*
 * Maps a permission result to true only if every entry's value is PERMISSION_GRANTED; an empty
 * result also yields true.
 */
package com.kakao.bike.presentation.screen.util.altelio.take

import android.content.pm.PackageManager
import app.listdialog.PermissionResult
import io.reactivex.functions.Function

internal object AllPermissionsGranted : Function<PermissionResult, Boolean> {

    override fun apply(t: PermissionResult) =
        t.results.all { it.value == PackageManager.PERMISSION_GRANTED }
}
