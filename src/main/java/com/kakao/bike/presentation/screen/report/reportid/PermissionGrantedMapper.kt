/*
 * Reduces a permission result to true only when every requested permission was granted; an empty
 * result map also yields true.
 */
package com.kakao.bike.presentation.screen.report.reportid

import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.listdialog.PermissionResult
import io.reactivex.functions.Function

internal object PermissionGrantedMapper : Function<PermissionResult, Boolean> {
    override fun apply(result: PermissionResult): Boolean = result.results.values.all { it == PERMISSION_GRANTED }
}
