/*
 * Declares the chat dependency graph. ReadSeqRepository gets a lambda that resolves a ChatService
 * for a given ChatInform. That ChatInform is passed to the ChatApi factory, whose Retrofit client
 * uses the shared Gson single.
 */
package chat.di

import java.time.ZonedDateTime
import chat2.ChatApi
import chat.cache.ReadCacheStore
import com.google.gson.GsonBuilder
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import app.chat.data.ChatRepositoryImpl
import app.chat.data.RemotePayloadDispatcher
import app.chat3.ChannelMessageBus
import app.chat3.ChatSeqStore
import app.chat3.ChatService
import app.chat3.ReadSeqRepository
import app.channel.ChatInform
import lanririo.LanriRio
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val chatModules = module {
    // The cast registers the dispatcher under the ChannelMessageBus type, so get() of that type
    // resolves here.
    single { RemotePayloadDispatcher(get()) as ChannelMessageBus }
    single { ReadCacheStore(get(), get()) as ChatSeqStore }

    single {
        // Creates a ChatService for the given chat info on demand.
        ReadSeqRepository(get()) { chatInform: ChatInform -> get<ChatService> { parametersOf(chatInform) } }
    }

    // As a factory, each resolution builds a new repository; the caller must supply the ChatInform
    // parameter.
    factory<ChatService> { (chatInform: ChatInform) ->
        ChatRepositoryImpl(chatInform.appThatUseChat, get<ChatApi> { parametersOf(chatInform) })
    }

    // Base URL and OkHttp client come from the ChatInform, so each chat can target its own
    // endpoint.
    factory { (chatInform: ChatInform) ->
        Retrofit.Builder()
            .baseUrl(LanriRio.getBaseUrl(chatInform))
            .client(LanriRio.getOkHttpClient(chatInform))
            .addConverterFactory(
                GsonConverterFactory.create(get())
            )
            .build()
            .create(ChatApi::class.java)
    }

    // Single Gson with ZonedDateTime support, shared by every ChatApi converter.
    single {
        GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
            .create()
    }
}
