/*
 * Groups a loading view that can show, hide and report its state with a listener that receives a
 * RequestResultListener.
 */
package com.evdanix.banji.ui.resume.contract;

import duia.duiaapp.core.impl.RequestResultListener;

public interface ResumeContract {
	interface LoadingView {
		void showWait(String text);

		void hideWait(String text);

		boolean isLoading();
	}

	interface ResultListener {
		void onResult(RequestResultListener data);
	}
}
