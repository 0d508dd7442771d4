/*
 * RxJava error handler paired with LicenseCheckConsumer. When the license request fails with an
 * exception, it hides the dialog's progress view, which lets the activate button work again, and
 * shows the throwable's message as the input field's error.
 */
package cn.elratix.snapmod.catalog;

import android.view.View;

import cn.elratix.snapmod.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.functions.Consumer;

final class LicenseErrorConsumer<T> implements Consumer<Throwable> {
    final MaterialDialog dialog;

    LicenseErrorConsumer(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Throwable throwable) {
        View progress = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        TextInputLayout textInputLayout = (TextInputLayout)
                DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.textInputLayout);
        if (textInputLayout != null) {
            // A null message is concatenated as the text null.
            textInputLayout.setError("激活失败：" + throwable.getMessage());
        }
    }
}
