package com.evdanix.banji.ui.resume.contract;

import duia.duiaapp.core.impl.TabSelectListener;

public interface ResumeCallbacks {
	interface WaitView {
		void showWait(String text);

		void hideWait(String text);
	}

	/**
	 * Both outcomes pass a value of type T together with a TabSelectListener.
	 */
	interface ResultHandler<T> {
		void onSuccess(T result, TabSelectListener listener);

		void onError(T result, TabSelectListener listener);
	}

	/**
	 * A resume section's store: save sends the entry, delete removes it; both report to the
	 * listener (onTabChanged on success, setTabEnabled on failure).
	 */
	interface SaveDeleteRepository<T> {
		void save(T data, TabSelectListener listener);

		void delete(T data, TabSelectListener listener);
	}
}
