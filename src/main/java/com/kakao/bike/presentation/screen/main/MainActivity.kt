package com.kakao.bike.presentation.screen.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.kakao.bike.presentation.base.BikeBaseActivity
import timber.log.Timber

/**
 * Entry of the older bike screens. The bike home of this version is BikeHomeActivity, so this screen
 * hands over to it (with the category it was opened for) and closes; it also opens the links of the
 * older screens (banners, guides).
 */
class MainActivity : BikeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, NO_CATEGORY)
        startActivity(BikeHomeActivity.getIntent(this, categoryId.takeIf { it != NO_CATEGORY }))
        finish()
    }

    /**
     * Opens [link] for the screen named [tag]; [external] links leave for the app that handles them
     * in a new task.
     */
    fun openLink(link: String, tag: String, external: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (external) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no app opens the link of %s", tag)
        }
    }

    /** The first-time guide closed: nothing waits for it on this screen. */
    fun onFirstGuideGone() {}

    /** The guide frame closed: nothing is shown in its place on this screen. */
    fun setGoneFrameGuide() {}

    companion object {
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val NO_CATEGORY = -1

        fun newIntent(context: Context, categoryId: Int = NO_CATEGORY): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
    }
}
