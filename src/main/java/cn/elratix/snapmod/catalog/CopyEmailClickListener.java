package cn.elratix.snapmod.catalog;

import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Click handler for the email span in the WeChat note. Copies the address shown there and confirms
 * with a toast.
 */
final class CopyEmailClickListener implements b.a.a.c.c_2 {
    public static final CopyEmailClickListener instance = new CopyEmailClickListener();

    @Override
    public final void a(TextView view, b.a.a.b.b_2 span) {
        // Keep equal to the address shown in fillInstructions.
        String email = "activation@mail.example";
        ClipboardHelper.instance.copyText(email);
        Toast.makeText(Utils.getApp(), email + " 已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
