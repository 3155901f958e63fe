package com.evdanix.banji.ui.resume.contract;

import duia.duiaapp.core.impl.RequestResultListener;

public interface ResumeCallbacks {
	interface WaitView {
		void showWait(String text);

		void hideWait(String text);
	}

	/**
	 * Both outcomes pass a value of type T together with a RequestResultListener.
	 */
	interface ResultHandler<T> {
		void onSuccess(T result, RequestResultListener listener);

		void onError(T result, RequestResultListener listener);
	}

	/**
	 * A resume section's store: save sends the entry, delete removes it; both report to the
	 * listener (onSuccess on success, onFailure on failure).
	 */
	interface SaveDeleteRepository<T> {
		void save(T data, RequestResultListener listener);

		void delete(T data, RequestResultListener listener);
	}
}
