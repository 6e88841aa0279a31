/*
 * Declares the Room database behind the car-model search history DAO. get builds it from the
 * application context under a fixed file name. It registers the given TextCipher instance as a
 * type converter and adds the migration built from the EncryptorProvider.
 */
package rental.carsearch.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.crypto.EncryptorProvider
import app.crypto.TextCipher

/** The rent-a-car car-model search history (version 2: id and pickup coordinates stored encrypted). */
abstract class CarModelSearchHistoryDatabase : RoomDatabase() {

    abstract fun carModelSearchHistoryDao(): CarModelSearchHistoryDao

    companion object {
        fun get(
            context: Context,
            securedStringConverter: TextCipher,
            encryptorProvider: EncryptorProvider,
        ): CarModelSearchHistoryDatabase =
            Room.databaseBuilder(context.applicationContext, CarModelSearchHistoryDatabase::class.java, "rentcar_car_model_search_history.db")
                .addTypeConverter(securedStringConverter)
                .addMigrations(CarModelSearchHistoryMigration(encryptorProvider))
                .build()
    }
}
