// Stand-in for KinsightSession of the Kinsight analytics SDK (not served by any registry):
// only the session helper that runs an operation against a resolver, one at a time.
package com.kakao.kinsight.sdk.android;

public final class KinsightSession {
    public static final SessionHelper sessionHelper = new SessionHelper();

    private KinsightSession() {
    }

    public static final class SessionHelper {
        public void transactOperation(KinsightResolver resolver, Runnable operation) {
            synchronized (resolver) {
                operation.run();
            }
        }
    }
}
