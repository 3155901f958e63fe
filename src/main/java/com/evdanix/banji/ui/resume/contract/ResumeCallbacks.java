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
}
