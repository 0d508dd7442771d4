package app.activity.tracker;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.b.m_2;
import d.b.w.e_2;

/**
 * 订阅期间显示加载对话框，并把结果转发给返回的处理器。
 */
public final class LoadingObserver<T> {
    private final m_2<T> observable;
    private Dialog dialog;
    private d.b.u.b_2 disposable;
    /**
     * 向外发布结果
     */
    @NonNull
    private final d.b.a0.b_2<T> subject = d.b.a0.a.<T>j().i();

    private void dismissDialog() {
        // Dismissing a dialog whose window is already detached can throw IllegalArgumentException.
        try {
            if (dialog != null)
                dialog.dismiss();
            dialog = null;
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * Read by the dismiss listener. Once emit has set it, dismissing the dialog sends no extra
     * error.
     */
    private boolean completed = false;

    private void emit(@Nullable T t, @Nullable Throwable e) {
        completed = true;
        // With both arguments null, the subject only completes.
        if (t != null)
            subject.b(t);
        else if (e != null)
            subject.a(e);
        subject.a();
    }

    private void bindDialog(@Nullable Object message) {
        // If no dialog is created, nothing subscribes to the source and the returned subject never
        // emits.
        dialog = ActivityTracker.instance.createDialog(message);
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The source is subscribed only after the dialog is on screen. Each terminal
                    // or dispose path dismisses the dialog.
                    disposable = observable
                            .a(new e_2<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    dismissDialog();
                                }
                            })
                            .b(new d.b.w.a() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .c(new d.b.w.a() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .a(new d.b.w.a() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            })
                            .b(d.b.b0.a.b())
                            .a(new e_2<T>() {
                                @Override
                                public void accept(T t) {
                                    emit(t, null);
                                }
                            }, new e_2<Throwable>() {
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
                    // Closing the dialog also disposes the subscription to the source.
                    if (disposable != null) {
                        disposable.b();
                    }

                    // Dismissal before any result becomes an error followed by completion, so
                    // subscribers always see the subject end.
                    if (!completed) {
                        subject.a(new RuntimeException("主动关闭对话框"));
                        subject.a();
                    }
                }
            });
        }
    }

    public LoadingObserver(m_2<T> observable) {
        this.observable = observable;
    }

    /**
     * @return 角色：发布者
     */
    @NonNull
    public d.b.a0.b_2<T> show(@Nullable Object message) {
        // Listeners are attached before show() so that onShow is not missed.
        bindDialog(message);
        if (dialog != null) {
            dialog.show();
        }

        return subject;
    }
}
