package common;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Makes the content SDK's news widget.
 */
public class DPWidgetFactory {

    private static final DPWidgetFactory INSTANCE = new DPWidgetFactory();

    public static DPWidgetFactory getInstance() {
        return INSTANCE;
    }

    public IDPWidget createWidget(DPWidgetNewsParams params) {
        return DPSdk.factory().createNewsOneTab(params);
    }
}
