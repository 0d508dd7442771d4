package cn.elratix.snapmod.catalog;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import cn.elratix.lib.soter.Soter;
import cn.elratix.snapmod.R;
import cn.elratix.snapmod.dto.BaseRes;
import cn.elratix.snapmod.dto.LicenseBean;
import cn.elratix.snapmod.net.ApiClient;
import cn.elratix.snapmod.catalog.GooglePlayBillingManager;
import cn.elratix.snapmod.catalog.LicenseManager;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Drives the unlock flow: a chooser that leads to Google Play, Alipay or WeChat dialogs. License
 * and purchase events reach the UnlockListener only between register() and unregister().
 */
public final class UnlockDialogManager implements LicenseManager.LicenseListener,
        GooglePlayBillingManager.PurchaseListener {

    public interface UnlockListener {
        void onUnlocked();
    }

    private final UnlockListener listener;
    private Activity activity;
    private final d.b.u.a disposables = new d.b.u.a();

    public UnlockDialogManager(Activity activity, UnlockListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The Google Play action opens the Play dialog. The other action opens the WeChat dialog and
     * then fills its instructions.
     */
    private final e.e_2 chooserDialog$delegate = e.f_2.a(new e.y.c.a<c.a.a.b_2>() {
        @Override
        public final c.a.a.b_2 invoke() {
            final c.a.a.b_2 dialog = new c.a.a.b_2(activity);
            c.a.a.b_2.a(dialog, Integer.valueOf(R.string.dialog_text_unlock_adv_features), null, 2, null);
            c.a.a.b_2.a(dialog, Integer.valueOf(R.string.dialog_text_unlock_adv_features_content), null, false, 0.0f, 14, null);
            c.a.a.b_2.c(dialog, null, "Google Play", null, 5, null);
            c.a.a.b_2.c(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    getGooglePlayDialog().show();
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.a(dialog, Integer.valueOf(R.string.dialog_btn_cancel_label), null, null, 6, null);
            c.a.a.b_2.a(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    getWeChatDialog().show();
                    // This runs after getWeChatDialog() has built the dialog, because it looks up
                    // views inside it. The text is set again on every open.
                    fillInstructions();
                    return e.r.a;
                }
            }, 3, null);
            dialog.a(false);
            // The activation-code label is added only outside the Play channel.
            if (ChannelChecker.INSTANCE.isNonPlayChannel()) {
                c.a.a.b_2.a(dialog, null, "激活码", null, 5, null);
            }
            return dialog;
        }
    });

    /**
     * The activate action checks the code typed into dialog_unlock_alipay. The buy action always
     * copies the account and shows the toast, but opens Alipay only if it is installed.
     */
    private final e.e_2 alipayDialog$delegate = e.f_2.a(new e.y.c.a<c.a.a.b_2>() {
        @Override
        public final c.a.a.b_2 invoke() {
            final c.a.a.b_2 dialog = new c.a.a.b_2(activity);
            c.a.a.b_2.a(dialog, null, "支付宝", 1, null);
            c.a.a.p.a.a(dialog, Integer.valueOf(R.layout.dialog_unlock_alipay), null, true, false, false, 26, null);
            c.a.a.b_2.c(dialog, null, "激活", null, 5, null);
            c.a.a.b_2.c(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    // Passing this dialog makes the check read and update this dialog's own edit
                    // text, progress view and error field.
                    activateLicense(getAlipayDialog());
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.a(dialog, null, "购买激活码", null, 5, null);
            c.a.a.b_2.a(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    ClipboardHelper.instance.copyText("sample_user@mail.example");
                    Toast.makeText(Utils.getApp(), "支付宝账号 sample_user 已复制到剪贴板", Toast.LENGTH_SHORT).show();

                    if (AlipayLauncher.INSTANCE.isAlipayInstalled()) {
                        AlipayLauncher.INSTANCE.openAlipay(activity);
                    }
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.b(dialog, Integer.valueOf(R.string.dialog_btn_cancel_label), null, null, 6, null);
            // Despite its name, DismissDialogAction only calls hide().
            c.a.a.b_2.b(dialog, null, null, DismissDialogAction.instance, 3, null);
            dialog.a(false);
            dialog.h();
            return dialog;
        }
    });

    private final c.a.a.b_2 getAlipayDialog() {
        return (c.a.a.b_2) alipayDialog$delegate.getValue();
    }

    /**
     * Mirrors the Alipay dialog but uses dialog_unlock_wechat and WeChatHelper. Its instruction
     * text is filled separately by fillInstructions().
     */
    private final e.e_2 weChatDialog$delegate = e.f_2.a(new e.y.c.a<c.a.a.b_2>() {
        @Override
        public final c.a.a.b_2 invoke() {
            final c.a.a.b_2 dialog = new c.a.a.b_2(activity);
            c.a.a.b_2.a(dialog, null, "微信", 1, null);
            c.a.a.p.a.a(dialog, Integer.valueOf(R.layout.dialog_unlock_wechat), null, true, false, false, 26, null);
            c.a.a.b_2.c(dialog, null, "激活", null, 5, null);
            c.a.a.b_2.c(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    activateLicense(getWeChatDialog());
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.a(dialog, null, "购买激活码", null, 5, null);
            c.a.a.b_2.a(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    ClipboardHelper.instance.copyText("sample_user");
                    Toast.makeText(Utils.getApp(), "微信账号 sample_user 已复制到剪贴板", Toast.LENGTH_SHORT).show();

                    if (WeChatHelper.instance.isWeChatInstalled()) {
                        WeChatHelper.instance.openWeChat(activity);
                    }
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.b(dialog, Integer.valueOf(R.string.dialog_btn_cancel_label), null, null, 6, null);
            c.a.a.b_2.b(dialog, null, null, HideDialogAction.instance, 3, null);
            dialog.a(false);
            dialog.h();
            return dialog;
        }
    });

    private final c.a.a.b_2 getWeChatDialog() {
        return (c.a.a.b_2) weChatDialog$delegate.getValue();
    }

    /**
     * Writes the styled instructions into textView, then the sender note into textView2. textView2
     * is filled only when textView was found. Tapping the email span copies the address.
     */
    private void fillInstructions() {
        TextView textView = (TextView)
                c.a.a.p.a.a(getWeChatDialog()).findViewById(R.id.textView);
        if (textView != null) {
            b.a.a.a builder = new b.a.a.a();
            builder.a("使用微信解锁高级功能，您需要添加我为微信好友后，转账支付");
            // The leading space keeps the price apart from the preceding sentence.
            b.a.a.d.f_2 price = new b.a.a.d.f_2(" 6 RMB");
            price.o();
            builder.a(price);
            builder.a("，并在");
            b.a.a.d.f_2 labelItem = new b.a.a.d.f_2("转账备注里填上您的电子邮箱");
            labelItem.o();
            builder.a(labelItem);
            builder.a("。\n\n付款后，我将发送激活码至您指定的邮箱，然后您将激活码填到下面的文本框点击「 ");
            b.a.a.d.f_2 labelItem1 = new b.a.a.d.f_2("激活");
            labelItem1.o();
            builder.a(labelItem1);
            builder.a("」按钮即可。\n\n点击「");
            b.a.a.d.f_2 labelItem2 = new b.a.a.d.f_2("购买激活码");
            labelItem2.o();
            builder.a(labelItem2);
            builder.a("」按钮自动复制账号并跳转至微信。");
            builder.a("\n\n激活码永久有效，可换设备使用，但只能同时用于一台设备。");
            textView.setText(builder.a());

            TextView textView2 = (TextView)
                    c.a.a.p.a.a(getWeChatDialog()).findViewById(R.id.textView2);
            if (textView2 != null) {
                b.a.a.a builder2 = new b.a.a.a();
                builder2.a("注：激活码邮件将通过 ");
                // Must match the address copied in CopyEmailClickListener.
                String email = "activation@mail.example";
                b.a.a.d.f_2 label = new b.a.a.d.f_2(email);
                label.a(new b.a.a.d.b_2(textView2, CopyEmailClickListener.instance));
                builder2.a(label);
                builder2.a(" 发送，为防止被拦截，建议您提前将此邮箱添加至白名单。");
                textView2.setText(builder2.a());
            }
        }
    }

    /**
     * The code is checked locally first. Only a code that passes is sent to the server; a local
     * failure shows the error without making a request.
     */
    private final void activateLicense(c.a.a.b_2 dialog) {
        // A check is already running while the progress view is shown
        View progress = c.a.a.p.a.a(dialog).findViewById(R.id.progress);
        // The progress view is made visible before the request and hidden by both consumers. So a
        // second tap returns here, and each dialog has at most one request in flight.
        if (progress != null && progress.getVisibility() == View.VISIBLE) {
            return;
        }

        // A missing edit text or null text leaves the code empty, and it still goes through
        // Soter.checkLicense.
        String activateCode = "";
        AppCompatEditText editText = (AppCompatEditText)
                c.a.a.p.a.a(dialog).findViewById(R.id.edit_text);
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                activateCode = editable.toString();
            }
        }
        if (Soter.checkLicense(activateCode)) {
            View progressView = c.a.a.p.a.a(dialog).findViewById(R.id.progress);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            // Both consumers hide the progress view again, which lets the user retry.
            d.b.u.b_2 disposable = ApiClient.Companion.getInstance().getApi()
                    .checkLicense(LicenseBean.Companion.create(activateCode))
                    .b(d.b.b0.a.b())
                    .a(d.b.t.b.a.a())
                    .a(new LicenseCheckConsumer<BaseRes<Boolean>>(dialog, activateCode), new LicenseErrorConsumer<Throwable>(dialog));
            disposables.c(disposable);
        } else {
            TextInputLayout textInputLayout = (TextInputLayout)
                    c.a.a.p.a.a(dialog).findViewById(R.id.textInputLayout);
            if (textInputLayout != null) {
                textInputLayout.setError("激活失败");
            }
        }
    }

    /**
     * The message comes from the sku details available when this dialog is built.
     */
    private final e.e_2 googlePlayDialog$delegate = e.f_2.a(new e.y.c.a<c.a.a.b_2>() {
        @Override
        public final c.a.a.b_2 invoke() {
            com.android.billingclient.api.h_2 proSkuDetails = GooglePlayBillingManager.Companion.getInstance().getProSkuDetails();
            final c.a.a.b_2 dialog = new c.a.a.b_2(activity);
            c.a.a.b_2.a(dialog, null, "Google Play", 1, null);
            c.a.a.b_2.a(dialog, null, String.valueOf(proSkuDetails != null ? proSkuDetails.a() : null),
                    false, 0.0f, 13, null);
            c.a.a.b_2.c(dialog, Integer.valueOf(R.string.dialog_btn_update), null, null, 6, null);
            c.a.a.b_2.c(dialog, null, null, new e.y.c.l_2() {
                @Override
                public final Object invoke(Object dialog) {
                    ((c.a.a.b_2) dialog).hide();
                    GooglePlayBillingManager.Companion.getInstance()
                            .launchPurchaseFlow(activity);
                    return e.r.a;
                }
            }, 3, null);
            c.a.a.b_2.a(dialog, Integer.valueOf(R.string.dialog_btn_restore), null, null, 6, null);
            // Restore hides the dialog only if refreshProStatus reports pro; otherwise the dialog
            // stays open.
            c.a.a.b_2.a(dialog, null, null, HideIfActivatedAction.instance, 3, null);
            return dialog;
        }
    });

    private final c.a.a.b_2 getGooglePlayDialog() {
        return (c.a.a.b_2) googlePlayDialog$delegate.getValue();
    }

    /**
     * Both callbacks forward to the listener without checking what changed.
     */
    @Override
    public void onPurchaseUpdated() {
        listener.onUnlocked();
    }

    @Override
    public void onLicenseChanged() {
        listener.onUnlocked();
    }

    /**
     * Registers with both singletons. Call unregister() on the same instance to stop the
     * callbacks.
     */
    public final void register() {
        LicenseManager.Companion.getInstance().addLicenseListener(this);
        GooglePlayBillingManager.Companion.getInstance().addPurchaseListener(this);
    }

    public final void unregister() {
        LicenseManager.Companion.getInstance().removeLicenseListener(this);
        GooglePlayBillingManager.Companion.getInstance().removePurchaseListener(this);
    }

    private c.a.a.b_2 getChooserDialog() {
        return (c.a.a.b_2) chooserDialog$delegate.getValue();
    }

    /**
     * Only the chooser is shown directly; the other dialogs open from it.
     */
    public final void showUnlockDialog() {
        c.a.a.b_2 dialog = getChooserDialog();
        dialog.show();
    }
}
