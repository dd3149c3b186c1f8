package com.bytedance.novel.proguard;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stream source: its body runs once per subscription and reports any number of values, then
 * completion or an error. Signals after the end, or after the subscriber disposed, are dropped.
 */
public class RxObservable<T> {
    private final Emitter3<T> source;

    private RxObservable(Emitter3<T> source) {
        this.source = source;
    }

    public static <T> RxObservable<T> create(Emitter3<T> source) {
        return new RxObservable<>(source);
    }

    private void run(Emitter2<T> emitter) {
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    /**
     * The body runs on the given scheduler.
     */
    public final RxObservable<T> subscribeOn(final Executor scheduler) {
        return create(new Emitter3<T>() {
            @Override
            public void subscribe(final Emitter2<T> down) {
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        RxObservable.this.run(down);
                    }
                });
            }
        });
    }

    /**
     * Values and the end are delivered on the given scheduler, in order.
     */
    public final RxObservable<T> observeOn(final Executor scheduler) {
        return create(new Emitter3<T>() {
            @Override
            public void subscribe(final Emitter2<T> down) {
                final Executor serial = new Serial(scheduler);
                RxObservable.this.run(new Emitter2<T>() {
                    @Override
                    public void onNext(final T t) {
                        serial.execute(new Runnable() {
                            @Override
                            public void run() {
                                down.onNext(t);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        serial.execute(new Runnable() {
                            @Override
                            public void run() {
                                down.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        serial.execute(new Runnable() {
                            @Override
                            public void run() {
                                down.onComplete();
                            }
                        });
                    }

                    @Override
                    public boolean isDisposed() {
                        return down.isDisposed();
                    }
                });
            }
        });
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, null);
    }

    /**
     * Without an error consumer an error is only logged.
     */
    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Sink<T> sink = new Sink<>(onNext, onError);
        run(sink);
        return sink;
    }

    /**
     * Runs the tasks given to it on the scheduler one at a time, in the order given, so that a pool
     * does not reorder one stream's signals.
     */
    private static final class Serial implements Executor, Runnable {
        private final Executor scheduler;
        private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
        private final AtomicInteger pending = new AtomicInteger();

        Serial(Executor scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void execute(Runnable task) {
            tasks.offer(task);
            if (pending.getAndIncrement() == 0) {
                scheduler.execute(this);
            }
        }

        @Override
        public void run() {
            try {
                tasks.poll().run();
            } finally {
                if (pending.decrementAndGet() != 0) {
                    scheduler.execute(this);
                }
            }
        }
    }

    private static final class Sink<T> implements Emitter2<T>, Disposable {
        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private final AtomicBoolean disposed = new AtomicBoolean(false);
        private final AtomicBoolean done = new AtomicBoolean(false);

        Sink(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            this.onNext = onNext;
            this.onError = onError;
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                try {
                    onNext.accept(t);
                } catch (Exception e) {
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed.get() && done.compareAndSet(false, true)) {
                if (onError != null) {
                    try {
                        onError.accept(e);
                    } catch (Exception failure) {
                        Logger2.INSTANCE.error("NovelSdk.RxObservable", "error consumer failed: " + failure);
                    }
                } else {
                    Logger2.INSTANCE.error("NovelSdk.RxObservable", "unhandled error: " + e);
                }
            }
        }

        @Override
        public void onComplete() {
            done.set(true);
        }

        @Override
        public void dispose() {
            disposed.set(true);
        }

        @Override
        public boolean isDisposed() {
            return disposed.get() || done.get();
        }
    }
}
