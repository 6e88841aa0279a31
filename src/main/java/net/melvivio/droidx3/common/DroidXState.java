package net.melvivio.droidx3.common;

/** State of the security engine (what it is doing now), shared by the engine helpers and the service. */
public final class DroidXState {
    public enum EngineState {
        ENGINE_STATE_IDLE,
        ENGINE_STATE_INIT,
        ENGINE_STATE_UPDATE,
        ENGINE_STATE_SCAN,
        ENGINE_STATE_ROOT_CHECK,
        ENGINE_STATE_ROOT_SCAN
    }

    private static volatile EngineState engineState = EngineState.ENGINE_STATE_IDLE;

    private DroidXState() {
    }

    public static void SetEngineState(EngineState state) {
        engineState = state == null ? EngineState.ENGINE_STATE_IDLE : state;
    }

    public static EngineState getEngineState() {
        return engineState;
    }

    /** True while the engine is busy with an action. */
    public static boolean IsRunning() {
        return engineState != EngineState.ENGINE_STATE_IDLE;
    }

    // The SDK hides its texts behind this call. Nothing is decoded in this build: the argument comes back as
    // it is (the tree passes empty strings), so no hidden text is recovered here.
    public static String decodeString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String decode(Object value) {
        return decodeString(value);
    }

    public static String IiIIIiiiiI(Object value) {
        return decodeString(value);
    }
}
