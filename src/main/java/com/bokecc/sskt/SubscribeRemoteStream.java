/*
 * Pairs a remote user's identity and permission flags with the CCStream carrying their media, and
 * forwards renderer attach and detach calls to that stream. The setters only fill in the record.
 * Attach and detach need a stream to be set first, otherwise they throw StreamException.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;

/**
 * 远端流对象
 */
public class SubscribeRemoteStream {

	/** 用户id */
	private String userId;
	/** 用户名称 */
	private String userName;
	/** 用户角色 */
	private int userRole;
	/** 流对象 */
	private CCStream remoteStream;
	/** 是否允许打开音频 */
	private boolean allowAudio;
	/** 是否允许打开视频 */
	private boolean allowVideo;
	/** 是否允许打开画笔 */
	private boolean allowDraw;
	/** 是否锁定 */
	private boolean lock;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserRole() {
		return userRole;
	}

	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public CCStream getRemoteStream() {
		return remoteStream;
	}

	public void setRemoteStream(CCStream remoteStream) {
		this.remoteStream = remoteStream;
	}

	public boolean isAllowAudio() {
		return allowAudio;
	}

	public void setAllowAudio(boolean allowAudio) {
		this.allowAudio = allowAudio;
	}

	public boolean isAllowVideo() {
		return allowVideo;
	}

	public void setAllowVideo(boolean allowVideo) {
		this.allowVideo = allowVideo;
	}

	public boolean isAllowDraw() {
		return allowDraw;
	}

	public void setAllowDraw(boolean allowDraw) {
		this.allowDraw = allowDraw;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	/**
	 * 流绑定到渲染控件
	 */
	public void attach(CCSurfaceRenderer renderer) throws StreamException {
		// Reports a missing stream as a checked StreamException instead of a NullPointerException,
		// so callers must handle the case where no stream was set yet.
		if (remoteStream == null) {
			throw new StreamException("mRemoteStream == null");
		}
		remoteStream.attach(renderer);
	}

	/**
	 * 分离出渲染控件
	 */
	public void detach(CCSurfaceRenderer renderer) throws StreamException {
		if (remoteStream == null) {
			throw new StreamException("mRemoteStream == null");
		}
		remoteStream.detach(renderer);
	}

	/**
	 * 流分离出所有渲染控件
	 */
	public void detach() throws StreamException {
		if (remoteStream == null) {
			throw new StreamException("mRemoteStream == null");
		}
		remoteStream.detach();
	}

	/**
	 * 判断是否为空流或当前用户自己的摄像头流
	 */
	public boolean isLocalCameraStream() {
		// Stream type 0 counts as the user's own camera. A missing stream also gives true, so this
		// result cannot tell the two cases apart.
		return remoteStream == null || remoteStream.getStreamType() == 0;
	}

	public String getStreamId() {
		// Returns null when no stream is set, instead of throwing like attach and detach do.
		return remoteStream == null ? null : remoteStream.getStreamId();
	}

}
