/*
 * Wraps one plug SDK control object to build command strings for remote vehicle actions, read the
 * SDK version and BLE name, and initialize a device with the stored auth key. initialize maps the
 * SDK's result string through PlugResultCode. getCmd asks the same object for a command and turns
 * two reserved result codes into exceptions.
 */
package com.kakao.library.melvomex

import android.content.Context
import app.melvomex.model.RemoteCommand
import com.digiparts.PlugControlApi
import timber.log.Timber

/**
 * PlugController
 *
 * Controller for communication between plugAPI SDK and plug device.
 *
 */
class PlugController(private val context: Context, private val authKey: String) {

    enum class PlugResultCode(val code: String) {
        SUCCESS("700"),
        INVALID_AUTH_KEY("702"),
        INVALID_TERMINAL("711"),
        UNKNOWN("000");

        companion object {
            fun from(code: String): PlugResultCode {
                // Searches the entries in order; an unlisted string such as "123" gives UNKNOWN
                // rather than throwing.
                return PlugResultCode.entries.firstOrNull { it.code == code } ?: PlugResultCode.UNKNOWN
            }
        }
    }

    private val plugControlApi = PlugControlApi()

    val bleName: String?
        get() = plugControlApi.getBLEName()

    /**
     * @return plugAPI command for the given type.
     */
    @Throws(MelvomexException::class)
    fun getCmd(type: RemoteCommand): String? {
        val cmd: String = when (type) {
            RemoteCommand.Lock -> plugControlApi.getControlCmdDoorM(1, 1000)
            RemoteCommand.Unlock -> plugControlApi.getControlCmdDoorM(2, 1000)
            RemoteCommand.Horn -> plugControlApi.getControlCmdHornM(1, 10, 50, 50)
            RemoteCommand.HazardLight -> plugControlApi.getControlCmdHazardM(1, 13)
            RemoteCommand.LockNor -> plugControlApi.getControlCmdDoorM(1, 1001)
            RemoteCommand.UnlockNor -> plugControlApi.getControlCmdDoorM(2, 1001)
            RemoteCommand.Ping -> plugControlApi.getAuthCommand()
            else -> "000"
        }
        // The SDK returns either a command or a result code in the same string, so these checks
        // must run before the value is used as a command. Any command type not listed gives "000",
        // which passes both checks and is returned as is.
        if (cmd == PlugResultCode.INVALID_AUTH_KEY.code) {
            throw MelvomexException.PlugInvalidAuthKey
        }
        if (cmd == PlugResultCode.INVALID_TERMINAL.code) {
            throw MelvomexException.PlugInvalidTerminal
        }
        return cmd
    }

    /**
     * @return Version of plugAPI SDK
     */
    fun getVersion(): String {
        return plugControlApi.getApiVersion() ?: ""
    }

    /**
     * Do initialize plugAPI device
     */
    fun initialize(deviceNumber: String): Boolean {
        val resultString = plugControlApi.plugKeyInit(context, deviceNumber, authKey)
        // The !! throws NullPointerException if the SDK returns null. Any code other than SUCCESS,
        // including unknown ones, yields false.
        val result = PlugResultCode.from(resultString!!)
        Timber.d("plugKeyInit resultString = ${resultString}, result = ${result}")
        return result == PlugResultCode.SUCCESS
    }
}
