package com.kakao.taxi.ui.pet.ui

import android.app.Activity
import app.webview.IntentAwareWebViewClient

/**
 * Web view client of the pet taxi introduction page; intent: and app links are handled as in the
 * app's other web views.
 */
internal class PetWebViewClient(activity: Activity) : IntentAwareWebViewClient(activity)
