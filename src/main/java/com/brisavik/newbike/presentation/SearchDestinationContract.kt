/*
 * Lets callers launch the destination search for a result and read it as Result2. createIntent
 * delegates to BikeSearchDestinationActivity.getIntent, and parseResult ignores the returned
 * intent and reads only the code: SHOW_AUTH gives ShowAuth, and every other code, cancel included,
 * gives None.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import parking.destination.SearchDestinationArgs

class SearchDestinationContract : ActivityResultContract<SearchDestinationArgs, SearchDestinationContract.Result2>() {

    sealed interface Result2 {
        data object None : Result2
        data object ShowAuth : Result2
    }

    override fun createIntent(context: Context, input: SearchDestinationArgs): Intent {
        return BikeSearchDestinationActivity.getIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result2 {
        return when (resultCode) {
            BikeSearchDestinationActivity.SHOW_AUTH -> Result2.ShowAuth
            else -> Result2.None
        }
    }
}
