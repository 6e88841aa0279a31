/*
 * Shows a map check screen for one logistics search history entry carried by the launching intent.
 * Callers build that intent with getIntent, which wraps the entry in MapCheckArgs under a private
 * key. onCreate reads it back through args, styles the status bar, and finishes at once if the
 * entry is missing. Otherwise it hosts MapCheckScreen in a full-screen Box, and the screen's back
 * button finishes the activity.
 */
package com.kakao.logistics.feature.order.address.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import app.renbeza.setRenbezaContent
import app.mapcheck.MapCheckScreen
import app.resources8.ColorResources
import com.kakao.logistics.common.base.LogisticsBaseActivity
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import kotlinx.parcelize.Parcelize
import unnamed.RenbezaTheme

class MapCheckActivity : LogisticsBaseActivity() {

    /**
     * This is evaluated on first access in onCreate, after the intent is set. It is null when the
     * extra is absent.
     */
    private val args by lazy {
        intent.getParcelableExtra<MapCheckArgs>(KEY_LOGISTICS_SEARCH_HISTORY)
    }

    @Parcelize
    data class MapCheckArgs(val logisticsSearchHistory: LogisticsSearchHistory) : Parcelable

    companion object {
        private const val KEY_LOGISTICS_SEARCH_HISTORY = "key_map_arg"

        /**
         * This keeps the extra's key and type matched to what args reads back, so launching by any
         * other route leaves args null.
         */
        fun getIntent(context: Context, logisticsSearchHistory: LogisticsSearchHistory): Intent {
            val intent = Intent(context, MapCheckActivity::class.java)
            val mapCheckArgs = MapCheckArgs(logisticsSearchHistory)
            intent.putExtra(KEY_LOGISTICS_SEARCH_HISTORY, mapCheckArgs)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A false value asks for light status bar icons, which pair with the b4 background set
        // next.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        window.statusBarColor = getColor(ColorResources.b4)
        // This asks the system for a fresh insets pass after the window changes above.
        window.decorView.requestApplyInsets()

        val logisticsSearchHistory = args?.logisticsSearchHistory
        // With no entry there is nothing to show. The return stops setRenbezaContent from running
        // after finish.
        if (logisticsSearchHistory == null) {
            finish()
            return
        }

        setRenbezaContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.primary2),
                contentAlignment = Alignment.TopStart,
            ) {
                // navigationBarsPadding keeps the screen clear of the navigation bar while the Box
                // background still fills behind it.
                MapCheckScreen(
                    logisticsSearchHistory = logisticsSearchHistory,
                    onBackButtonClick = { finish() },
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                )
            }
        }
    }
}
