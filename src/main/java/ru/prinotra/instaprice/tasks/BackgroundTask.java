package ru.prinotra.instaprice.tasks;

import android.os.AsyncTask;

/**
 * This abstract class represents an async task, which performs it's work in
 * {@link #compute()} method and notifies it's listener when result ready
 * 
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Result listener, will be notified on task success or failure
	 * 
	 */
	public static interface ResultListener {
		/**
		 * Performed on success
		 * 
		 * @param result
		 */
		void onSuccess(Object result);

		/**
		 * Performed on failure
		 * 
		 * @param error
		 */
		void onFailure(Exception error);
	}

	private abstract class ResultHolder {
	}

	private Exception error;
	private boolean cancelled = false;
	/**
	 * Set to true only in onPostExecute, so it stays false while the task runs or after a
	 * framework cancel.
	 */
	public boolean finished = false;
	private boolean running = false;
	public ResultListener listener;
	private ResultHolder pendingHolder;

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		
		// Either flag skips compute(): isCancelled() from the framework or the one set by reset().
		// The result is then null.
		if (!isCancelled() && !cancelled) {
			try {
				result = compute();
			} catch (Exception e) {
				e.printStackTrace();
				error = e;
				return null;
			}

			if (listener == null) {
				return result;
			}
		}

		return result;
	}

	/**
	 * Realize this method for computing task result. Launched on background
	 * thread
	 * 
	 * @return
	 */
	protected abstract Object compute();

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		running = false;
		finished = true;

		// After reset() the listener is never told the outcome, even when compute() has already
		// finished.
		if (isCancelled() || cancelled) {
			return;
		}

		// task executed successfully
		if (error == null) {
			if (listener != null) {
				listener.onSuccess(result);
			}
		} else {
			if (listener != null) {
				listener.onFailure(error);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		running = true;
		finished = false;

		if (isCancelled() || cancelled) {
			return;
		}

		if (listener != null) {
			// the listener has no start callback
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (isCancelled() || cancelled) {
			return;
		}

		super.onProgressUpdate(values);

		if (pendingHolder != null) {
			// progress is not passed to the listener
		}
	}

	/**
	 * Cancels current work (if task is running), won't inform listener.
	 * Clean up results.
	 */
	public void reset() {
		// The task is cancelled only while running. The listener, holder and error are cleared in
		// every case.
		if (running) {
			cancelled = true;
			cancel(true);
		}
		listener = null;
		pendingHolder = null;
		error = null;
	}
}
