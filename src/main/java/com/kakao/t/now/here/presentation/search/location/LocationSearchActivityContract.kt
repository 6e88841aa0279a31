/*
 * Describes how the now-here location search screen is started and how its choice comes back:
 * createIntent opens it through an internal deep link carrying the input, and the screen builds
 * its reply with createResultInput, which parseResult reads.
 */
package com.kakao.t.now.here.presentation.search.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.navigation.LocationSearchContract
import com.kakao.t.library.core.model.SearchResultItem

class LocationSearchActivityContract : ActivityResultContract<LocationSearchContract.SearchInput, SearchResultItem?>() {
    override fun createIntent(context: Context, input: LocationSearchContract.SearchInput): Intent {

        return context.internalViewIntent(Uri.parse("kakaot://now_here_location_search")).apply {
            putExtra("search_input",input)
        }
    }

    /**
     * resultCode is not checked, so a missing intent or a missing "result" extra gives null
     * whatever the code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SearchResultItem? =
        intent?.getParcelableExtra<SearchResultItem>("result") as? SearchResultItem

    companion object {
        /**
         * A null result gives a null intent instead of one without the "result" extra.
         */
        fun createResultInput(result: SearchResultItem?): Intent? =
            result?.let {
                Intent().putExtra("result", result)
            }
    }
}
