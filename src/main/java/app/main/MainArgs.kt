package app.main

import android.os.Parcel
import android.os.Parcelable
import app.links.DeepLink
import app.model3.PushNotification

/**
 * 메인 화면의 실행 인자 데이터 클래스
 *
 * 딥링크, 푸시 알림, 예약 번호 등 앱 진입 시 전달되는 데이터를 담습니다.
 *
 * @property bookingSrl 예약 번호 (nullable)
 * @property categoryId 카테고리 ID (nullable)
 * @property push 푸시 알림 데이터 (nullable)
 * @property deepLink 딥링크 데이터 (nullable)
 */
data class MainArgs(
    val bookingSrl: Long?,
    val categoryId: Int?,
    val push: PushNotification?,
    val deepLink: DeepLink?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable field is written as a 0/1 presence flag, followed by the value only when it is
     * 1. createFromParcel must read the same fields in the same order, or every later field is
     * misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bookingSrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(bookingSrl)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        if (push == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No class name is written for push, so the reader must use PushNotification.CREATOR
            // directly.
            push.writeToParcel(parcel, flags)
        }
        // writeParcelable records its own null marker and class name, so deepLink needs no
        // presence flag.
        parcel.writeParcelable(deepLink, flags)
    }

    /**
     * Parcelable Creator 구현체
     */
    companion object {
        /**
         * CREATOR must be a static field; Android looks it up by name when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MainArgs> = object : Parcelable.Creator<MainArgs> {
            override fun createFromParcel(parcel: Parcel): MainArgs {
                return MainArgs(
                    bookingSrl = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    categoryId = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    push = parcel.readInt().let {
                        // Mirrors writeToParcel: push is read in place, with no class name to
                        // resolve.
                        if (it == 0) null else PushNotification.CREATOR.createFromParcel(parcel)
                    },
                    deepLink = parcel.readParcelable(MainArgs::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<MainArgs?> = arrayOfNulls(size)
        }
    }
}
