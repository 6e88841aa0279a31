/*
 * Finishes itself as soon as it is created, so starting it shows no screen of its own.
 */
package com.brisavik.newbike.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brisavik.newbike.presentation.base.BikeBaseActivity

class BikeEmptyActivity : BikeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        fun getIntent(context: Context) = Intent(context, BikeEmptyActivity::class.java)
    }
}
