/*
 * RxJava success handler for the server-side license check started by
 * UnlockDialogManager.activateLicense. It hides the dialog's progress view, then, on a true
 * result, shows a success toast, stores the code through LicenseManager and hides the dialog. Any
 * other result puts an error on the dialog's text input layout. The dialog and code are captured
 * at construction because the response arrives later, on the main thread.
 */
package cn.elratix.snapmod.catalog;

import android.view.View;
import android.widget.Toast;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.dto.BaseRes;
import cn.elratix.snapmod.util.billing.LicenseManager;

import com.blankj.utilcode.util.Utils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.functions.Consumer;

final class LicenseCheckConsumer<T> implements Consumer<BaseRes<Boolean>> {
    final MaterialDialog dialog;
    final String license;

    LicenseCheckConsumer(MaterialDialog dialog, String license) {
        this.dialog = dialog;
        this.license = license;
    }

    @Override
    public final void accept(BaseRes<Boolean> res) {
        // Hiding progress first also frees the activate button, because activateLicense ignores
        // clicks while progress is visible.
        View progress = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        // Boolean.TRUE.equals treats null data as a failure instead of throwing while unboxing.
        if (Boolean.TRUE.equals(res.getData())) {
            Toast.makeText(Utils.getApp(), "激活成功", Toast.LENGTH_SHORT).show();
            // Activation is recorded before the dialog is hidden.
            LicenseManager.Companion.getInstance().activateLicense(license);
            dialog.hide();
        } else {
            TextInputLayout textInputLayout = (TextInputLayout)
                    DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.textInputLayout);
            if (textInputLayout != null) {
                textInputLayout.setError("激活失败");
            }
        }
    }
}
