package com.kakao.adfit.nativead;

/**
 * Runs {@link #execute()} only on the first call to {@link #start()}.
 */
public abstract class OneShotTask {
    /**
     * True until start runs. It is cleared before execute, so an execute that throws never reruns.
     */
    private boolean started = true;

    public final boolean isStarted() {
        return started;
    }

    public final void start() {
        if (started) {
            started = false;
            execute();
        }
    }

    protected abstract void execute();
}
