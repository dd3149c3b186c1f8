package app.dialog;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Makes the content SDK's full-screen video feed.
 */
public class DPSdkManager {

    private static final DPSdkManager INSTANCE = new DPSdkManager();

    public static DPSdkManager getInstance() {
        return INSTANCE;
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
