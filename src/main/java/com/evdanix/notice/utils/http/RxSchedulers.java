package com.evdanix.notice.utils.http;

import io.reactivex.n;
import io.reactivex.r;
import io.reactivex.s;

public class RxSchedulers {

    // 切换订阅线程与观察线程
    public static <T> s<T, T> applySchedulers() {
        return new s<T, T>() {
            @Override
            public r<T> apply(n<T> upstream) {
                return upstream
                        .subscribeOn(io.reactivex.i.a_2.b())
                        .doOnSubscribe(new io.reactivex.d.f<io.reactivex.b.c_2>() {
                            @Override
                            public void accept(io.reactivex.b.c_2 disposable) throws Exception {

                            }
                        }).observeOn(io.reactivex.a.b.a_2.a());
            }
        };
    }

}
