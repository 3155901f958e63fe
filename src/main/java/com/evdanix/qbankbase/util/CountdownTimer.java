/*
 * Drives a once-per-second RxJava interval that writes elapsed seconds into the current paper from
 * PaperDataManager and pushes formatted time text to the registered listeners. The timer runs only
 * when start is called with type 0 or 2 and mode 1, 2 or 3, and only one live subscription exists
 * at a time. stop disposes that subscription. In mode 3 the text counts down from the paper's time
 * limit and the finish listener fires at zero. Modes 1 and 2 count up. Ticks are delivered on the
 * Android main thread.
 */
package com.evdanix.qbankbase.util;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.TitleGroup;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    /**
     * Created on the first getInstance call, with no locking, and shared by every caller
     * afterwards.
     */
    private static CountdownTimer instance;
    /**
     * Null until the first subscribe; start treats a disposed value the same as null and
     * subscribes again.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    private int mode;
    private int type;

    private Paper<TitleGroup> paper;

    private OnTickListener tickListener;
    private OnFinishListener finishListener;

    private CountdownTimer() {
    }

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setOnTickListener(OnTickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * mode and type are stored even when the method returns early because there is no paper.
     */
    public void start(int mode, int type) {
        this.mode = mode;
        this.type = type;

        // The paper is re-read on every start, so a resumed timer continues from that paper's
        // stored used time.
        paper = PaperDataManager.getInstance().getPaper();
        if (paper == null) {
            return;
        }

        // 只有类型为 0 或 2 时计时
        if (this.type != 0 && this.type != 2) {
            stop();
        } else {
            // 只有模式为 1、2、3 时计时
            if (mode == 2 || mode == 1 || mode == 3) {
                // This guard keeps a second interval from being stacked on a running one, which
                // would advance the time twice per second.
                if (timerDisposable == null || timerDisposable.isDisposed()) {
                    subscribeTimer();
                }
            }
        }
    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void subscribeTimer() {
        // The arguments to intervalRange are: start at the saved used seconds, emit up to
        // Integer.MAX_VALUE values, no initial delay, one-second period. With used time 90 the
        // emissions are 90 immediately, then 91, 92 and so on.
        timerDisposable = io.reactivex.Observable.intervalRange(paper.getUsedTime(), Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(@NonNull Object value) throws Exception {
                        Long usedTime = (Long) value;
                        paper.setUsedTime(usedTime);
                        tick();
                    }
                });
    }

    private void tick() {
        long usedTime = paper.getUsedTime();
        if (mode == 3) {
            // getTime is multiplied by 60, so it is read as minutes. Example: a limit of 30 with
            // 1795 used seconds gives 5 remaining, shown as "00:00:05". At 1800 it reaches 0 and
            // the timer finishes.
            long remaining = paper.getTime() * 60 - usedTime;

            if (tickListener != null) {
                tickListener.onTick(TimeFormatter.formatDuration(remaining));
            }
            if (remaining <= 0) {
                // Disposing here, before onFinish, stops further emissions so the finish listener
                // is called once.
                timerDisposable.dispose();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        } else if (mode == 2 || mode == 1) {
            if (tickListener != null) {
                tickListener.onTick(TimeFormatter.formatDuration(usedTime));
            }
        }
    }

    public interface OnTickListener {
        void onTick(String timeStr);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
