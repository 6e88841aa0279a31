/*
 * Hosts the forced-update screen by putting a new ForceUpdateFragment into a layout that has a
 * single fragment container. The companion's getIntent builds the explicit intent that launches
 * it.
 */
package com.kakao.rentcar.rental.presentation.forceupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.OnlyFragmentBinding
import app.resources6.ViewIds
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

class ForceUpdateActivity : RentcarBaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: OnlyFragmentBinding by lazy {
        OnlyFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Swaps the container's content for a fresh fragment, so the container holds only the
        // update screen.
        supportFragmentManager.beginTransaction().apply {
            replace(
                ViewIds.fragment_container_view,
                ForceUpdateFragment.newInstance()
            )
        }.commit()
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, ForceUpdateActivity::class.java)
        }
    }
}
