/*
 * Shows one photo full screen. getIntent stores the image string under a private key. onCreate
 * reads it back and hands it to PhotoViewScreen, and the screen's close callback finishes the
 * activity.
 */
package com.kakao.logistics.feature.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.renbeza.setRenbezaContent
import com.kakao.logistics.common.base.LogisticsBaseActivity
import androidx.compose.foundation.layout.systemBarsPadding
import photo.PhotoViewScreen

class PhotoViewActivity : LogisticsBaseActivity() {


    /**
     * Read from the launch intent once, on first access; null when the extra is absent or was put
     * as null.
     */
    private val imageResource: String? by lazy { intent.getStringExtra(KEY_IMAGE_RESOURCE) }

    private fun getImageResource(intent: Intent): String? {
        // Returns the cached extra, so the passed intent is not read here.
        return imageResource
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            PhotoViewScreen(
                photo = getImageResource(intent),
                onCloseClick = { finish() },
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            )
        }
    }

    companion object {
        private const val KEY_IMAGE_RESOURCE = "KEY_IMAGE_RESOURCE"

        fun getIntent(context: Context, imageResource: String?): Intent {
            return Intent(context, PhotoViewActivity::class.java).apply {
                putExtra(KEY_IMAGE_RESOURCE, imageResource)
            }
        }
    }
}
