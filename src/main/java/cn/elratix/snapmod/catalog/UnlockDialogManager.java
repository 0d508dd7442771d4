/*
 * Runs the flow for unlocking advanced features. showUnlockDialog shows a chooser whose positive
 * button opens a Google Play purchase dialog and whose negative button opens a WeChat dialog with
 * payment instructions. Each dialog is built lazily on first use and then reused, so all of them
 * are bound to the Activity given at construction. The WeChat and Alipay dialogs check a typed
 * activation code locally with Soter and then through the API, and the two license consumers
 * update the dialog with the result. Callers must call register to have license and purchase
 * changes forwarded to the UnlockListener, and unregister to stop them.
 */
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
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;
import cn.elratix.snapmod.util.billing.LicenseManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UnlockDialogManager implements LicenseManager.LicenseListener,
        GooglePlayBillingManager.PurchaseListener {

    public interface UnlockListener {
        void onUnlocked();
    }

    /**
     * Notified for both a license change and a purchase update, with no distinction between them.
     */
    private final UnlockListener listener;
    /**
     * Used to build every dialog and to launch the Play purchase flow, WeChat and Alipay.
     */
    private Activity activity;
    /**
     * Holds the subscriptions of license checks started by activateLicense.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UnlockDialogManager(Activity activity, UnlockListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Chooser dialog, created on the first showUnlockDialog call. Each button's label and click
     * callback are set in separate calls.
     */
    private final Lazy chooserDialog$delegate = LazyKt.lazy(new Function0<MaterialDialog>() {
        @Override
        public final MaterialDialog invoke() {
            final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(Integer.valueOf(R.string.dialog_text_unlock_adv_features), null);
            dialog.message(Integer.valueOf(R.string.dialog_text_unlock_adv_features_content), null, null);
            dialog.positiveButton(null, "Google Play", null);
            // Opens the Google Play dialog, building it on first use.
            dialog.positiveButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    getGooglePlayDialog().show();
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(Integer.valueOf(R.string.dialog_btn_cancel_label), null, null);
            dialog.negativeButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    // Calling getWeChatDialog first guarantees the dialog and its custom view
                    // exist before fillInstructions looks up views in it. The instructions are
                    // rebuilt on every press.
                    getWeChatDialog().show();
                    fillInstructions();
                    return Unit.INSTANCE;
                }
            });
            dialog.cancelOnTouchOutside(false);
            // On non-Play channels the negative label changes from cancel to 激活码, but it still
            // opens the WeChat code-entry dialog.
            if (ChannelChecker.INSTANCE.isNonPlayChannel()) {
                dialog.negativeButton(null, "激活码", null);
            }
            return dialog;
        }
    });

    /**
     * Alipay code-entry dialog. activateLicense expects its custom layout to contain edit_text,
     * progress and textInputLayout.
     */
    private final Lazy alipayDialog$delegate = LazyKt.lazy(new Function0<MaterialDialog>() {
        @Override
        public final MaterialDialog invoke() {
            final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "支付宝");
            DialogCustomViewExtKt.customView(dialog, Integer.valueOf(R.layout.dialog_unlock_alipay), null, true, false, false, false);
            dialog.positiveButton(null, "激活", null);
            dialog.positiveButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    // Goes through getAlipayDialog, not the callback argument, so the lazily held
                    // instance is the one checked.
                    activateLicense(getAlipayDialog());
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(null, "购买激活码", null);
            dialog.negativeButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    // Copies the account and shows a toast even when Alipay is not installed; the
                    // app is opened only if it is installed.
                    ClipboardHelper.INSTANCE.copyText("sample_user@mail.example");
                    Toast.makeText(Utils.getApp(), "支付宝账号 sample_user 已复制到剪贴板", Toast.LENGTH_SHORT).show();

                    if (AlipayLauncher.INSTANCE.isAlipayInstalled()) {
                        AlipayLauncher.INSTANCE.openAlipay(activity);
                    }
                    return Unit.INSTANCE;
                }
            });
            dialog.neutralButton(Integer.valueOf(R.string.dialog_btn_cancel_label), null, null);
            dialog.neutralButton(null, null, DismissDialogAction.instance);
            dialog.cancelOnTouchOutside(false);
            // With auto-dismiss off, button presses leave the dialog open. A failed activation can
            // then show its error, and closing happens only through the cancel action or a
            // successful check.
            dialog.noAutoDismiss();
            return dialog;
        }
    });

    private final MaterialDialog getAlipayDialog() {
        return (MaterialDialog) alipayDialog$delegate.getValue();
    }

    /**
     * WeChat code-entry dialog, with the same layout contract and button roles as the Alipay
     * dialog.
     */
    private final Lazy weChatDialog$delegate = LazyKt.lazy(new Function0<MaterialDialog>() {
        @Override
        public final MaterialDialog invoke() {
            final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "微信");
            DialogCustomViewExtKt.customView(dialog, Integer.valueOf(R.layout.dialog_unlock_wechat), null, true, false, false, false);
            dialog.positiveButton(null, "激活", null);
            dialog.positiveButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    activateLicense(getWeChatDialog());
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(null, "购买激活码", null);
            dialog.negativeButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    // Copies the account and shows a toast either way; WeChatHelper opens WeChat
                    // only when the package is found.
                    ClipboardHelper.INSTANCE.copyText("sample_user");
                    Toast.makeText(Utils.getApp(), "微信账号 sample_user 已复制到剪贴板", Toast.LENGTH_SHORT).show();

                    if (WeChatHelper.instance.isWeChatInstalled()) {
                        WeChatHelper.instance.openWeChat(activity);
                    }
                    return Unit.INSTANCE;
                }
            });
            dialog.neutralButton(Integer.valueOf(R.string.dialog_btn_cancel_label), null, null);
            dialog.neutralButton(null, null, HideDialogAction.instance);
            dialog.cancelOnTouchOutside(false);
            dialog.noAutoDismiss();
            return dialog;
        }
    });

    private final MaterialDialog getWeChatDialog() {
        return (MaterialDialog) weChatDialog$delegate.getValue();
    }

    /**
     * Fills the WeChat dialog's text views with spanned instructions, with the price and key
     * labels in bold. The second view is filled only when the first one is found.
     */
    private void fillInstructions() {
        TextView textView = (TextView)
                DialogCustomViewExtKt.getCustomView(getWeChatDialog()).findViewById(R.id.textView);
        if (textView != null) {
            SimplifySpanBuild builder = new SimplifySpanBuild();
            builder.append("使用微信解锁高级功能，您需要添加我为微信好友后，转账支付");
            SpecialTextUnit price = new SpecialTextUnit(" 6 RMB");
            price.useTextBold();
            builder.append(price);
            builder.append("，并在");
            SpecialTextUnit labelItem = new SpecialTextUnit("转账备注里填上您的电子邮箱");
            labelItem.useTextBold();
            builder.append(labelItem);
            builder.append("。\n\n付款后，我将发送激活码至您指定的邮箱，然后您将激活码填到下面的文本框点击「 ");
            SpecialTextUnit labelItem1 = new SpecialTextUnit("激活");
            labelItem1.useTextBold();
            builder.append(labelItem1);
            builder.append("」按钮即可。\n\n点击「");
            SpecialTextUnit labelItem2 = new SpecialTextUnit("购买激活码");
            labelItem2.useTextBold();
            builder.append(labelItem2);
            builder.append("」按钮自动复制账号并跳转至微信。");
            builder.append("\n\n激活码永久有效，可换设备使用，但只能同时用于一台设备。");
            textView.setText(builder.build());

            TextView textView2 = (TextView)
                    DialogCustomViewExtKt.getCustomView(getWeChatDialog()).findViewById(R.id.textView2);
            if (textView2 != null) {
                SimplifySpanBuild builder2 = new SimplifySpanBuild();
                builder2.append("注：激活码邮件将通过 ");
                String email = "activation@mail.example";
                SpecialTextUnit label = new SpecialTextUnit(email);
                // Makes the address tappable; CopyEmailClickListener copies it to the clipboard.
                label.setClickableUnit(new SpecialClickableUnit(textView2, CopyEmailClickListener.instance));
                builder2.append(label);
                builder2.append(" 发送，为防止被拦截，建议您提前将此邮箱添加至白名单。");
                textView2.setText(builder2.build());
            }
        }
    }

    /**
     * Validates the typed code in two stages, first locally with Soter and then on the server, and
     * reports the outcome in the given dialog's custom view.
     */
    private final void activateLicense(MaterialDialog dialog) {
        // A check is already running while the progress view is shown
        View progress = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.progress);
        // Visible progress is used as a busy flag, so repeated taps do not start a second request.
        if (progress != null && progress.getVisibility() == View.VISIBLE) {
            return;
        }

        // Stays empty when the edit text or its content is missing, and the empty string then goes
        // to the local check.
        String activateCode = "";
        AppCompatEditText editText = (AppCompatEditText)
                DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.edit_text);
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                activateCode = editable.toString();
            }
        }
        // The local check runs first, so a code that fails it never reaches the network.
        if (Soter.checkLicense(activateCode)) {
            View progressView = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.progress);
            if (progressView != null) {
                // Marks the request as running; either consumer hides this view again.
                progressView.setVisibility(View.VISIBLE);
            }
            // The request runs on the io scheduler, and results are delivered on the main thread
            // because both consumers change views.
            Disposable disposable = ApiClient.Companion.getOrCreate().getApi()
                    .checkLicense(LicenseBean.Companion.create(activateCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LicenseCheckConsumer<BaseRes<Boolean>>(dialog, activateCode), new LicenseErrorConsumer<Throwable>(dialog));
            // Keeps the subscription with the others started by this manager.
            disposables.add(disposable);
        } else {
            // A local failure shows the same error text as a server rejection.
            TextInputLayout textInputLayout = (TextInputLayout)
                    DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.textInputLayout);
            if (textInputLayout != null) {
                textInputLayout.setError("激活失败");
            }
        }
    }

    /**
     * Google Play dialog. The product description is read once, when the dialog is first built,
     * and is not refreshed afterwards.
     */
    private final Lazy googlePlayDialog$delegate = LazyKt.lazy(new Function0<MaterialDialog>() {
        @Override
        public final MaterialDialog invoke() {
            SkuDetails proSkuDetails = GooglePlayBillingManager.Companion.getInstance().getProSkuDetails();
            final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Google Play");
            dialog.message(null, String.valueOf(proSkuDetails != null ? proSkuDetails.getDescription() : null),
                    null);
            dialog.positiveButton(Integer.valueOf(R.string.dialog_btn_update), null, null);
            // Hides the dialog before starting the purchase flow; the purchase result arrives
            // later through onPurchaseUpdated.
            dialog.positiveButton(null, null, new Function1() {
                @Override
                public final Object invoke(Object dialog) {
                    ((MaterialDialog) dialog).hide();
                    GooglePlayBillingManager.Companion.getInstance()
                            .launchPurchaseFlow(activity);
                    return Unit.INSTANCE;
                }
            });
            dialog.negativeButton(Integer.valueOf(R.string.dialog_btn_restore), null, null);
            dialog.negativeButton(null, null, HideIfActivatedAction.instance);
            // Both actions hide the dialog themselves.
            dialog.noAutoDismiss();
            return dialog;
        }
    });

    private final MaterialDialog getGooglePlayDialog() {
        return (MaterialDialog) googlePlayDialog$delegate.getValue();
    }

    @Override
    public void onPurchaseUpdated() {
        // Only forwarded while this manager is registered.
        listener.onUnlocked();
    }

    @Override
    public void onLicenseChanged() {
        listener.onUnlocked();
    }

    /**
     * Must be paired with unregister, otherwise the singletons keep this manager, and through it
     * the activity, as a listener.
     */
    public final void register() {
        LicenseManager.Companion.getInstance().addLicenseListener(this);
        GooglePlayBillingManager.Companion.getInstance().addPurchaseListener(this);
    }

    public final void unregister() {
        LicenseManager.Companion.getInstance().removeLicenseListener(this);
        GooglePlayBillingManager.Companion.getInstance().removePurchaseListener(this);
    }

    private MaterialDialog getChooserDialog() {
        return (MaterialDialog) chooserDialog$delegate.getValue();
    }

    /**
     * Builds the chooser on the first call and shows the same instance on later calls.
     */
    public final void showUnlockDialog() {
        MaterialDialog dialog = getChooserDialog();
        dialog.show();
    }
}
