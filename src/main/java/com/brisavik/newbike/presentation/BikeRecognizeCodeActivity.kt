/*
 * Hosts the bike_recognize_code_nav_graph, configured by a title, a description and a skip-button
 * flag. getIntent packs these into RecognizeCodeArgs, and RecognizeCodeArgsDelegate reads them
 * back in onCreate. They then become the graph's start arguments.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import base.ui.BaseActivity
import com.airbnb.mvrx.asMavericksArgs
import app.binding4.ActivityRecognizeCodeBinding
import app.attribution.RecognizeCodeArgs
import app.bike.res.NavigationResources
import app.util.putMavericksArgs

class BikeRecognizeCodeActivity : BaseActivity() {

    companion object {
        /**
         * isSkipButtonVisible defaults to false, so the args carry false unless the caller passes
         * true.
         */
        fun getIntent(
            context: Context,
            title: String,
            description: String,
            isSkipButtonVisible: Boolean = false,
        ): Intent =
            Intent(context, BikeRecognizeCodeActivity::class.java).apply {
                putMavericksArgs(
                    RecognizeCodeArgs(
                        title,
                        description,
                        isSkipButtonVisible
                    )
                )
            }
    }

    private val binding by lazy { ActivityRecognizeCodeBinding.inflate(layoutInflater) }

    private val args: RecognizeCodeArgs by RecognizeCodeArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The nav host is looked up through the binding's view id rather than IdResources. If no
        // fragment has that id, setGraph is skipped.
        supportFragmentManager.findFragmentById(binding.navHostFragment.id)
            ?.findNavController()?.setGraph(
                NavigationResources.bike_recognize_code_nav_graph,
                args.asMavericksArgs()
            )
    }
}
