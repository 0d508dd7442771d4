package cn.elratix.snapmod.ui.model;

import com.blankj.utilcode.util.DeviceUtils;

import e.r;
import e.y.c.l_2;
import e.y.d.m_2;
import e.y.d.n;

import cn.elratix.snapmod.net.ApiClient;
import cn.elratix.snapmod.net.api.SnapmodApi;

final class ReportDialogAction extends n implements l_2 {
    public static final ReportDialogAction INSTANCE = new ReportDialogAction();

    ReportDialogAction() {
        super(1);
    }

    /**
     * The dialog argument is only checked for null. The report carries the Android ID,
     * manufacturer and model.
     */
    public final void sendReport(c.a.a.b_2 it) {
        m_2.b(it, "it");
        SnapmodApi api = ApiClient.Companion.getInstance().getApi();
        String androidID = DeviceUtils.getAndroidID();
        m_2.a(androidID, "DeviceUtils.getAndroidID()");
        String manufacturer = DeviceUtils.getManufacturer();
        m_2.a(manufacturer, "DeviceUtils.getManufacturer()");
        String model = DeviceUtils.getModel();
        m_2.a(model, "DeviceUtils.getModel()");
        // The request is started and nothing here observes its result or reports failure.
        api.reportDevice(androidID, manufacturer, model).b(d.b.b0.a.b()).e();
    }

    @Override
    public Object invoke(Object obj) {
        sendReport((c.a.a.b_2) obj);
        return r.a;
    }
}
