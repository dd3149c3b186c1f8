/*
 * Base for every request: a subclass implements onNext to produce its result for an input, and
 * apply wraps that in an ObservableSource so the request serves as the flatMap mapper. Each entry
 * point starts from Observable.just(input).flatMap(this). They differ in scheduling and in how the
 * caller receives the result, and getKey names the request in logs.
 */
package com.bytedance.novel.data.request;

import android.os.SystemClock;

import com.bytedance.novel.data.net.HttpClient;
import com.bytedance.novel.proguard.NovelLogger;
import com.bytedance.novel.proguard.ServiceCreator;
import com.bytedance.novel.proguard.RxObservable;
import com.bytedance.novel.proguard.Observable;
import com.bytedance.novel.proguard.Observer3;
import com.bytedance.novel.proguard.ObservableSource;
import com.bytedance.novel.proguard.Mapper;
import com.bytedance.novel.proguard.ResultJob;
import com.bytedance.novel.proguard.Schedulers;

import app.dialog.Keep;
import app.dialog.Intrinsics;

import java.util.concurrent.TimeUnit;

/**
 * Base request that maps an input to a single result delivered to an observer.
 * @param <I> request input
 * @param <O> request result
 */
@Keep
public abstract class RequestBase<I, O> implements Mapper<I, ObservableSource<O>> {

    /**
     * The client is taken from the HttpClient singleton when the request object is created;
     * setRetrofit can replace it.
     */
    private ServiceCreator retrofit = HttpClient.Companion.getInstance().getClient();


    public final ServiceCreator getRetrofit() {
        return this.retrofit;
    }

    public final void setRetrofit( ServiceCreator retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "<set-?>");
        this.retrofit = retrofit;
    }



    public abstract void onNext(I t, Observer3<? super O> observer);

    public   ObservableSource<O> apply(final I input) {
        return new ObservableSource() {
            // onNext runs on the subscribing thread during subscribe, so the timing below covers
            // only what onNext does before it returns.
            public final void subscribe(Observer3 observer) {
                Intrinsics.checkNotNullParameter(observer, "observer");
                long startTime=SystemClock.elapsedRealtime();;
                RequestBase.this.onNext(input,observer);
                long endTime=SystemClock.elapsedRealtime();
                // A call that takes over 200 ms only logs a warning under getKey(); the result
                // still flows through.
                if((endTime-startTime)>200){
                    NovelLogger.INSTANCE.log(RequestBase.this.getKey(),"request is cost too long!!");
                }
            }
        };
    }

    /**
     * The delay, in milliseconds, is applied before apply runs, and the calling thread waits for
     * the result.
     */
    public   final O blockingGetDelay(I input, long delay) {

        return Observable.just(input).delay(delay, TimeUnit.MILLISECONDS).flatMap(this).blockingGet();

    }

    public final O blockingGet(I input) {

        return Observable.just(input).flatMap(this).blockingGet();
    }

    /**
     * Subscribes at once and returns the job, so a caller can start several requests and wait on
     * each later, as RequestPreSinglePayInfo does.
     */
    public final ResultJob<O> asyncGetJob(I input) {
        final ResultJob<O> job = new ResultJob();

        Observable
                .just(input)
                .flatMap(this)
                .subscribe(job);

        return job;
    }

    public final RxObservable<O> asyncRun(I input) {

        return Observable.just(input)
                .observeOn(Schedulers.io())
                .flatMap(this)
                .observeOn(Schedulers.io())
                .toObservable();


    }

    /**
     * Same pipeline as asyncRun(I), but it delivers straight to the given observer instead of
     * returning an observable.
     */
    public final void asyncRun(I input, Observer3<? super O> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Observable.just(input)
                .observeOn(Schedulers.io())
                .flatMap(this)
                .subscribe(observer);
    }
    public abstract String getKey();


}
