/*
 * Hosts the feedback screen. getIntent packs FeedbackArgs as Mavericks arguments, the activity
 * reads them back through ActivityArgProperty, and onCreate places one FeedbackFragment in the
 * container.
 */
package com.kakao.rentcar.presentation.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.resources6.ViewIds
import app.util.putMavericksArgs
import app.sharing.tiara.TiaraTracker
import feedback.ui.FeedbackArgs
import com.kakao.rentcar.presentation.core.BaseActivity
import app.databinding.OnlyFragmentBinding

class FeedbackActivity : BaseActivity() {
    private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }
    private val args: FeedbackArgs by ActivityArgProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // After a configuration change the fragment manager restores the tagged fragment, so this
        // check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(FeedbackFragment.TAG) == null) {
            supportFragmentManager.commit {
                replace(ViewIds.fragment_container_view, FeedbackFragment.newInstance(args), FeedbackFragment.TAG)
            }
        }
    }

    companion object {
        /**
         * NEW_TASK lets callers start this activity from a context that is not an activity.
         */
        fun getIntent(
            context: Context,
            bookingId: String?,
            from: TiaraTracker.EntryPoint?,
        ): Intent = Intent(context, FeedbackActivity::class.java)
            .putMavericksArgs(FeedbackArgs(bookingId, from))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
