/*
 * Sends bike reports and photo uploads to two remote services and keeps a local per-device history
 * of not-found reports. Broken, neglect and parking-photo reports are mapped to DTOs and posted
 * through bikeService, while photo uploads pass straight to kageService and return its result.
 * Not-found reports are throttled per device using the stored timestamps and a delay read from the
 * properties service. Clearing the history lifts that throttle for every device.
 */
package app.bike.repository

import android.content.Context
import app.usecase5.toReportBrokenDTO
import app.usecase5.toReportNeglectDTO
import app.bike.local.ReportHistoryEntity
import app.bike.service.BikeApi
import app.bike.service.KageService
import com.brisavik.newbike.data.local.db.ReportHistoryDatabase
import com.brisavik.newbike.data.model.KageAlteLioVO
import com.brisavik.newbike.data.model.KageReportPhotoVO
import com.brisavik.newbike.data.model.NotFoundDTO
import com.brisavik.newbike.data.model.ReportAlteLioDTO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ReportBroken
import com.brisavik.newbike.domain.model.ReportNeglect
import com.brisavik.newbike.vertical.BikeException
import okhttp3.RequestBody
import repository2.PropertiesService
import repository2.ReportService
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ReportRepositoryImpl(
    context: Context,
    private val bikeService: BikeApi,
    private val kageService: KageService,
    private val propertiesRepository: PropertiesService,
) : ReportService {
    /**
     * The DAO is fetched once at construction; the context is not kept.
     */
    private val reportHistoryDao = ReportHistoryDatabase.get(context).dao()

    override suspend fun clearReportHistory() {
        reportHistoryDao.clear()
    }

    override suspend fun reportBroken(tripId: String?, reportBroken: ReportBroken) {
        // A null trip id selects the service overload that takes no trip id.
        if (tripId != null) {
            bikeService.reportBroken(tripId, reportBroken.toReportBrokenDTO())
        } else {
            bikeService.reportBroken(reportBroken.toReportBrokenDTO())
        }
    }

    override suspend fun reportDeviceNotFound(deviceId: String, location: Location, partner: String?) {
        // Rejects a repeated report until the configured delay since the latest one has passed.
        reportHistoryDao.get(deviceId)
            .takeIf { it.isNotEmpty() }
            ?.let {
                val limitMinutes = propertiesRepository.getDeviceNotFoundDelayMinutes()
                // The first row returned stands as the reference time, plus the delay. Example:
                // last report 10:00 UTC, delay 5 gives 10:05; a call at 10:04 or exactly 10:05
                // throws, and one at 10:06 proceeds.
                val lastReportedAt = it.first().report_at.toZonedDateTime().plusMinutes(limitMinutes)
                if (!lastReportedAt.isBefore(ZonedDateTime.now())) {
                    throw BikeException.ContinuousNotFoundReportException
                }
            }

        val dto = NotFoundDTO(location.latitude, location.longitude, partner)
        bikeService.reportDeviceNotFound(deviceId, dto)

        // The history row is written only after the remote call returns, so a failed call leaves
        // no record and does not start the delay.
        reportHistoryDao.add(ReportHistoryEntity(deviceId, ZonedDateTime.now().toEpochSecond()))
    }

    override suspend fun reportNeglect(reportNeglect: ReportNeglect) {
        bikeService.reportNeglect(reportNeglect.toReportNeglectDTO())
    }

    override suspend fun reportAlteLio(tripId: String, url: String) {
        bikeService.postParkingPhotos(tripId, ReportAlteLioDTO(url))
    }

    override suspend fun uploadAlteLio(file: RequestBody): KageAlteLioVO = kageService.uploadAlteLio(file)

    /**
     * Upload overloads take one to three files and pass them to kageService unchanged.
     */
    override suspend fun uploadReportPhoto(file1: RequestBody): KageReportPhotoVO = kageService.uploadReportPhoto(file1)

    override suspend fun uploadReportPhoto(file1: RequestBody, file2: RequestBody): KageReportPhotoVO =
        kageService.uploadReportPhoto(file1, file2)

    override suspend fun uploadReportPhoto(file1: RequestBody, file2: RequestBody, file3: RequestBody): KageReportPhotoVO =
        kageService.uploadReportPhoto(file1, file2, file3)

    /**
     * UTC is used only for conversion; isBefore compares instants, so the zone does not change the
     * throttle result.
     */
    private fun Long.toZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(this), ZoneOffset.UTC)
}
