package com.bytedance.novel.proguard;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single-value source: nothing runs until it is subscribed, and each subscription ends with one
 * value or one error. Signals after that, or after the subscriber disposed, are dropped.
 */
public class Observable<T> implements ObservableSource<T> {
    private final ObservableSource<T> source;

    public Observable(ObservableSource<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> just(final T value) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(Observer3<? super T> observer) {
                observer.onNext(value);
            }
        });
    }

    /**
     * The source is made by the supplier at each subscription.
     */
    public static <T> Observable<T> defer(final Callable<? extends ObservableSource<? extends T>> supplier) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(Observer3<? super T> observer) {
                ObservableSource<? extends T> source;
                try {
                    source = supplier.call();
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                source.subscribe(observer);
            }
        });
    }

    /**
     * Subscribes to the first source, then to the second, and ends with the zipper's value of
     * their two results, or with the first error.
     */
    public static <T1, T2, R> Observable<R> zip(ObservableSource<T1> first, final ObservableSource<T2> second,
                                                final BiMapper<? super T1, ? super T2, ? extends R> zipper) {
        return new Observable<>(first).flatMap(new Mapper<T1, ObservableSource<R>>() {
            @Override
            public ObservableSource<R> apply(final T1 firstResult) {
                return new Observable<>(second).map(new Mapper<T2, R>() {
                    @Override
                    public R apply(T2 secondResult) throws Exception {
                        return zipper.apply(firstResult, secondResult);
                    }
                });
            }
        });
    }

    @Override
    public void subscribe(final Observer3<? super T> observer) {
        final Disposable.Flag flag = new Disposable.Flag();
        final AtomicBoolean done = new AtomicBoolean(false);
        Relay<T> guard = new Relay<T>() {
            @Override
            public void onNext(T t) {
                if (!flag.isDisposed() && done.compareAndSet(false, true)) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!flag.isDisposed() && done.compareAndSet(false, true)) {
                    observer.onError(e);
                } else {
                    Logger2.INSTANCE.error("NovelSdk.Observable", "error after the end: " + e);
                }
            }
        };
        observer.onSubscribe(flag);
        try {
            source.subscribe(guard);
        } catch (Throwable e) {
            guard.onError(e);
        }
    }

    public final Disposable subscribe(Consumer<? super T> onValue) {
        return subscribe(onValue, null);
    }

    /**
     * Without an error consumer an error is only logged.
     */
    public final Disposable subscribe(final Consumer<? super T> onValue, final Consumer<? super Throwable> onError) {
        Relay<T> relay = new Relay<T>() {
            @Override
            public void onNext(T t) {
                try {
                    onValue.accept(t);
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (onError != null) {
                    try {
                        onError.accept(e);
                    } catch (Exception failure) {
                        Logger2.INSTANCE.error("NovelSdk.Observable", "error consumer failed: " + failure);
                    }
                } else {
                    Logger2.INSTANCE.error("NovelSdk.Observable", "unhandled error: " + e);
                }
            }
        };
        subscribe(relay);
        return relay.upstream;
    }

    public final <R> Observable<R> map(final Mapper<? super T, ? extends R> mapper) {
        return new Observable<>(new ObservableSource<R>() {
            @Override
            public void subscribe(final Observer3<? super R> down) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(T t) {
                        R r;
                        try {
                            r = mapper.apply(t);
                        } catch (Throwable e) {
                            down.onError(e);
                            return;
                        }
                        down.onNext(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        down.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Maps the value to another source and ends with that source's result.
     */
    public final <R> Observable<R> flatMap(final Mapper<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new Observable<>(new ObservableSource<R>() {
            @Override
            public void subscribe(final Observer3<? super R> down) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(T t) {
                        try {
                            ObservableSource<? extends R> next = mapper.apply(t);
                            next.subscribe(new Relay<R>() {
                                @Override
                                public void onNext(R r) {
                                    down.onNext(r);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    down.onError(e);
                                }
                            });
                        } catch (Throwable e) {
                            down.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        down.onError(e);
                    }
                });
            }
        });
    }

    /**
     * An error ends the source with the mapper's value instead.
     */
    public final Observable<T> onErrorReturn(final Mapper<? super Throwable, ? extends T> mapper) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(final Observer3<? super T> down) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(T t) {
                        down.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T value;
                        try {
                            value = mapper.apply(e);
                        } catch (Throwable failure) {
                            down.onError(failure);
                            return;
                        }
                        down.onNext(value);
                    }
                });
            }
        });
    }

    /**
     * Maps the value to a completion-only source and ends when that source ends.
     */
    public final Catalog flatMapCatalog(final Mapper<? super T, ? extends CatalogBase> mapper) {
        return Catalog.create(new OnSubscribe<List<IndexData>>() {
            @Override
            public void call(final Emitter<List<IndexData>> emitter) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(T t) {
                        try {
                            mapper.apply(t).subscribe(Catalog.completer(emitter), Catalog.failer(emitter));
                        } catch (Throwable e) {
                            emitter.signalError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.signalError(e);
                    }
                });
            }
        });
    }

    /**
     * The source is subscribed to on the given scheduler.
     */
    public final Observable<T> subscribeOn(final Executor scheduler) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(final Observer3<? super T> down) {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        Observable.this.subscribe(down);
                    }
                });
            }
        });
    }

    /**
     * The value arrives after the delay, on the timer thread; an error is not delayed.
     */
    public final Observable<T> delay(final long time, final TimeUnit unit) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(final Observer3<? super T> down) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(final T t) {
                        Schedulers.timer().schedule(new Runnable() {
                            @Override
                            public void run() {
                                down.onNext(t);
                            }
                        }, time, unit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        down.onError(e);
                    }
                });
            }
        });
    }

    /**
     * The result is delivered on the given scheduler, through the stream's observeOn.
     */
    public final Observable<T> observeOn(final Executor scheduler) {
        return new Observable<>(new ObservableSource<T>() {
            @Override
            public void subscribe(final Observer3<? super T> down) {
                toObservable().observeOn(scheduler).subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        down.onNext(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        down.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Waits on the calling thread for the result; an error is thrown.
     */
    public final T blockingGet() {
        ResultJob<T> job = new ResultJob<>();
        subscribe(job);
        return job.blockingGet();
    }

    /**
     * The same result as a stream: the value followed by completion.
     */
    public final RxObservable<T> toObservable() {
        return RxObservable.create(new Emitter3<T>() {
            @Override
            public void subscribe(final Emitter2<T> emitter) {
                Observable.this.subscribe(new Relay<T>() {
                    @Override
                    public void onNext(T t) {
                        emitter.onNext(t);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
            }
        });
    }

    /**
     * The observers used inside the chain: the result comes in through onNext whichever name the
     * source calls, and the subscription's handle is kept.
     */
    abstract static class Relay<T> implements Observer3<T> {
        Disposable upstream;

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
        }

        @Override
        public abstract void onNext(T t);

        @Override
        public final void onSuccess(T t) {
            onNext(t);
        }
    }
}
