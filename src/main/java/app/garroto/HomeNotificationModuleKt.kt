/*
 * Registers two Koin singletons: a Room database for the notification center and a
 * NotificationStore built on that database's DAO. The store asks Koin for the database when it is
 * created, so the first request for either singleton builds the database. The migration and the
 * Room type converter also come from Koin, with a TextCipher instance used as the converter.
 */
package app.garroto

import androidx.room.Room
import app.crypto.TextCipher
import app.location5.BuildInfo
import app.notification.db.NotificationEncryptionMigration
import com.kakao.t.library.home_noti.data.database.NotificationCenterDatabase
import notification2.NotificationStore
import notification2.NotificationStoreImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import java.time.Duration

val homeNotificationModule: Module = module(
    moduleDeclaration = {
        // NotificationCenterDatabase 생성
        single<NotificationCenterDatabase> {
            Room.databaseBuilder(
                context = androidContext(),
                klass = NotificationCenterDatabase::class.java,
                name = "notification_center.db",
            )
                .addMigrations(NotificationEncryptionMigration(get()))
                .fallbackToDestructiveMigration()
                .addTypeConverter(get<TextCipher>())
                .build()
        }
        // NotificationStore 생성
        single<NotificationStore> {
            // The expiry is chosen once, when this singleton is first created, so changing the
            // devtool flag later has no effect until the process restarts.
            NotificationStoreImpl(
                dao = get<NotificationCenterDatabase>().dao(),
                jsonCodec = get(),
                // Devtool builds expire stored notifications sooner
                expiredAfter = if (get<BuildInfo>().isDevtoolEnabled) Duration.ofDays(1) else Duration.ofDays(30),
            )
        }
    },
)
