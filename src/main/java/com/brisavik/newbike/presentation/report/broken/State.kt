/*
 * Mavericks state for reporting a broken device: @PersistState keeps the recognized code, parts,
 * selections, photo files and output Uri across state restoration, while async loads and the
 * report submission are not persisted. The args constructor seeds device information, and
 * isLoading merges four async fields into one flag.
 */
package com.brisavik.newbike.presentation.report.broken

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import android.net.Uri
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import reportbroken.InitDeviceInformation
import java.io.File

data class State(
    @PersistState val recognizeCodeResult: RecognizeCodeResult? = null,
    val recognizeCodeResultAsync: Async<RecognizeCodeResult> = Uninitialized,
    val devicePartListAsync: Async<List<DevicePart>> = Uninitialized,
    @PersistState val devicePartList: List<DevicePart> = listOf(),
    @PersistState val selectedDevicePartList: List<DevicePart> = listOf(),
    @PersistState val photoFileList: List<File> = listOf(),
    @PersistState val outputUri: Uri? = null,
    val report: Async<Unit> = Uninitialized,
    val brandListAsync: Async<List<Brand>> = Uninitialized,
    val initDeviceInformation: InitDeviceInformation = InitDeviceInformation(),
    val requireRecognizeCode: Boolean = false
) : MavericksState {

    /**
     * Only brand, brandCode and deviceCode are taken from args; every other field starts at its
     * default.
     */
    constructor(args: IxvoLinArgs) : this(
        initDeviceInformation = InitDeviceInformation(
            args.brand,
            args.brandCode,
            args.deviceCode
        )
    )

    /**
     * True while any of the four requests is Loading; for example, report Loading with
     * devicePartListAsync at Success still yields true.
     */
    val isLoading: Boolean
        get() = report is Loading ||
                devicePartListAsync is Loading ||
                brandListAsync is Loading ||
                recognizeCodeResultAsync is Loading
}
