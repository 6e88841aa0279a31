/*
 * Because finish() is called inside onCreate, the activity is destroyed without ever starting or
 * resuming, so its layout is never interactive.
 */
package com.kakao.t.presentation.launcher

import com.kakao.taxi.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 레이아웃을 설정한 뒤 즉시 finish하는 런처 Activity.
 */
class LauncherDummyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_dummy)
        finish()
    }
}
