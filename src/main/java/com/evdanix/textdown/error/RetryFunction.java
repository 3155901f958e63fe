package com.evdanix.textdown.error;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen handler of a download: a network failure (IOException) is retried up to MAX_RETRIES
 * times, one second apart; any other error, or one more failure, ends the stream with that error.
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MS = 1000L;

    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (error instanceof IOException && ++retries <= MAX_RETRIES) {
                    return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
