/*
 * Click callback for the report button: sends this device's Android ID, manufacturer and model
 * through the shared API client. The request is subscribed on the IO scheduler with no result or
 * error handler, so the dialog closes without feedback. The dialog argument is only checked for
 * null.
 */
package cn.elratix.snapmod.ui.model;

import com.blankj.utilcode.util.DeviceUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import cn.elratix.snapmod.net.ApiClient;
import cn.elratix.snapmod.net.api.SnapmodApi;

final class ReportDialogAction extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final ReportDialogAction INSTANCE = new ReportDialogAction();

    ReportDialogAction() {
        // Arity 1, matching the single dialog argument the callback receives.
        super(1);
    }

    public final void sendReport(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SnapmodApi api = ApiClient.Companion.getOrCreate().getApi();
        String androidID = DeviceUtils.getAndroidID();
        Intrinsics.checkExpressionValueIsNotNull(androidID, "DeviceUtils.getAndroidID()");
        String manufacturer = DeviceUtils.getManufacturer();
        Intrinsics.checkExpressionValueIsNotNull(manufacturer, "DeviceUtils.getManufacturer()");
        String model = DeviceUtils.getModel();
        Intrinsics.checkExpressionValueIsNotNull(model, "DeviceUtils.getModel()");
        api.reportDevice(androidID, manufacturer, model).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public Object invoke(Object obj) {
        sendReport((MaterialDialog) obj);
        return Unit.INSTANCE;
    }
}
