/*
 * Plays one audio URL at a time through a single MediaPlayer that is held statically and created
 * lazily by getInstance. play uses the current URL and the loading flag to choose between
 * resuming, preparing a new source, or doing nothing. It then installs completion and error
 * handlers and a 500 ms timer that reports progress to the caller's listeners on the main thread.
 * prepare asks for audio focus before setting a source. pause, stop and release tear the player
 * down in increasing depth, and release nulls it so the next getInstance builds a new one.
 */
package com.evdanix.qbankbase.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import duia.duiaapp.core.helper.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 音频播放器
 */

public class MediaPlayerManager {

    /**
     * Progress is reported in permille, where 0 to 1000 spans the whole track.
     */
    public static final int MAX_PROGRESS = 1000;
    private static MediaPlayerManager instance;
    /**
     * The player and the audio manager are static and shared by every caller of the singleton.
     * release sets the player to null, and getInstance recreates it.
     */
    private static MediaPlayer player;
    private static AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private Disposable progressSubscription;
    /**
     * Names the source that is loaded or being prepared. stop, release and pausing during loading
     * reset it to empty, so a later play of the same URL prepares it again.
     */
    private String currentUrl;
    /**
     * True from the moment a new URL starts preparing until onPrepared fires, or until pause or
     * stop abandons the preparation.
     */
    private boolean loading;
    private ProgressListener progressListener;
    private PlayStateListener playStateListener;
    private MediaReleaseListener releaseListener;
    private MediaErrorListener errorListener;

    private MediaPlayerManager() {

    }

