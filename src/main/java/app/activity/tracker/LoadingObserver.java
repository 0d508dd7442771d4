/*
 * Runs a source Observable while a dialog is on screen and republishes its outcome through a
 * serialized BehaviorProcessor. show() builds the dialog, and the source is subscribed on the io
 * scheduler only once the dialog's show listener fires. Each terminal path of that subscription
 * dismisses the dialog. Dismissing in turn disposes the subscription and, if completed is still
 * false, fails the processor, so closing the dialog early cancels the work.
 */
package app.activity.tracker;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅期间显示加载对话框，并把结果转发给返回的处理器。
 */
public final class LoadingObserver<T> {
    private final Observable<T> observable;
    private Dialog dialog;
    private Disposable disposable;
    /**
     * 向外发布结果
     */
    @NonNull
    private final FlowableProcessor<T> subject = BehaviorProcessor.<T>create().toSerialized();

    /**
     * Called from several terminal callbacks; clearing the field makes repeat calls after a
     * successful dismiss do nothing. IllegalArgumentException is swallowed because dismissing a
     * dialog whose window is no longer attached throws it.
     */
    private void dismissDialog() {
        try {
            if (dialog != null)
                dialog.dismiss();
            dialog = null;
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    private boolean completed = false;

    /**
     * Runs for each item: the first item completes the processor, so later items are dropped. A
     * source that completes without items never reaches here, so completed stays false and the
     * dismiss listener reports an error instead.
     */
    private void emit(@Nullable T t, @Nullable Throwable e) {
        completed = true;
        if (t != null)
            subject.onNext(t);
        else if (e != null)
            subject.onError(e);
        subject.onComplete();
    }

    private void bindDialog(@Nullable Object message) {
        dialog = ActivityTracker.INSTANCE.createDialog(message);
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Subscribing inside onShow ties the work to a visible dialog; if createDialog
                    // returns null, nothing is subscribed and the processor never emits.
                    disposable = observable
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    dismissDialog();
                                }
                            })
                            .doOnComplete(new Action() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .doOnDispose(new Action() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<T>() {
                                @Override
                                public void accept(T t) {
                                    emit(t, null);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    emit(null, throwable);
                                }
                            });
                }
            });
        }

        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (disposable != null) {
                        disposable.dispose();
                    }

                    // False means the dialog closed before any result was emitted, so the caller
                    // gets an error instead of waiting forever.
                    if (!completed) {
                        subject.onError(new RuntimeException("主动关闭对话框"));
                        subject.onComplete();
                    }
                }
            });
        }
    }

    public LoadingObserver(Observable<T> observable) {
        this.observable = observable;
    }

    /**
     * @return 角色：发布者
     */
    @NonNull
    public FlowableProcessor<T> show(@Nullable Object message) {
        bindDialog(message);
        if (dialog != null) {
            dialog.show();
        }

        return subject;
    }
}
