/*
 * Inflates activity_launcher_dummy and finishes in onCreate, so it only briefly occupies the task
 * it was started in.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.taxi.R

class LauncherDummyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_dummy)

        finish()
    }

}
