/*
 * Shows a full-screen order error screen padded clear of the system bars, and starts the home
 * screen from that screen's callback.
 */
package com.kakao.logistics.feature.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import com.kakao.logistics.common.base.LogisticsBaseActivity
import app.renbeza.setRenbezaContent
import app.navigation.Navigation
import app.error2.OrderErrorScreen

class LogisticsErrorActivity : LogisticsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            OrderErrorScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            ) {
                // This activity is not finished here, so what becomes of it depends on the intent
                // Navigation.home returns.
                startActivity(
                    Navigation.home(context = this@LogisticsErrorActivity)
                )
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, so callers need only a context.
         */
        fun getIntent(context: Context) = Intent(context, LogisticsErrorActivity::class.java)
    }
}
