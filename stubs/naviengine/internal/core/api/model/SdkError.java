// Stand-in for the navigation SDK engine's error model (naviengine.internal.core.api.model), outside code no registry serves.
package naviengine.internal.core.api.model;

/** An engine error: its code (such as "C002") and message. */
public class SdkError {
    public final String errorCode;
    public final String errorMsg;

    /** The message the error dialog shows (the message itself unless set). */
    public String errorTagMsg;
    /** The traffic incident behind the error, if any. */
    public lib.navi.sdk.engine.model.traffic.YugoData yugoData;

    public SdkError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorTagMsg = errorMsg;
    }
}
