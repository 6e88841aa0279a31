package com.kakao.parking.presentation.webview

import android.app.Activity
import app.webview.IntentAwareWebViewClient

/**
 * The web view client of the parking web pages: the app's own one, which hands intent: and other
 * app links to the system.
 */
class ParkingWebViewClient(activity: Activity) : IntentAwareWebViewClient(activity)
