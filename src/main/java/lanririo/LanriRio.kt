/*
 * Acts as the single process-wide entry point for the chat module. init stores the provider and
 * the unhandled-payload handler, and the internal getters then forward each per-chat query to that
 * provider. Unread state and incoming payloads go through objects resolved from ChatKoin's root
 * scope. Both lateinit fields stay unset until init runs.
 */
package lanririo

import kotlinx.coroutines.flow.Flow
import com.airbnb.mvrx.Mavericks
import com.jakewharton.threetenabp.AndroidThreeTen
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import app.channel.ChannelRequest
import app.channel.ChatInform
import app.chat3.ChannelMessageBus
import app.chat3.ReadSeqRepository
import chat.di.ChatKoin
import com.brisavik.lanririo.presentation.ui.ChatActivity
import connection.Connectable
import okhttp3.OkHttpClient

object LanriRio {

  private lateinit var chatProvider: ChatProvider

  private lateinit var unhandledPayloadHandler: UnhandledPayloadHandler

  internal fun getBaseUrl(chatInform: ChatInform): String = chatProvider.getBaseUrl(chatInform)

  internal fun getChatConnectionApi(chatInform: ChatInform): Connectable =
    chatProvider.getChatConnectionApi(chatInform)

  internal fun getTitle(chatInform: ChatInform): String = chatProvider.getTitle(chatInform)

  internal val customLanguage: String?
    get() = chatProvider.getCustomLanguage()

  @Throws
  fun createIntent(context: Context, chatInform: ChatInform): Intent {
    // createIntent is the only method that checks initialization up front; the other provider
    // getters would throw UninitializedPropertyAccessException instead.
    if (!this::chatProvider.isInitialized) {
      throw IllegalStateException("You need to set the provider before using createIntent")
    }

    return ChatActivity.createIntent(context, chatInform)
  }

  @Throws
  fun init(context: Context, provider: ChatProvider, unhandledPayloadHandler: UnhandledPayloadHandler) {
    ChatKoin.setAndroidContext(context)
    this.chatProvider = provider
    this.unhandledPayloadHandler = unhandledPayloadHandler
  }

  @SuppressLint("LogNotTimber")
  fun initMavericks(context: Context) {
    // Any exception here is logged and swallowed, so the caller continues even when setup fails;
    // initThreeTen below behaves the same way.
    try {
      Mavericks.initialize(context)
    } catch (e: Exception) {
      Log.e("ChatKoinContext", "initMavericks", e)
    }
  }

  @SuppressLint("LogNotTimber")
  fun initThreeTen(context: Context) {
    try {
      AndroidThreeTen.init(context)
    } catch (e: Exception) {
      Log.e("ChatKoinContext", "initThreeTen", e)
    }
  }

  fun getHasUnreadMessageFlow(chatInform: ChatInform): Flow<Boolean> =
    ChatKoin.koin.scopeRegistry.rootScope.get<ReadSeqRepository>().getHasUnreadMessageFlow(chatInform)

  internal fun onUnhandledRemotePayload(payload: ChannelRequest) {
    // This call must stay before the handler call, because the handler interface promises its
    // implementers that the seq is already marked when they run.
    ChatKoin.koin.scopeRegistry.rootScope.get<ReadSeqRepository>().unreadSeq(payload.channelId, payload.content.seq)
    unhandledPayloadHandler.onUnhandledPayload(payload)
  }

  internal fun getQuickMessageList(chatInform: ChatInform): List<String> = chatProvider.getQuickMessageList(chatInform)

  internal fun getOkHttpClient(chatInform: ChatInform): OkHttpClient = chatProvider.getOkHttpClient(chatInform)

  fun consumeRemotePayload(payload: String): Boolean {
    // Returns the bus's own consume result unchanged; this object adds no fallback when the bus
    // does not take the payload.
    return ChatKoin.koin.scopeRegistry.rootScope.get<ChannelMessageBus>().consume(payload)
  }
}
