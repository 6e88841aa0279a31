/*
 * Hosts ForceUpdateFragment in a layout that has one fragment container. Callers get the launch
 * intent from getIntent instead of building it themselves.
 */
package com.kakao.rentcar.presentation.forceupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.taxi.R

class ForceUpdateActivity : BaseActivity(R.layout.rentcar_activity_only_fragment) {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, ForceUpdateActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replace runs on every onCreate, including recreation after a configuration change,
        // so any restored fragment is swapped for a fresh instance.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, ForceUpdateFragment.newInstance())
            .commit()
    }
}
