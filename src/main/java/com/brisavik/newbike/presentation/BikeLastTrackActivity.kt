/*
 * Shows LastTrackFragment for one LastTrack, passing it and the reportEnable flag through the
 * launch intent as LastTrackArgs. Unlike the graph-based activities, it places the fragment
 * straight into the navHostFragment container. It extends BaseActivity rather than
 * BikeBaseActivity.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import base.ui.BaseActivity
import com.airbnb.mvrx.asMavericksArgs
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.presentation.lasttrack.LastTrackFragment
import app.binding4.ActivityOnlyFragmentBinding
import lasttrack.LastTrackArgs
import app.util.putMavericksArgs

class BikeLastTrackActivity : BaseActivity() {

    companion object {
        fun getIntent(context: Context, lastTrack: LastTrack, reportEnable: Boolean): Intent =
            Intent(context, BikeLastTrackActivity::class.java).apply {
                putMavericksArgs(LastTrackArgs(lastTrack, reportEnable))
            }
    }

    private val binding by lazy { ActivityOnlyFragmentBinding.inflate(layoutInflater) }

    private val args: LastTrackArgs by LastTrackArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // After recreation the fragment manager restores the tagged fragment itself. This check
        // keeps a second replace from discarding that fragment and its state, so only the first
        // creation commits.
        if (supportFragmentManager.findFragmentByTag("LastTrackFragment") == null) {
            supportFragmentManager.commit {
                replace(
                    binding.navHostFragment.id,
                    LastTrackFragment::class.java,
                    args.asMavericksArgs(),
                    "LastTrackFragment"
                )
            }
        }
    }
}
