/*
 * Entry points that wrap an Observable in a LoadingObserver and return its result processor, so
 * callers only subscribe to what they get back and never manage the dialog or the subscription.
 */
package app.activity.tracker;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.processors.FlowableProcessor;

/**
 * 梳理逻辑，生命周期都封装好在内部。外部不需要reset,dispose。
 */
public final class LoadingExtensionsKt {
    @CheckResult
    public static
    @NonNull
    <T> FlowableProcessor<T> withLoading(@NonNull Observable<T> observable,
                           @Nullable Object message) {
        return new LoadingObserver<>(observable).show(message);
    }

    @CheckResult
    public static
    @NonNull
    <T> FlowableProcessor<T> withLoading(@NonNull Observable<T> observable) {
        // Delegates with no message; the String cast only gives the null a type.
        return withLoading(observable, (String) null);
    }
}
