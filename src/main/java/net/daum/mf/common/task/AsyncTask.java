/*
 * Runs a subclass's doInBackground on a shared thread pool and delivers progress, the result or a
 * cancellation back through one static Handler. execute moves the status from PENDING to RUNNING,
 * calls onPreExecute on the caller's thread, stores the params in the worker callable and submits
 * the FutureTask. When the future completes, done posts a result or cancel message, and
 * InternalHandler dispatches it to finish, onProgressUpdate or onCancelled. All instances share
 * the executor, its thread factory and the handler, and each instance can be executed once.
 */
package net.daum.mf.common.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTask<Params, Progress, Result> {
	public static enum Status {
		PENDING,
		RUNNING,
		FINISHED
	}
	
	/**
	 * The pool keeps 5 core threads, grows to at most 128, and ends extra threads after they sit
	 * idle for KEEP_ALIVE seconds.
	 */
	private static final int KEEP_ALIVE = 1;
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_POST_CANCEL = 0x3;
	
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger counter = new AtomicInteger(1);
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "DaumAsyncTask #" + counter.getAndIncrement());
		}
	};
	
	/**
	 * A SynchronousQueue holds no tasks, so each submission goes straight to a thread; once 128
	 * threads are busy, the default executor policy rejects further execute calls with
	 * RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> sWorkQueue = new SynchronousQueue<Runnable>();
	private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);
	/**
	 * Created during class initialization, so it binds to the Looper of the thread that first
	 * loads AsyncTask; progress, result and cancel callbacks all run on that thread.
	 */
	private static final InternalHandler sHandler = new InternalHandler();
	
	/**
	 * Applied to the pool thread at the start of each run, so it must be set before execute; pool
	 * threads are reused and keep that priority afterward.
	 */
	protected int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
	
	/**
	 * Volatile because execute and finish may write it on different threads while getStatus reads
	 * it from any thread.
	 */
	private volatile Status mStatus = Status.PENDING;
	
	private final WorkerCallable<Params, Result> mWorker = new WorkerCallable<Params, Result>() {
		@Override
		public Result call() throws Exception {
			Process.setThreadPriority(threadPriority);
			return doInBackground(params);
		}
	};
	/**
	 * done runs on whichever thread completes the future: the pool thread after doInBackground
	 * returns, or the thread that calls cancel.
	 */
	private final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
		@Override
		protected void done() {
			Result result = null;
			
			try {
				result = get();
			} catch (InterruptedException e) {
				;
			} catch (ExecutionException e) {
				// An exception thrown by doInBackground is rethrown unwrapped as the cause, on the
				// thread running done.
				throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
			} catch (CancellationException e) {
				// Cancellation posts only the cancel message, so onPostExecute is not reached on
				// this path.
				sHandler.obtainMessage(MESSAGE_POST_CANCEL, new TaskMessage(AsyncTask.this)).sendToTarget();
				return;				
			} catch (Throwable e) {
				throw new RuntimeException("An error occured while executing doInBackground()", e);
			}
			
			sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage<Result>(AsyncTask.this, result)).sendToTarget();
		}
	};
	
	/**
	 * If cancel wins after done has already posted a result, onPostExecute receives null instead
	 * of that result.
	 */
	private void finish(Result result) {
		onPostExecute(isCancelled() ? null : result);
		mStatus = Status.FINISHED;
	}
	
	public final boolean cancel(boolean mayInterruptIfRunning)   
	{
		// might have already completed/been canceled
		return mFuture.cancel(mayInterruptIfRunning);
	}
	
	/**
	 * Throws IllegalStateException unless the task is PENDING; onPreExecute runs synchronously on
	 * the caller's thread before the future is submitted.
	 */
	public final AsyncTask<Params, Progress, Result> execute(Params... params)   
	{
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
				case RUNNING: 
					throw new IllegalStateException("Cannot execute task:"
							+ " the task is already running.");
				case FINISHED: 
					throw new IllegalStateException("Cannot execute task:"
							+ " the task has already been executed (a task can be executed only once)");
			}
		}
		mStatus = Status.RUNNING;
		
		onPreExecute();
		
		mWorker.params = params;
		sExecutor.execute(mFuture);
		
		return this;
	}
	
	/**
	 * Runs any Runnable on the same pool, so it shares the 128-thread limit with tasks.
	 */
	public static void execute(Runnable command) {
		sExecutor.execute(command);
	}
	
	public final Result get() throws InterruptedException, ExecutionException
	{
		return mFuture.get();
	}
	
	public final Status getStatus() {
		return mStatus;
	}
	
	public int getThreadPriority() {
		return threadPriority;
	}
	
	public final boolean isCancelled()
	{
		return mFuture.isCancelled();
	}
	
	/**
	 * Delivers the given values to {@link #onProgressUpdate(Object...)} through the handler.
	 */
	protected final void publishProgress(Progress... progress)
	{
		// Callable from doInBackground; each call becomes one message, so updates reach
		// onProgressUpdate in the order they were published.
		sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskMessage(this, progress)).sendToTarget();
	}
	
	public void setThreadPriority(int threadPriority) {
		this.threadPriority = threadPriority;
	}
	
	public final Result get(long timeout, TimeUnit unit) 
			throws InterruptedException, ExecutionException, TimeoutException
	{
		return mFuture.get(timeout, unit);
	}
	
	protected Result doInBackground(Params... params) {
		return null;
	}
	
	protected void onCancelled() {
		;
	}
	
	protected void onPostExecute(Result result) {
		;
	}
	
	protected void onPreExecute() {
		;
	}
	
	protected void onProgressUpdate(Progress... progress) {
		;
	}
	
	/**
	 * Acts only while at least one pool thread is active: a graceful shutdown, then a forced one,
	 * each waiting up to 5 seconds. The executor is static and final, so after shutdown every
	 * later execute is rejected.
	 */
	public static void shutdownAll() {
		if (sThreadFactory != null && sExecutor != null && sExecutor.getActiveCount() > 0) {
			try {
				sExecutor.shutdown();
				if (!sExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
					sExecutor.shutdownNow();
					sExecutor.awaitTermination(5, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see that it was interrupted.
				sExecutor.shutdownNow();
				Thread.currentThread().interrupt();
			}
		}
	}
	
	/**
	 * Pairs a task with a varargs payload; a result message wraps its single value so the handler
	 * reads it as data[0].
	 */
	@SuppressWarnings("rawtypes")
	private static class TaskMessage<Data>{
		final AsyncTask task;
		final Data[] data;
		
		TaskMessage(AsyncTask task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}
	
	/**
	 * params is filled by execute before submission and read by call on the pool thread.
	 */
	private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
		Params[] params;
	}
	
	@SuppressWarnings("unchecked")
	private static class InternalHandler extends Handler 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			TaskMessage result = (TaskMessage) msg.obj;
			switch (msg.what) {
				case MESSAGE_POST_RESULT:
					result.task.finish(result.data[0]);
					break;
				case MESSAGE_POST_PROGRESS:
					result.task.onProgressUpdate(result.data);
					break;
				case MESSAGE_POST_CANCEL:
					result.task.onCancelled();
					break;
			}
		}
	}
}
