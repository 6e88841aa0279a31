/*
 * Shows a full-screen image viewer: a caller builds the launch intent with newIntent, and on
 * creation the activity reads the URL list and start index back out, hands them to the view model,
 * and renders the Compose viewer route, or closes itself when no URLs arrive.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.imageviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import imageviewer.CompositeImageViewerRoute
import imageviewer.ImageViewerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.analytics3.ScreenEventSender
import app.design.typography.TDesignTheme

class CompositeImageViewerActivity : CompositeBaseActivity() {
    override val viewModel: ImageViewerViewModel by viewModel()
    private val stateHolder by inject<ScreenEventSender>()

    private fun initUI() {
        setComposeContent {
            TDesignTheme {
                CompositeImageViewerRoute(viewModel, stateHolder)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra keys here must match the ones written in newIntent; a missing index falls back
        // to 0.
        val imageUrlArrayList = intent.getStringArrayListExtra("imageUrlArrayList")
        val imageIndex = intent.getIntExtra("imageIndex", 0)
        // A null or empty list finishes the activity at once, before any content is set.
        if (imageUrlArrayList.isNullOrEmpty()) {
            finish()
        } else {
            initUI()
            viewModel.setImages(imageUrlArrayList, imageIndex)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        fun newIntent(
            context: Context,
            imageUrlArrayList : ArrayList<String>,
            index : Int
        ): Intent = Intent(context, CompositeImageViewerActivity::class.java).apply {
            putStringArrayListExtra("imageUrlArrayList", imageUrlArrayList)
            putExtra("imageIndex", index)
        }
    }
}
