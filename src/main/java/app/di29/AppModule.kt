/*
 * Registers app-wide singletons in a Koin module and lists the types other modules may resolve
 * from it. Both AesEncryptor and EncryptorCache take a value from generate() on the shared
 * InstallIdGenerator singleton. TextCipher is built on whichever EncryptorProvider is bound. The
 * exportTypes list names each type bound here, including the secondary TempImageAndLocaleProvider
 * binding.
 */
package app.di29

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.crypto2.EncryptorCache
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.util.ContextResources
import app.util.InstallIdGenerator
import app.util.StringProvider
import app.util.TempImageAndLocaleProvider
import converter.ConverterFactory
import converter.GsonConverterFactory
import language.LanguageManager
import language.LanguageManagerImpl
import org.koin.android.ext.koin.androidContext
import time.serializers.DateSerializer
import time.serializers.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import java.util.Date

/** Koin module with app-wide singletons, and the types it exports to other modules. */
object AppModule : ExportProvider {
    override val module: Module = module {

        single<ConverterFactory> { GsonConverterFactory(get()) }

        single { InstallIdGenerator(androidContext()) }
        // The singleton is created once, on first request, so generate() runs once for this
        // encryptor.
        single { AesEncryptor(get<InstallIdGenerator>().generate()) }

        // The binds call lets the same ContextResources instance also be resolved as
        // TempImageAndLocaleProvider.
        single<StringProvider> { ContextResources(androidContext()) } binds arrayOf(TempImageAndLocaleProvider::class)

        single<LanguageManager> { LanguageManagerImpl(get()) }

        single<EncryptorProvider> {
            EncryptorCache(
                get(),
                get<InstallIdGenerator>().generate(),
                "SECRET_PLACEHOLDER"
            )
        }
        single<TextCipher> { TextCipher(get()) }

        // Null properties are omitted when encoding, unknown keys and relaxed syntax are tolerated
        // on decode, and Date or ZonedDateTime fields marked contextual use the registered
        // serializers.
        single<Json> {
            Json {
                explicitNulls = false
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
                serializersModule = SerializersModule {
                    contextual(Date::class, DateSerializer)
                    contextual(ZonedDateTime::class, ZonedDateTimeSerializer)
                }
            }
        }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(ConverterFactory::class),

        typed(InstallIdGenerator::class),
        typed(AesEncryptor::class),

        typed(StringProvider::class),
        typed(TempImageAndLocaleProvider::class),
        typed(LanguageManager::class),

        typed(Json::class),

        typed(EncryptorProvider::class),
        typed(TextCipher::class)
    )
}
