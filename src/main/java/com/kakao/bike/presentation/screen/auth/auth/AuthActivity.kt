package com.kakao.bike.presentation.screen.auth.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brisavik.newbike.presentation.auth.BikeAuthActivity
import com.kakao.bike.presentation.base.BikeBaseActivity

/**
 * Screen of the older bike flow where a trip is being asked for (device code, lock opening). The
 * device authentication of this version is BikeAuthActivity, so this screen hands over to it and
 * closes.
 */
class AuthActivity : BikeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(BikeAuthActivity.getIntent(this))
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, AuthActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
