/*
 * Base for commands whose replies update a shared DeviceState and are then reported to a
 * StateListener. Each handle method passes one reply field to either DeviceStateUpdater or the
 * resolver returned by DebugFlags.getResolver(). Subclasses decode pairs, call these handlers, and
 * then call notifyStateUpdated. reset clears only the listener, so deviceState keeps the updates
 * already applied.
 */
package command;

import base.BaseCommand;
import listener.StateListener;
import model.DeviceState;
import transport.PacketSender;
import util.DeviceStateUpdater;

public abstract class BaseDeviceCommand extends BaseCommand {
    /**
     * Mutated in place by the handlers, and passed as is to the listener.
     */
    protected DeviceState deviceState;
    protected StateListener stateListener;

    public BaseDeviceCommand(PacketSender sender, StateListener stateListener, DeviceState deviceState) {
        super(sender);
        this.deviceState = deviceState;
        this.stateListener = stateListener;
    }

    protected void handleVoltage(byte protocolVersion, Byte[] value) {
        DeviceStateUpdater.updateVoltage(deviceState, protocolVersion, value);
    }

    /**
     * After reset, or when constructed with null, notifications are skipped silently.
     */
    protected void notifyStateUpdated() {
        if (stateListener != null) {
            stateListener.onStateUpdated(deviceState);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        stateListener = null;
    }

    protected void handleResolveAll(byte protocolVersion, Byte[] value) {
        // The resolver is fetched on every call, so each decode uses whatever DebugFlags returns
        // at that moment.
        DebugFlags.getResolver().resolveAll(deviceState, protocolVersion, value);
    }

    protected void handleBaseStation(Byte[] value) {
        DeviceStateUpdater.updateBaseStation(deviceState, value);
    }

    protected void handleControllerState(Byte[] value) {
        DebugFlags.getResolver().resolveControllerState(deviceState, value);
    }

    protected void handleDeviceFault(Byte[] value) {
        DeviceStateUpdater.updateDeviceFault(deviceState, value);
    }

    protected void handleLocations(Byte[] value) {
        DebugFlags.getResolver().resolveLocations(deviceState, value);
    }

    protected void handleSignal(Byte[] value) {
        DeviceStateUpdater.updateSignal(deviceState, value);
    }
}
