/*
 * Shows NeglectReportFragment with no arguments; the intent carries nothing beyond the target
 * class.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.presentation.report.neglect.NeglectReportFragment
import app.binding4.ActivityOnlyFragmentBinding

class BikeNeglectReportActivity : BikeBaseActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, BikeNeglectReportActivity::class.java)
    }

    private val binding by lazy { ActivityOnlyFragmentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The tag lookup keeps a recreated activity from replacing the fragment the manager has
        // already restored, so the commit runs only on first creation.
        if (supportFragmentManager.findFragmentByTag("NeglectReportFragment") == null) {
            supportFragmentManager.commit {
                // A null arguments bundle is passed, matching the empty intent built by getIntent.
                replace(
                    binding.navHostFragment.id,
                    NeglectReportFragment::class.java,
                    null,
                    "NeglectReportFragment"
                )
            }
        }
    }
}
