/*
 * Delivers CreditCardScanner outcomes on the handler's thread: what 1 calls onError with arg1 as
 * the code, and what 2 calls onFinish with the owner's current result. A null listener drops the
 * message, and other codes are ignored.
 */
package ocr.creditcard;

import android.os.Handler;
import android.os.Message;

class ScanResultHandler extends Handler {
    final CreditCardScanner owner;

    ScanResultHandler(CreditCardScanner scanner) {
        this.owner = scanner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // WHAT_RECOGNITION_ERR
                int errorCode = msg.arg1;
                if (this.owner.listener != null) {
                    this.owner.listener.onError(errorCode);
                }
                break;
            case 2: //WHAT_RECOGNITION_SUCCESS
                if (this.owner.listener != null) {
                    this.owner.listener.onFinish(this.owner.result);
                }
                break;
        }
    }
}
