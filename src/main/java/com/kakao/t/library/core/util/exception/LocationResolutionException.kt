/*
 * An exception whose only payload is an IntentSenderRequest for the catcher to launch.
 */
package com.kakao.t.library.core.util.exception

import androidx.activity.result.IntentSenderRequest

class LocationResolutionException(val intentSenderRequest: IntentSenderRequest) : Exception()
