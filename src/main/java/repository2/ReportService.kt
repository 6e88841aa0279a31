/*
 * Files reports about devices and uploads their photos: broken and neglect reports, parking photos
 * tied to a trip, and device-not-found reports. Files go up as okhttp RequestBody values and come
 * back as upload result objects. reportAlteLio takes a URL string, not a file, so it is separate
 * from uploadAlteLio.
 */
package repository2

import com.brisavik.newbike.data.model.KageAlteLioVO
import com.brisavik.newbike.data.model.KageReportPhotoVO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ReportBroken
import com.brisavik.newbike.domain.model.ReportNeglect

import okhttp3.RequestBody

interface ReportService {

    // 고장신고 요청
    suspend fun reportBroken(tripId: String? = null, reportBroken: ReportBroken)

    // 방치신고 요청
    suspend fun reportNeglect(reportNeglect: ReportNeglect)

    // 파킹사진 요청
    suspend fun reportAlteLio(tripId: String, url: String)

    // 파킹사진 업로드
    suspend fun uploadAlteLio(file: RequestBody): KageAlteLioVO

    // 고장신고, 방치신고 사진 업로드
    suspend fun uploadReportPhoto(file1: RequestBody): KageReportPhotoVO

    /**
     * The uploadReportPhoto overloads take exactly one, two or three files, and no overload takes
     * a list.
     */
    suspend fun uploadReportPhoto(file1: RequestBody, file2: RequestBody): KageReportPhotoVO

    suspend fun uploadReportPhoto(
        file1: RequestBody,
        file2: RequestBody,
        file3: RequestBody
    ): KageReportPhotoVO

    // 보관 중인 파킹사진 삭제
    suspend fun clearReportHistory()

    // 기기 못찾은 신고
    suspend fun reportDeviceNotFound(deviceId: String, location: Location, partner: String?)
}
