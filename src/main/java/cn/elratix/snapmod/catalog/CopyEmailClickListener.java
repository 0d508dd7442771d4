/*
 * Click listener for a clickable span: a tap copies a fixed activation email address to the
 * clipboard with ClipboardHelper and shows a short toast saying it was copied.
 */
package cn.elratix.snapmod.catalog;

import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

final class CopyEmailClickListener implements OnClickableSpanListener {
    /**
     * Stateless, so UnlockDialogManager reuses this one instance for the span it builds.
     */
    public static final CopyEmailClickListener instance = new CopyEmailClickListener();

    @Override
    public final void onClick(TextView view, CustomClickableSpan span) {
        String email = "activation@mail.example";
        ClipboardHelper.INSTANCE.copyText(email);
        Toast.makeText(Utils.getApp(), email + " 已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
