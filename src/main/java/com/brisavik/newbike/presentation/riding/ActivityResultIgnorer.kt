/*
 * An activity-result callback that accepts every result and discards it, returning Unit.
 */
package com.brisavik.newbike.presentation.riding

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal object ActivityResultIgnorer : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) = Unit
}
