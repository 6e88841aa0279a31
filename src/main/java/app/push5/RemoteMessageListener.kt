/*
 * Callback contract for code that handles each delivered RemoteMessage.
 */
package app.push5

import com.kakao.t.library.core.model.RemoteMessage

interface RemoteMessageListener {
	fun onReceivedRemoteMessage(remoteMessage: RemoteMessage)
}
