/*
 * Builds the REST endpoint URLs by appending relative paths to the base URL from
 * AppEnvironment.getApiBaseUrl(). Each URL is fixed once, when the class is initialized.
 */
package com.bokecc.sskt;

import duia.duiaapp.core.helper.AppEnvironment;

class ApiUrls {
	
	/**
	 * Declared before the URL constants because static fields initialize in textual order. Placed
	 * after them, it would still be null and every URL would begin with "null". The paths carry no
	 * leading slash, so the base value must supply the separator.
	 */
	private static String HOST = AppEnvironment.getApiBaseUrl();
	static final String roomAuthUrl = HOST + "api/room/auth";
	static final String roomJoinUrl = HOST + "api/room/join";
	static final String liveStartUrl = HOST + "api/live/start";
	static final String liveStopUrl = HOST + "api/live/stop";
	static final String speakRequestUrl = HOST + "api/user/speak/request";
	static final String speakCancelUrl = HOST + "api/user/speak/cancel";
	static final String speakDownUrl = HOST + "api/user/speak/down";
	static final String speakResultUrl = HOST + "api/user/speak/result";
	static final String speakCertainUrl = HOST + "api/user/speak/certain";
	static final String speakInviteUrl = HOST + "api/user/speak/invite";
	static final String speakAcceptUrl = HOST + "api/user/speak/accept";
	static final String speakLockUrl = HOST + "api/user/speak/lock";
	static final String liveRemoveUrl = HOST + "api/live/remove";
	static final String liveReleaseUrl = HOST + "api/live/release";
	/**
	 * This is the only path under own/ rather than api/.
	 */
	static final String roomUpdateUrl = HOST + "own/api/room/update";
	static final String roomDescUrl = HOST + "api/room/room_desc";
	static final String ossTokenUrl = HOST + "api/oss/token";
	static final String dispatchUrl = HOST + "api/dispatch";
	static final String insertMediaUrl = HOST + "api/insert_media";
}
