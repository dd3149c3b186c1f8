package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The catalog load of a book as a shared completion-only source. The first subscription runs the
 * load, which ends once: it completes (the loader completes as soon as the ids are in place; its
 * later calls after each batch of chapter details find the source ended) or fails. Every
 * subscriber hears the end; one that comes after it hears it at once.
 */
public class Catalog implements CatalogBase {
    private static final android.os.Handler DELAY_HANDLER = new android.os.Handler(android.os.Looper.getMainLooper());
    private final OnSubscribe<List<IndexData>> source;
    private final Catalog upstream;
    private final Executor executor;

    private final List<Subscriber> subscribers = new ArrayList<>();
    private boolean started;
    private boolean completed;
    private Throwable error;

    private Catalog(OnSubscribe<List<IndexData>> source, Catalog upstream, Executor executor) {
        this.source = source;
        this.upstream = upstream;
        this.executor = executor;
    }

    public static Catalog create(OnSubscribe<List<IndexData>> source) {
        return new Catalog(source, null, null);
    }

    /** A source that ends at once (complete); with debounce, a timer. */
    public static Catalog getInstance() {
        return complete();
    }

    /**
     * The same end, heard the given time later (a subscriber that disposes before then hears
     * nothing).
     */
    public Catalog debounce(final long time, final TimeUnit unit) {
        return observeOn(new Executor() {
            @Override
            public void execute(Runnable command) {
                DELAY_HANDLER.postDelayed(command, unit.toMillis(time));
            }
        });
    }

    /**
     * A source that completes as soon as it is subscribed.
     */
    public static Catalog complete() {
        return create(new OnSubscribe<List<IndexData>>() {
            @Override
            public void call(Emitter<List<IndexData>> emitter) {
                emitter.onComplete();
            }
        });
    }

    /**
     * The same source, subscribed to on the given executor.
     */
    public Catalog subscribeOn(final Executor executor) {
        return create(new OnSubscribe<List<IndexData>>() {
            @Override
            public void call(final Emitter<List<IndexData>> emitter) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscribe(completer(emitter), failer(emitter));
                    }
                });
            }
        });
    }

    /**
     * A failure goes on to the source that the mapper gives for it.
     */
    public Catalog onErrorResumeNext(final Mapper<? super Throwable, ? extends CatalogBase> mapper) {
        return create(new OnSubscribe<List<IndexData>>() {
            @Override
            public void call(final Emitter<List<IndexData>> emitter) {
                subscribe(completer(emitter), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mapper.apply(e).subscribe(completer(emitter), failer(emitter));
                    }
                });
            }
        });
    }

    /**
     * Waits on the calling thread until the source ends; a failure is thrown.
     */
    public void blockingAwait() {
        final ResultJob<Object> job = new ResultJob<>();
        subscribe(new Runnable() {
            @Override
            public void run() {
                job.onNext(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                job.onError(e);
            }
        });
        job.blockingGet();
    }

    public Disposable subscribe() {
        return subscribe(null, null);
    }

    static Runnable completer(final Emitter<?> emitter) {
        return new Runnable() {
            @Override
            public void run() {
                emitter.onComplete();
            }
        };
    }

    static Consumer<Throwable> failer(final Emitter<?> emitter) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                emitter.signalError(e);
            }
        };
    }

    private static void deliver(Consumer<? super Throwable> onError, Throwable e) {
        try {
            onError.accept(e);
        } catch (Exception failure) {
            Logger2.INSTANCE.error("NovelSdk.Catalog", "error consumer failed: " + failure);
        }
    }

    /**
     * The same catalog with its callbacks run on the given executor.
     */
    public Catalog observeOn(Executor executor) {
        return new Catalog(null, this, executor);
    }

    /**
     * onComplete runs on each completion, onError on a failure; nothing runs after dispose.
     */
    @Override
    public Disposable subscribe(final Runnable onComplete, final Consumer<? super Throwable> onError) {
        final Disposable.Flag flag = new Disposable.Flag();
        if (upstream != null) {
            Disposable inner = upstream.subscribe(new Runnable() {
                @Override
                public void run() {
                    runOn(flag, new Runnable() {
                        @Override
                        public void run() {
                            if (onComplete != null) {
                                onComplete.run();
                            }
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable e) {
                    runOn(flag, new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                deliver(onError, e);
                            }
                        }
                    });
                }
            });
            return new Link(flag, inner);
        }
        final Subscriber subscriber = new Subscriber(flag, onComplete, onError);
        boolean start;
        boolean replayComplete;
        Throwable replayError;
        synchronized (this) {
            if (!completed && error == null) {
                subscribers.add(subscriber);
            }
            start = !started;
            started = true;
            replayComplete = completed;
            replayError = error;
        }
        if (start) {
            run();
        } else if (replayError != null) {
            subscriber.error(replayError);
        } else if (replayComplete) {
            subscriber.complete();
        }
        return new Disposable() {
            @Override
            public void dispose() {
                flag.dispose();
                synchronized (Catalog.this) {
                    subscribers.remove(subscriber);
                }
            }

            @Override
            public boolean isDisposed() {
                return flag.isDisposed();
            }
        };
    }

    private void runOn(final Disposable flag, final Runnable action) {
        if (flag.isDisposed()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!flag.isDisposed()) {
                    action.run();
                }
            }
        });
    }

    private void run() {
        Emitter<List<IndexData>> emitter = new Emitter<List<IndexData>>() {
            @Override
            public void onComplete() {
                List<Subscriber> copy;
                synchronized (Catalog.this) {
                    if (error != null || completed) {
                        return;
                    }
                    completed = true;
                    copy = new ArrayList<>(subscribers);
                    subscribers.clear();
                }
                for (Subscriber subscriber : copy) {
                    subscriber.complete();
                }
            }

            @Override
            public void signalError(Throwable e) {
                List<Subscriber> copy;
                synchronized (Catalog.this) {
                    if (error != null || completed) {
                        return;
                    }
                    error = e;
                    copy = new ArrayList<>(subscribers);
                    subscribers.clear();
                }
                for (Subscriber subscriber : copy) {
                    subscriber.error(e);
                }
            }

            @Override
            public boolean isCancelled() {
                synchronized (Catalog.this) {
                    return error != null || completed;
                }
            }
        };
        try {
            source.call(emitter);
        } catch (Throwable e) {
            emitter.signalError(e);
        }
    }

    private static final class Subscriber {
        private final Disposable flag;
        private final Runnable onComplete;
        private final Consumer<? super Throwable> onError;

        Subscriber(Disposable flag, Runnable onComplete, Consumer<? super Throwable> onError) {
            this.flag = flag;
            this.onComplete = onComplete;
            this.onError = onError;
        }

        void complete() {
            if (!flag.isDisposed() && onComplete != null) {
                onComplete.run();
            }
        }

        void error(Throwable e) {
            if (!flag.isDisposed() && onError != null) {
                deliver(onError, e);
            }
        }
    }

    /**
     * Disposes both the subscription on this catalog and the one on its upstream.
     */
    private static final class Link implements Disposable {
        private final Disposable own;
        private final Disposable inner;

        Link(Disposable own, Disposable inner) {
            this.own = own;
            this.inner = inner;
        }

        @Override
        public void dispose() {
            own.dispose();
            inner.dispose();
        }

        @Override
        public boolean isDisposed() {
            return own.isDisposed();
        }
    }
}
