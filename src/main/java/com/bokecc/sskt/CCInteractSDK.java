/*
 * Keeps one process-wide instance made by init(), which also initializes OKHttpUtil. getInstance()
 * returns null until init() has run, and any later init() throws InitializeException.
 */
package com.bokecc.sskt;

import android.content.Context;

import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.net.OKHttpUtil;

import java.lang.ref.WeakReference;

public class CCInteractSDK {
	
	/**
	 * Volatile so the unlocked check in init() and getInstance() see a fully built object.
	 */
	private static volatile CCInteractSDK instance;
	private WeakReference<Context> contextRef;
	private boolean logOut;

	private CCInteractSDK(Context context, boolean logOut) {
		contextRef = new WeakReference<Context>(context);
		this.logOut = logOut;
		// 初始化HttpUtil
		OKHttpUtil.init();
	}
	
	public static void init(Context context, boolean logOut) {
		if (instance != null) {
			throw new InitializeException("多次调用init()进行初始化操作");
		}
		synchronized (CCInteractSDK.class) {
			// Checked again under the lock, so two threads racing past the first check cannot both
			// create an instance.
			if (instance != null) {
				throw new InitializeException("多次调用init()进行初始化操作");
			}
			
			instance = new CCInteractSDK(context, logOut);
		}
	}
	
	public static CCInteractSDK getInstance() {
		return instance;
	}
	
	public Context getContext() {
		return contextRef == null ? null : contextRef.get();
	}
	
	public boolean isLogOut() {
		return logOut;
	}
}
