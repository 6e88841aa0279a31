/*
 * Initializes FeatureFlagManager at app creation with two sources in this order:
 * RemoteFeatureFlags built with false, then DefaultFeatureSource.
 */
package com.kakao.t.app

import com.kakao.t.Application
import app.featureflags.FeatureFlagManager
import featureflags.DefaultFeatureSource
import featureflags.RemoteFeatureFlags

class RuntimeBehaviorDelegate : AppCreateDelegate {

    override fun onCreate(application: Application) {
        FeatureFlagManager.init(listOf(RemoteFeatureFlags(false), DefaultFeatureSource()))
    }
}
