/*
 * Registers a Koin module that builds the service history Room database and provides a repository
 * on top of it. The DAO singleton comes from a Room builder that uses the TextCipher binding as a
 * type converter and an EncryptorProvider-backed migration. The repository singleton combines that
 * DAO with the analytics adapter.
 */
package servicehistory.di

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.di3.ExportProvider
import app.di3.ExportType
import app.servicehistory.ServiceHistoryRepository
import app.servicehistory.ServiceHistoryRepositoryImpl
import app.servicehistory.dao.ServiceHistoryDao
import app.servicehistory.dao.ServiceHistoryMigration
import analytics2.AnalyticsAdapter
import com.kakao.t.library.servicehistory.data.ServiceHistoryDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceHistoryModule : ExportProvider {
    override val module: Module = module {
        // The database object is not bound on its own, so other code reaches it only through this
        // DAO.
        single<ServiceHistoryDao> {
            // With destructive fallback, a version change that no migration covers makes Room drop
            // and recreate the tables, so stored history is lost.
            Room.databaseBuilder(
                androidContext(),
                ServiceHistoryDatabase::class.java,
                "service_history.db"
            )
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // Ensure the route history size-limit trigger exists on every open
                        db.execSQL(ServiceHistoryDatabase.SQL_CREATE_ROUTE_HISTORY_COUNT_LIMIT_TRIGGER)
                    }
                })
                .addTypeConverter(get<TextCipher>())
                .addMigrations(ServiceHistoryMigration(get<EncryptorProvider>()))
                .fallbackToDestructiveMigration()
                .build()
                .dao()
        }
        // Resolves the DAO singleton above, so both share one database instance.
        single<ServiceHistoryRepository> {
            ServiceHistoryRepositoryImpl(
                get<ServiceHistoryDao>(),
                get<AnalyticsAdapter>()
            )
        }
    }

    /**
     * Only the repository type is listed for export, not the DAO.
     */
    override val exportTypes: List<ExportType> = listOf(
        typed(ServiceHistoryRepository::class)
    )
}
