package cn.elratix.snapmod.catalog;

import android.view.View;

import cn.elratix.snapmod.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Handles request failures. It clears the progress view so a retry is possible, then appends the
 * throwable message to the failure label; a null message shows as "null".
 */
final class LicenseErrorConsumer<T> implements d.b.w.e_2<Throwable> {
    final c.a.a.b_2 dialog;

    LicenseErrorConsumer(c.a.a.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Throwable throwable) {
        View progress = c.a.a.p.a.a(dialog).findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        TextInputLayout textInputLayout = (TextInputLayout)
                c.a.a.p.a.a(dialog).findViewById(R.id.textInputLayout);
        if (textInputLayout != null) {
            textInputLayout.setError("激活失败：" + throwable.getMessage());
        }
    }
}
