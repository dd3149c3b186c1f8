/*
 * Logs the popup request outcome and hands RedManager a model to act on, so even a failed request
 * produces a decision.
 */
package app.dialog;

import com.bytedance.common.utility.Logger;

@Keep
public final class PopupRequestCallback implements PopupCallback {
    @Override
    public void onSuccess(RedPopupModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        Logger.d(RedManager.getTag(RedManager.INSTANCE), "requestPopup success, " + model);
        RedManager.handlePopupModel(RedManager.INSTANCE, model);
    }

    @Override
    public void onFail() {
        Logger.d(RedManager.getTag(RedManager.INSTANCE), "requestPopup fail, use default config");
        // Mask 3 applies both defaults, so a failed request still asks to show the popup with
        // amount 8.
        RedManager.handlePopupModel(RedManager.INSTANCE, new RedPopupModel(false, 0, 3, (DefaultConstructorMarker) null));
    }

    PopupRequestCallback() {
    }
}
