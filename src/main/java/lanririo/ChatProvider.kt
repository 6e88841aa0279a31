package lanririo

import app.channel.ChatInform
import connection.Connectable
import okhttp3.OkHttpClient

/**
 * LanriRio forwards to this provider, so init must set one before any chat screen or lookup runs.
 */
interface ChatProvider {

  fun getBaseUrl(chatInform: ChatInform): String

  fun getChatConnectionApi(chatInform: ChatInform): Connectable

  fun getTitle(chatInform: ChatInform): String

  fun getCustomLanguage(): String?

  fun getQuickMessageList(chatInform: ChatInform): List<String>

  fun getOkHttpClient(chatInform: ChatInform): OkHttpClient
}
