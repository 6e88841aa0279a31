/*
 * Hosts the feedback screen: the activity's only content is a container that receives a
 * FeedbackFragment built from the arguments in its launch intent. getIntent packs those arguments
 * with putMavericksArgs, and args reads them back through ArgsDelegate the first time onCreate
 * uses them.
 */
package com.kakao.rentcar.rental.presentation.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.databinding.OnlyFragmentBinding
import app.sharing.tiara.TiaraTracker.EntryPoint
import feedback.ui.FeedbackArgs
import app.resources6.ViewIds
import app.util.putMavericksArgs

class FeedbackActivity : RentcarBaseActivity() {

    private val binding: OnlyFragmentBinding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }

    private val args: FeedbackArgs by ArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Skipped after recreation, when the fragment manager has already restored the tagged
        // fragment, so a second copy is not added.
        if (supportFragmentManager.findFragmentByTag(FeedbackFragment.TAG) == null) {
            supportFragmentManager.commit {
                replace(ViewIds.fragment_container_view, FeedbackFragment.newInstance(args), FeedbackFragment.TAG)
            }
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            bookingId: String?,
            from: EntryPoint?,
        ): Intent {
            // NEW_TASK lets callers start this activity from a context that is not an activity.
            return Intent(context, FeedbackActivity::class.java)
                .putMavericksArgs(FeedbackArgs(bookingId = bookingId, from = from))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
