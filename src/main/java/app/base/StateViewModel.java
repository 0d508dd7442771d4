/*
 * Holds the three streams a screen observes: loading flags and errors go through SingleLiveEvent,
 * and data goes through a plain MutableLiveData. setLoading and postError publish with setValue,
 * so they must run on the main thread. postError wraps the throwable and its refreshing flag into
 * one ErrorData.
 */
package app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.error.ErrorData;
import app.ui.live.SingleLiveEvent;

public abstract class StateViewModel<M> extends ViewModel {
    private final MutableLiveData<Boolean>  loadingLiveData = new SingleLiveEvent<>();
    private final MutableLiveData<M>        dataLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorData> errorLiveData = new SingleLiveEvent<>();

    public final MutableLiveData<M> getDataLiveData() {
        return dataLiveData;
    }

    public final void setLoading(boolean loading) {
        this.loadingLiveData.setValue(loading);
    }

    public final void postError(boolean refreshing, final Throwable e) {
        errorLiveData.setValue(new ErrorData(e, refreshing));
    }

    public final MutableLiveData<ErrorData> getErrorLiveData() {
        return errorLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }
}
