/*
 * Runs one background job per instance through the AsyncTask life cycle: executeOnExecutor calls
 * onPreExecute on the caller's thread and submits a FutureTask whose worker runs doInBackground
 * and posts the result as a message; InternalHandler turns result and progress messages into
 * finish and onProgressUpdate calls on its looper. By default tasks pass through SERIAL_EXECUTOR,
 * which feeds THREAD_POOL_EXECUTOR one at a time. Status moves from PENDING to RUNNING to
 * FINISHED, and a task can be executed only once.
 */
package net.melvivio.droidx3.common;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** AsyncTask 클래스
 * */



public abstract class UsableAsyncTask<Params, Progress, Result> {

    private static final String LOG_TAG = "UsableAsyncTask";

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private static final int KEEP_ALIVE_SECONDS = 3;

    /**
     * Shared by both pools, so thread numbers keep rising across them.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "UsableAsyncTask #" + mCount.getAndIncrement());
        }
    };

    private static final int BACKUP_POOL_SIZE = 5;
    private static LinkedBlockingQueue<Runnable> sBackupExecutorQueue;
    private static ThreadPoolExecutor sBackupExecutor;

    /**
     * Called when all 20 pool threads are busy. The first rejection creates a 5-thread backup pool
     * with an unbounded queue, and that task and every later overflow wait there instead of
     * failing.
     */
    private static final RejectedExecutionHandler sRunOnSerialPolicy =
            new RejectedExecutionHandler() {

                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    Log.w(LOG_TAG, "Exceeded ThreadPoolExecutor pool size");
                    // Locks the single handler instance so concurrent rejections create only one
                    // backup pool.
                    synchronized (this) {
                        if (sBackupExecutor == null) {
                            sBackupExecutorQueue = new LinkedBlockingQueue<Runnable>();
                            sBackupExecutor = new ThreadPoolExecutor(
                                    BACKUP_POOL_SIZE, BACKUP_POOL_SIZE, KEEP_ALIVE_SECONDS,
                                    TimeUnit.SECONDS, sBackupExecutorQueue, sThreadFactory);
                            // Lets even core threads exit after 3 idle seconds, so the backup pool
                            // can shrink to zero threads.
                            sBackupExecutor.allowCoreThreadTimeOut(true);
                        }
                    }
                    sBackupExecutor.execute(r);
                }
            };

    private final WorkerRunnable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    /**
     * Volatile because finish writes it on the handler thread while getStatus may read it on
     * another.
     */
    private volatile UsableAsyncTask.Status mStatus;

    private final AtomicBoolean mCancelled;
    /**
     * Set once the worker starts; done() then leaves posting to the worker's finally, so no second
     * result message is sent.
     */
    private final AtomicBoolean mTaskInvoked;

    private final Handler mHandler;


    /** Executes tasks on a ThreadPoolExecutor */
    public static final Executor THREAD_POOL_EXECUTOR;

    /** Executes tasks one at a time in serial order */
    public static final Executor SERIAL_EXECUTOR;

    /** The default executor used for execution. */
    private static volatile Executor sDefaultExecutor;



    static {
        // With a SynchronousQueue nothing waits: a task gets an idle or new thread, up to 20, or
        // goes to the rejection handler.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), sThreadFactory);
        executor.setRejectedExecutionHandler(sRunOnSerialPolicy);
        THREAD_POOL_EXECUTOR = executor;
        SERIAL_EXECUTOR      = new UsableAsyncTask.SerialExecutor();
        sDefaultExecutor     = SERIAL_EXECUTOR;
    }



    /** 생성자 */
    public UsableAsyncTask() {
        this((Looper) null);
    }

    public UsableAsyncTask(Looper callbackLooper) {
        // A null or main looper shares the lazily created main-thread InternalHandler; any other
        // looper gets a new Handler of its own.
        mHandler = (callbackLooper == null || callbackLooper == Looper.getMainLooper())
                ? getMainHandler()
                : new Handler(callbackLooper);

        mStatus        = Status.PENDING;
        mCancelled     = new AtomicBoolean();
        mTaskInvoked   = new AtomicBoolean();
        mWorker        = new UsableAsyncTask.WorkerRunnable<Params, Result>() {

            @Override
            public Result call() throws Exception {
                mTaskInvoked.set(true);

                Result result = null;
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    result = doInBackground(mParams);
                    // Releases Binder references this thread has queued before it returns to the
                    // pool.
                    Binder.flushPendingCommands();
                } catch (Throwable tr) {
                    // A failure marks the task cancelled, so finish calls onCancelled with null
                    // instead of onPostExecute; the exception still propagates into the
                    // FutureTask.
                    mCancelled.set(true);
                    throw tr;
                } finally {
                    // Posting in finally sends one result message whether doInBackground returns
                    // or throws.
                    postResult(result);
                }
                return result;
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {

            @Override
            protected void done() {
                // done() fires once, when the future completes, fails or is cancelled; it posts a
                // result only if the worker never started.
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    android.util.Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    // A doInBackground failure resurfaces here as a RuntimeException on the worker
                    // thread, keeping the original cause.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // Cancelling before the worker started posts null, so finish still calls
                    // onCancelled once.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    public UsableAsyncTask(Handler handler)
    {
        // A null handler falls back to the main looper.
        this(handler != null ? handler.getLooper() : null);
    }


    /**
     * Under the default SERIAL_EXECUTOR, this Runnable waits behind every task queued before it.
     */
    public static void execute(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }



    public enum Status {
        /** Indicates that the task has not been executed yet. */
        PENDING,
        /** Indicates that the task is running. */
        RUNNING,
        /** Indicates that {@link UsableAsyncTask#onPostExecute} has finished. */
        FINISHED,
    }



    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so finish reports onCancelled even if
     * doInBackground returns normally; the call returns false if the future had already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until the worker ends; a doInBackground failure arrives as ExecutionException and a
     * cancellation as CancellationException.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException
    {
        return mFuture.get(timeout, unit);
    }

    public final UsableAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }



    /**
     * Throws on a second call from RUNNING or FINISHED. mParams is stored before exec.execute so
     * the worker sees it when it runs.
     */
    public final UsableAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                             Params... params)
    {
        switch (mStatus) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                break;
        }

        mStatus = Status.RUNNING;
        onPreExecute();
        mWorker.mParams = params;

        exec.execute(mFuture);
        return this;
    }

    /**
     * Dropped once the task is cancelled; otherwise delivered later to onProgressUpdate on the
     * handler's thread.
     */
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new UsableAsyncTask.AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }


    public final Status getStatus() {
        return mStatus;
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }



    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Wraps the result as a one-element array, which InternalHandler unpacks as mData[0].
     */
    private Result postResult(Result result) {

        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new UsableAsyncTask.AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    private Handler getHandler() {
        return mHandler;
    }



    private static Handler getMainHandler() {
        synchronized (UsableAsyncTask.class) {
            if (sHandler == null) {
                sHandler = new UsableAsyncTask.InternalHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }



    private static InternalHandler sHandler;


    /**
     * Each wrapped task calls scheduleNext in finally, so the next one starts only after the
     * current one ends, even after an exception; mActive is null only when the chain is idle, and
     * that is when execute must restart it.
     */
    private static class SerialExecutor implements Executor {

        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        @Override
        synchronized public void execute(final Runnable r) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
        }

        /**
         * An empty queue leaves mActive null, so the next execute restarts the chain.
         */
        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    private static class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            UsableAsyncTask.AsyncTaskResult result = (UsableAsyncTask.AsyncTaskResult) msg.obj;
            // Result messages carry one value for finish, while progress messages carry the whole
            // values array; other what codes are ignored.
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.mTask.finish(result.mData[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    private static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    @SuppressWarnings({"RawUseOfParameterizedType"})
    private static class AsyncTaskResult<Data> {
        final UsableAsyncTask mTask;
        final Data[] mData;

        AsyncTaskResult(UsableAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    /**
     * Runs on the handler thread and sets FINISHED only after onCancelled or onPostExecute
     * returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }
}
