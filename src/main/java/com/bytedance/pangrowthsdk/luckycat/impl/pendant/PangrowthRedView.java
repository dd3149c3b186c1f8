/*
 * A FrameLayout that hosts one pendant view made by PendantViewSDK for a given id and forwards
 * every red-package pendant call to it. load must run first: it clears old children, creates the
 * pendant, installs a click listener and adds the pendant as a wrap-content child. Until then
 * mView is null, so each delegating method does nothing and each query returns false or null. For
 * several click events a default handler runs before the caller's listener. That handler is the
 * one set on this view, or else the one supplied by RedPackageManager's package func.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.pendant;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantView;
import com.bytedance.pangrowthsdk.luckycat.api.pendant.IRedPackagePendantWindowFocusListener;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import static com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener.*;

public class PangrowthRedView extends FrameLayout implements IRedPackagePendantView {

    /**
     * Tag used by every Logger call in this class, so all pendant logs can be filtered together.
     */
    private final String TAG = "pendantRedView";
    private Context mContext;
    /**
     * Pendant created by the latest load; null before the first load, which is why each delegating
     * method checks it first.
     */
    private IFloatPendantView mView;
    /**
     * Caller listener that load's click listener relays to; each relay checks it for null, so
     * events are simply dropped while it is unset.
     */
    private IRedPackagePendantClickListener mRedListener;
    /**
     * Preferred default click handler; when null, startDefaultClick asks RedPackageManager's
     * package func for one on each click.
     */
    private IPangrowthDefaultPendantClickListener defaultPendantClickListener;

    public PangrowthRedView(Context context) {
        super(context);
        init(context);
    }

    public PangrowthRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PangrowthRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PangrowthRedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors end here, so the context is recorded the same way whichever inflation
     * path built the view.
     */
    private void init(Context context) {
        mContext = context;
    }

    /**
     * Returns null until load has run, and a different object after each later load.
     */
    public IFloatPendantView getPendantView() {
        return mView;
    }

    /**
     * Clearing children first makes a second load replace the earlier pendant instead of stacking
     * a second one beside it. The callbacks read mView when they fire, so after a reload they
     * report the newest pendant's view.
     */
    public void load(String pdid) {
        removeAllViews();
        mView = PendantViewSDK.createPendantView(pdid);
        // Event mapping in this listener: ad click, start click, expand click, login click and
        // animation end each fire a default click first, then relay to mRedListener. All other
        // events are relayed only.
        mView.setFloatListener(new FloatViewClickListener() {
            @Override
            public void onAdClicked() {
                // The default handler runs before the caller's listener, always with fromWrapper
                // false and an empty wrapperAction.
                startDefaultClick(KEY_TYPE_AD, mView.getView(), false, "");
                if (mRedListener != null) {
                    mRedListener.onAdClicked();
                }
            }

            @Override
            public void onStartClick() {
                startDefaultClick(KEY_TYPE_ENTRY, mView.getView(), false, "");
                if (mRedListener != null) {
                    mRedListener.onStartClick();
                }
            }

            @Override
            public void onExpandClick() {
                // Expand clicks are reported to the default handler with the same KEY_TYPE_LOGIN
                // type that onLoginClick uses.
                startDefaultClick(KEY_TYPE_LOGIN, mView.getView(), false, "");
                if (mRedListener != null) {
                    mRedListener.onExpandClick();
                }
            }

            @Override
            public void onCompleteDismiss() {
                if (mRedListener != null) {
                    mRedListener.onCompleteDismiss();
                }
            }

            @Override
            public void onNotActivatedDismiss() {
                if (mRedListener != null) {
                    mRedListener.onNotActivatedDismiss();
                }
            }

            @Override
            public void onLoginClick() {
                startDefaultClick(KEY_TYPE_LOGIN, mView.getView(), false, "");
                if (mRedListener != null) {
                    mRedListener.onLoginClick();
                }
            }

            @Override
            public void onDismiss(String type) {
                if (mRedListener != null) {
                    mRedListener.onDismiss(type);
                }
            }

            @Override
            public void onAnimationStarted() {
                if (mRedListener != null) {
                    mRedListener.onAnimationStarted();
                }
            }

            @Override
            public void onAnimationEnd() {
                // The end of the pendant's animation counts as a default click of type
                // KEY_TYPE_AUTO_EXPEND, even though no user tapped.
                startDefaultClick(KEY_TYPE_AUTO_EXPEND, mView.getView(), false, "");
                if (mRedListener != null) {
                    mRedListener.onAnimationEnd();
                }
            }

            @Override
            public void onCloseClick() {
                if (mRedListener != null) {
                    mRedListener.onCloseClick();
                }
            }

            @Override
            public void onSetRedPacketShellVisible(boolean visible) {
                if (mRedListener != null) {
                    mRedListener.onSetRedPacketShellVisible(visible);
                }
            }

            @Override
            public void onTreasureClick() {
                if (mRedListener != null) {
                    mRedListener.onTreasureClick();
                }
            }
        });
        // The cast assumes the SDK's pendant object is itself a View; if it were not, this line
        // would throw ClassCastException.
        addView((View) mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * 设置Pendant默认点击回调
     */
    public void setPangrowthPendantDefaultClick(IPangrowthDefaultPendantClickListener defaultPendantClickListener) {
        // Passing null here clears the handler, and clicks then fall back to the provider in
        // RedPackageManager.
        Logger.d(TAG, "set default click success:" + (defaultPendantClickListener != null));
        this.defaultPendantClickListener = defaultPendantClickListener;
    }

    /**
     * Resolves the default handler in two steps: first the listener set on this view, then the
     * package func's provider. For example, with no listener set and a provider returning a
     * handler, an ad click calls that handler with KEY_TYPE_AD. If the package func is null, or
     * the provider returns null, the click is only logged. In both cases the caller-facing
     * listener still runs afterwards, because each callback continues after this method returns.
     */
    private void startDefaultClick(String type, View mainView, boolean fromWrapper, String wrapperAction) {
        Logger.e(TAG, "startClick:" + (defaultPendantClickListener != null));
        if (defaultPendantClickListener != null) {
            defaultPendantClickListener.clickPendantDefault(type, mainView, fromWrapper, wrapperAction);
        } else {
            if (RedPackageManager.getInstance().getPackageFunc() == null) {
                Logger.e(TAG, "packageFunc == null");
                return;
            }
            // The provider is asked again on every click, not cached, so a change in what it
            // returns takes effect on the next click.
            IPangrowthDefaultPendantClickListener defaultClickListener = RedPackageManager.getInstance().getPackageFunc().pendantDefaultClickListenerProvider();
            if (defaultClickListener != null) {
                defaultClickListener.clickPendantDefault(type, mainView, fromWrapper, wrapperAction);
            } else {
                Logger.e(TAG, "defaultClickListener == null");
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        if (mView != null) {
            mView.setProgress(progress);
        }
    }

    @Override
    public void playOpenAnimation(String url, Animator.AnimatorListener listener) {
        if (mView != null) {
            mView.playOpenAnimation(url, listener);
        }
    }

    @Override
    public boolean isPlayingOpenAnimation() {
        if (mView != null) {
            return mView.isPlayingOpenAnimation();
        }
        return false;
    }

    @Override
    public void playOpenAnimation(String url, float targetProgress, Animator.AnimatorListener listener) {
        if (mView != null) {
            mView.playOpenAnimation(url, targetProgress, listener);
        }
    }

    @Override
    public void showRepeatPlayTips() {
        if (mView != null) {
            mView.showRepeatPlayTips();
        }
    }

    @Override
    public void showCompleteView() {
        if (mView != null) {
            mView.showCompleteView();
        }
    }

    @Override
    public void setWindowFocusChangedListener(IRedPackagePendantWindowFocusListener listener) {
        if (mView != null) {
            mView.setWindowFocusChangedListener(new IFloatViewWindowFocusListener() {
                @Override
                public void onWindowFocusChange(boolean hasFocus) {
                    // A null listener still installs a wrapper, and that wrapper silently drops
                    // focus events.
                    if (listener != null) {
                        listener.onWindowFocusChanged(hasFocus);
                    }
                }

                @Override
                public void onNotActivate() {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public String getPage() {
        if (mView != null) {
            return mView.getPage();
        }
        return null;
    }

    @Override
    public void showTreasureTips(String tipsText, boolean withLogin) {
        if (mView != null) {
            mView.showTreasureTips(tipsText, withLogin);
        }
    }

    @Override
    public void playOpenTreasureBoxAnimation(String url, Animator.AnimatorListener listener) {
        if (mView != null) {
            mView.playOpenTreasureBoxAnimation(url, listener);
        }
    }

    @Override
    public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener) {
        if (mView != null) {
            mView.playLoadingTreasureBoxAnimation(listener);
        }
    }

    @Override
    public void hideLoadingTreasureBoxAnimation() {
        if (mView != null) {
            mView.hideLoadingTreasureBoxAnimation();
        }
    }

    @Override
    public void hideTreasureTips() {
        if (mView != null) {
            mView.hideTreasureTips();
        }
    }

    @Override
    public boolean isPlayingOpenEggAnimation() {
        if(mView != null) {
            return mView.isPlayingOpenEggAnimation();
        }
        return false;
    }

    @Override
    public void setAdProgress(float progress) {
        if (mView != null) {
            mView.setAdProgress(progress);
        }
    }

    @Override
    public void setAdBottomText(String text) {
        if (mView != null) {
            mView.setAdBottomText(text);
        }
    }

    @Override
    public void showAdOpenAnimation() {
        if (mView != null) {
            mView.showAdOpenAnimation();
        }
    }

    @Override
    public void showAdTips(String text, long duration) {
        if (mView != null) {
            mView.showAdTips(text, duration);
        }
    }

    @Override
    public void showTips(String text, long duration) {
        if (mView != null) {
            mView.showTips(text, duration);
        }
    }

    @Override
    public void hideTips() {
        if (mView != null) {
            mView.hideTips();
        }
    }

    @Override
    public void showBottomText(String text) {
        if (mView != null) {
            mView.showBottomText(text);
        }
    }

    @Override
    public void hideBottomText() {
        if (mView != null) {
            mView.hideBottomText();
        }
    }

    @Override
    public void showNotActivatedView() {
        if (mView != null) {
            mView.showNotActivatedView();
        }
    }

    @Override
    public void setFloatListener(IRedPackagePendantClickListener listener) {
        if (mView != null) {
            mView.setFloatListener(new FloatViewClickListener() {
                @Override
                public void onLoginClick() {
                    // Same login handling as in load: default click first, then the given
                    // listener.
                    startDefaultClick(KEY_TYPE_LOGIN, mView.getView(), false, "");
                    if (listener != null) {
                        listener.onLoginClick();
                    }
                }

                @Override
                public void onDismiss(String type) {
                    if (listener != null) {
                        listener.onDismiss(type);
                    }
                }

                @Override
                public void onAdClicked() {
                    startDefaultClick(KEY_TYPE_AD, mView.getView(), false, "");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onStartClick() {
                    startDefaultClick(KEY_TYPE_ENTRY, mView.getView(), false, "");
                    if (listener != null) {
                        listener.onStartClick();
                    }
                }

                @Override
                public void onExpandClick() {
                    // Here an expand click is reported as KEY_TYPE_AUTO_EXPEND, not as
                    // KEY_TYPE_LOGIN as in load.
                    startDefaultClick(KEY_TYPE_AUTO_EXPEND, mView.getView(), false, "");
                    if (listener != null) {
                        listener.onExpandClick();
                    }
                }

                @Override
                public void onCompleteDismiss() {
                    if (listener != null) {
                        listener.onCompleteDismiss();
                    }
                }

                @Override
                public void onNotActivatedDismiss() {
                    if (listener != null) {
                        listener.onNotActivatedDismiss();
                    }
                }

                @Override
                public void onAnimationStarted() {
                    if (listener != null) {
                        listener.onAnimationStarted();
                    }
                }

                @Override
                public void onAnimationEnd() {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onCloseClick() {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }

                @Override
                public void onTreasureClick() {
                    if (listener != null) {
                        listener.onTreasureClick();
                    }
                }

                @Override
                public void onSetRedPacketShellVisible(boolean visible) {
                    if (listener != null) {
                        listener.onSetRedPacketShellVisible(visible);
                    }
                }
            });
        }
    }
}
