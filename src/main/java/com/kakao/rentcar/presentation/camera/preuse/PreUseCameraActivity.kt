/*
 * Hosts the pre-use camera screen by inflating its layout through BaseActivity; onCreate adds
 * nothing beyond the base behaviour.
 */
package com.kakao.rentcar.presentation.camera.preuse

import android.os.Bundle
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.taxi.R

class PreUseCameraActivity : BaseActivity(R.layout.rentcar_activity_preuse_camera) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }
}