    /**
     * If building the MediaPlayer throws, the error is printed and player stays null, so the next
     * call tries again.
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Fetches the system AudioManager from the app context on first use and builds a single focus
     * listener that is reused for every request. Reusing it lets release pass the same listener to
     * abandonAudioFocus. Returns true only when full focus on the music stream is granted.
     */
    private Boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (focusChangeListener == null) {
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Both transient and permanent focus loss pause playback. Every other change,
                    // including regaining focus, is ignored, so playback never resumes by itself.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        MediaPlayerManager.this.pause();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        MediaPlayerManager.this.pause();
                    }
                }
            };
        }
        return audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void play(
            final String url,
            ProgressListener progressListener,
            PlayStateListener playStateListener,
            MediaReleaseListener releaseListener,
            MediaErrorListener errorListener
    ) {
        if (!TextUtils.isEmpty(url)) {
            // When the URL changes, the previous caller's release listener hears about the old
            // source. stop then resets the player and clears currentUrl and loading.
            if (!url.equals(currentUrl)) {
                if (this.releaseListener != null) {
                    this.releaseListener.onRelease(player);
                }
                MediaPlayerManager.this.stop();
            }
            // The listeners are replaced only after the teardown above, so teardown callbacks
            // reach the previous caller and later events reach this one.
            this.progressListener = progressListener;
            this.playStateListener = playStateListener;
            this.releaseListener = releaseListener;
            this.errorListener = errorListener;
            // A new URL always gets through. The same URL gets through only when it is not still
            // loading, and is then resumed. The same URL while still preparing does nothing.
            // Example: play(a) starts preparing; a second play(a) before onPrepared is skipped;
            // after onPrepared and a pause, play(a) resumes through startPlayback.
            if (!loading || !url.equals(currentUrl)) {
                loading = false;
                if (url.equals(currentUrl)) {
                    // For a URL that is already prepared, start continues from the paused
                    // position, and the state listener is told that loading is false.
                    startPlayback();
                    if (MediaPlayerManager.this.playStateListener != null) {
                        MediaPlayerManager.this.playStateListener.onStateChanged(
                                MediaPlayerManager.player,
                                MediaPlayerManager.this.loading
                        );
                    }
                } else {
                    // For a new URL, the state listener is told loading is true before preparation
                    // begins, so the caller can show a loading state.
                    loading = true;
                    if (MediaPlayerManager.this.playStateListener != null) {
                        MediaPlayerManager.this.playStateListener.onStateChanged(
                                MediaPlayerManager.player,
                                MediaPlayerManager.this.loading
                        );
                    }
                    MediaPlayerManager.this.prepare(url);
                    MediaPlayerManager.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            MediaPlayerManager.this.loading = false;
                            MediaPlayerManager.this.startPlayback();
                            if (MediaPlayerManager.this.playStateListener != null) {
                                MediaPlayerManager.this.playStateListener.onStateChanged(
                                        mp,
                                        MediaPlayerManager.this.loading
                                );
                            }
                        }

                    });
                }
                // The completion and error handlers read the listener fields when they run, so
                // they reach whichever listeners the latest play call stored.
                MediaPlayerManager.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The timer is stopped first. Progress is then reported as MAX_PROGRESS
                        // with getDuration(), followed at once by (0, 0), which returns the
                        // caller's display to its starting state.
                        if (MediaPlayerManager.this.progressSubscription != null) {
                            MediaPlayerManager.this.progressSubscription.dispose();
                        }
                        if (MediaPlayerManager.this.progressListener != null) {
                            MediaPlayerManager.this.progressListener.onProgress(
                                    MediaPlayerManager.MAX_PROGRESS,
                                    mp.getDuration()
                            );
                            MediaPlayerManager.this.progressListener.onProgress(0, 0);
                        }
                        if (MediaPlayerManager.this.releaseListener != null) {
                            MediaPlayerManager.this.releaseListener.onRelease(mp);
                        }
                    }

                });
                MediaPlayerManager.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // stop resets the player and clears the state before the caller hears of
                        // the error. Returning true marks the error as handled, so MediaPlayer
                        // does not go on to call the completion listener.
                        MediaPlayerManager.this.stop();
                        if (MediaPlayerManager.this.errorListener != null) {
                            MediaPlayerManager.this.errorListener.onError(mp, what, extra);
                        }
                        return true;
                    }

                });
                // A new timer starts only when none exists or the last one was disposed by pause,
                // stop, completion or release, so repeated play calls never stack timers.
                if (progressSubscription == null || progressSubscription.isDisposed()) {
                    // Ticks on the computation scheduler and delivers on the main thread. Ticks
                    // that arrive while the player is null or not playing do nothing.
                    progressSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {

                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    if (MediaPlayerManager.player != null && MediaPlayerManager.player.isPlaying()) {
                                        MediaPlayerManager.this.updateProgress();
                                    }
                                }

                            });
                }
            }
        }
    }

    /**
     * Example: at 30,000 ms of a 120,000 ms track, progress = 30000 * 1000 / 120000 = 250 and
     * currentInSecond = 30. The total > 0 check skips the division while the duration is zero or
     * unknown.
     */
    private void updateProgress() {
        int current = MediaPlayerManager.player.getCurrentPosition();
        int total = MediaPlayerManager.player.getDuration();
        if (total > 0) {
            final int progress = current * MediaPlayerManager.MAX_PROGRESS / total;
            if (MediaPlayerManager.this.progressListener != null) {
                MediaPlayerManager.this.progressListener.onProgress(progress, current / 1000);
            }
        }
    }

    /**
     * Calling start in a state that does not allow it throws IllegalStateException, which is
     * printed and ignored.
     */
    private void startPlayback() {
        try {
            if (MediaPlayerManager.player != null) {
                MediaPlayerManager.player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the source can't be set or focus is refused, the player is stopped, so the URL can be
     * tried again.
     */
    public void prepare(String url) {
        // Stays false unless focus is granted and every step up to prepareAsync succeeds.
        boolean preparing = false;
        try {
            if (requestAudioFocus()) {
                // currentUrl is set before the source is loaded, so isCurrent reports the URL
                // during preparation. reset returns the player to the idle state, which is the
                // state setDataSource requires.
                currentUrl = url;
                MediaPlayerManager.player.reset();
                MediaPlayerManager.player.setDataSource(currentUrl);
                MediaPlayerManager.player.prepareAsync();
                preparing = true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!preparing) {
            stop();
        }
    }

    /**
     * Converts a permille position to milliseconds. For example, 250 on a 120,000 ms track seeks
     * to 30,000 ms. Nothing happens unless the player is currently playing.
     */
    public void seekToPermille(int progress) {
        try {
            if (MediaPlayerManager.player != null && MediaPlayerManager.player.isPlaying()) {
                int total = MediaPlayerManager.player.getDuration();
                int current = total * progress / MAX_PROGRESS;
                MediaPlayerManager.player.seekTo(current);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two separate cases. A playing track is paused and its timer disposed. A track still
     * preparing is abandoned by resetting the player and clearing currentUrl, so the next play
     * prepares it again. Audio focus is kept in both cases.
     */
    public void pause() {
        try {
            if (MediaPlayerManager.player != null && MediaPlayerManager.player.isPlaying()) {
                MediaPlayerManager.player.pause();
                if (MediaPlayerManager.this.progressSubscription != null) {
                    MediaPlayerManager.this.progressSubscription.dispose();
                }
            }
            if (loading && MediaPlayerManager.player != null) {
                MediaPlayerManager.player.reset();
                loading = false;
                currentUrl = "";
                if (MediaPlayerManager.this.progressSubscription != null) {
                    MediaPlayerManager.this.progressSubscription.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike release, keeps the MediaPlayer and the audio focus. It clears the URL and the loading
     * flag, so isCurrent and isPlaying report false afterwards, and notifies the stored release
     * listener.
     */
    public void stop() {
        try {
            if (MediaPlayerManager.player != null) {
                loading = false;
                currentUrl = "";
                // stop() throws in the idle and error states; reset() alone ends any state.
                if (MediaPlayerManager.player.isPlaying()) {
                    MediaPlayerManager.player.stop();
                }
                MediaPlayerManager.player.reset();
                if (MediaPlayerManager.this.releaseListener != null) {
                    MediaPlayerManager.this.releaseListener.onRelease(player);
                }
                if (MediaPlayerManager.this.progressSubscription != null) {
                    MediaPlayerManager.this.progressSubscription.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the native player, sets the static reference to null, abandons audio focus and clears
     * the state, without calling the release listener. The singleton itself survives, and the next
     * getInstance call creates a fresh player.
     */
    public void release() {
        try {
            if (MediaPlayerManager.player != null) {
                if (MediaPlayerManager.player.isPlaying()) {
                    MediaPlayerManager.player.stop();
                }
                MediaPlayerManager.player.reset();
                MediaPlayerManager.player.release();
                MediaPlayerManager.player = null;
            }
            loading = false;
            currentUrl = "";
            if (MediaPlayerManager.this.progressSubscription != null) {
                MediaPlayerManager.this.progressSubscription.dispose();
            }
            if (MediaPlayerManager.audioManager != null) {
                MediaPlayerManager.audioManager.abandonAudioFocus(focusChangeListener);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when url is the current source and the player is actually playing. A current URL
     * that is paused or still preparing gives false, unlike isCurrent.
     */
    public boolean isPlaying(String url) {
        if (!TextUtils.isEmpty(url) && url.equals(currentUrl) && player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * True for a URL that is loaded, preparing or paused, as long as stop, release or a pause
     * during loading has not cleared it.
     */
    public boolean isCurrent(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl);
    }

    public interface ProgressListener {
        /**
         * 进度监听器
         *
         * @param progress        进度(0 ~ 1000)
         * @param currentInSecond 当前时间(单位：秒)
         */
        void onProgress(int progress, int currentInSecond);
    }

    public interface PlayStateListener {
        /**
         * 播放状态监听器
         *
         * @param mp 多媒体播放器
         * @param loading 是否正在准备播放
         */
        void onStateChanged(MediaPlayer mp, boolean loading);
    }

    public interface MediaReleaseListener {
        /**
         * 播放器释放时监听器
         *
         * @param mp 多媒体播放器
         */
        void onRelease(MediaPlayer mp);
    }

    public interface MediaErrorListener {
        /**
         * 播放器内部发生异常时监听器
         *
         * @param mp    多媒体播放器
         * @param what  发生了什么错误
         * @param extra 额外信息
         */
        void onError(MediaPlayer mp, int what, int extra);
    }
}
