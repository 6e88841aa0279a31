/*
 * Declares a Koin module that binds push handling, deep links, feedback playback, point
 * calculation and the Room database as singletons. Each is built on first request, with its
 * dependencies resolved from the same container.
 */
package app.di

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.TextCipher
import app.messaging.MessageReceiver
import app.search.db.SearchHistoryMigration
import app.services.DeepLinkHandler
import app.services.FeedbackPlayer
import app.services.PushNotificationHandler
import com.kakao.splyt.data.database.SplytDatabase
import org.koin.dsl.module
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

val verticalModule = module {
    single<MessageReceiver> {
        PushNotificationHandler(
            observePushUseCase = get(),
            applicationContext = get(),
            notificationApi = get(),
            waves = get(),
            activeCallApi = get(),
            analyticsAdapter = get(),
            receivePushUseCase = get(),
            networkCountryLocalCache = get(),
        )
    }
    single<DeepLinkHandler> {
        DeepLinkHandler(context = get())
    }
    single<FeedbackPlayer> {
        FeedbackPlayer(applicationContext = get())
    }
    single<TPointCalculator> {
        TPointCalculatorImpl()
    }
    // When no registered migration covers a schema upgrade, fallbackToDestructiveMigration makes
    // Room recreate the database and drop its stored data instead of throwing.
    single<SplytDatabase> {
        Room.databaseBuilder(
            get(),
            SplytDatabase::class.java,
            "splyt.db"
        ).addTypeConverter(get<TextCipher>())
            .addMigrations(SearchHistoryMigration(get()))
            .fallbackToDestructiveMigration()
            .addCallback(object : RoomDatabase.Callback() {
                // onOpen runs every time the database is opened, including after creation or
                // destructive recreation, so updateTrigger is applied again on each open rather
                // than only once.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    SplytDatabase.updateTrigger(db)
                }
            })
            .build()
    }
}
