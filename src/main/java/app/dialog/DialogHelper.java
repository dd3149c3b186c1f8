/*
 * Builds, shows and wires the app's modal dialogs and custom toasts: withdrawal and reward
 * results, permission and notice prompts, privacy consent, file download, WeChat login,
 * reward-video offers, round-end rewards and countdowns. Each dialog method creates a Dialog with
 * the BaseDialog style, sets a layout, fills its views and attaches listeners, then either shows
 * it or returns it unshown for the caller to show. Button actions report outward through the
 * callback interfaces declared here, through EventTracker analytics, and through MessageBus or
 * EventPoster messages. Shared static state is the single round-end dialog, a pending dialog
 * handle and the gold-video countdown timer. The WeChat login dialog and its agreement-check
 * dialog open each other, and each rebuilds a fresh instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melneza.baseutils.AesUtils;
import com.melneza.baseutils.GlobalConfig;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.R;
import com.google.gson.Gson;
import com.drameria.kan.customview.BarrageView2;
import com.drameria.kan.customview.RoundView;
import com.drameria.kan.customview.TitleView;
import com.drameria.kan.home.HomeActivity;
import com.drameria.kan.home.me.withdraw.WithdrawSuccessEntity;
import com.lannevel.box.BaseApplication;
import com.lannevel.box.message.LottieRedMessageEvent;
import com.lannevel.box.message.MessageEvent;
import com.lannevel.box.message.PersonRefreshMessageEvent;
import com.lannevel.box.x5Webview.WebViewActivity;
import com.lannevel.box.x5Webview.X5WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members, so every dialog is created per call, except the round-end dialog,
 * which the two showRoundEndDialog overloads share through a static field.
 */
public class DialogHelper {
    /**
     * Shared by both showRoundEndDialog overloads: while the instance held here is showing, a new
     * call returns early, so at most one round-end dialog is visible. Its click handlers dismiss
     * through this field, so they act on whichever instance the field holds when the click
     * happens.
     */
    public static Dialog roundEndDialog;
    /**
     * Dismissed by dismissPendingDialog when non-null; because the field is public, callers can
     * put a dialog here for that later dismissal.
     */
    public static Dialog pendingDialog;
    /**
     * Timer of the most recent showGoldVideoDialog call. Each call replaces it, and
     * cancelCountDown cancels only the timer held at that moment. showCountDownDialog keeps its
     * own local timer and does not touch this field.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Invoked by showGoldVideoDialog only after the server answers with code 1 and the local video
     * count and gold have been updated.
     */
    public interface RewardCallback {
        void onReward();
    }
    /**
     * Invoked by the right button of showDownloadDialog, after the dialog has been dismissed.
     */
    public interface ActionCallback {
        void onAction();
    }
    /**
     * Returns the permission dialog with the layout's default text and does not show it, so the
     * caller must call show().
     */
    public static Dialog showPermissionDialog(Context ctx) {
        return showPermissionNeverAskDialog(ctx,null);
    }

    /**
     * Fired by the consent dialog's cancel button 100 ms after release. That path never dismisses
     * the dialog, so the callee decides what happens to it.
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * The callers pass, in order: rewardId, the ad's count string, the ad source, the ad-closed
     * flag, the is-app flag, and a last flag. The last flag is false from the full-reward video
     * button and true from the forced-slot path of the only-cash text.
     */
    public interface RoundEndCallback {
        void onRewardGranted(String rewardId, String msg, String msg2, boolean result, boolean close, boolean app);

        /**
         * Called when the only-cash text is tapped while ying is false; the round-end dialog is
         * then dismissed with no ad requested.
         */
        void onAccept();

        /**
         * Called on a failed ad result. In the first overload's video path it fires on every
         * failure; in all other paths it fires only when the channel reported by GlobalConfig
         * passes the comparison made there.
         */
        void onReject();
    }

    /**
     * 展示提现成功弹窗
     */
    public static Dialog showWithdrawRewardDialog(Context context, WithdrawSuccessEntity data) {
        // Shows a full-screen, top-anchored withdrawal-success dialog and returns it already
        // showing. The title gets the cash figure styled through TextSpanBuilder, and the content
        // gets the next-level figure styled when the content contains it. The analytics event
        // carrying the money value is sent only when data is non-null.
        if (data != null) {
            // Concatenation with an empty string turns the cash number into text, so a cash value
            // of 0.3 is tracked as "0.3".
            String money = data.getCash_num() + "";
            HashMap<String, String> map = new HashMap<>();
            map.put("money", money);
            EventTracker.track("u_show_withdraw_success_dialog", map);
        }
        String title = data.getTitle();
        String content = data.getContent();
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.get_reward_cash);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT in both directions makes the window fill the screen, so the layout draws
        // its own backdrop; the TOP gravity on the next lines pins it to the top edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.TOP);
        // The unit label is hidden, so only the styled amount inside the title shows the cash.
        dialog.findViewById(R.id.tv_reward_cash_unit).setVisibility(View.GONE);
        TextView exchangeNow = dialog.findViewById(R.id.right);
        TextView description = dialog.findViewById(R.id.content);

        List<TextSpanBuilder.SpanItem> spans = new ArrayList<>();
        // The cash text is the substring TextSpanBuilder styles inside the title, at 20 dp
        // converted to pixels for this context's screen density.
        spans.add(new TextSpanBuilder.SpanItem(data.getCash_num() + "", ScreenUtils.dpToPx(context,20f), Color.parseColor(""), true));
        description.setText(TextSpanBuilder.build(context,title,spans));



        TextView contentTextView2 = dialog.findViewById(R.id.content_2);

        // contains is a plain substring test, so a next level of 1 also matches content mentioning
        // 10 or 21. On a match the number is styled like the cash figure; otherwise the content is
        // shown unstyled.
        if (content.contains("" + data.getNext_level())) {
            List<TextSpanBuilder.SpanItem> spans2 = new ArrayList<>();
            spans2.add(new TextSpanBuilder.SpanItem(data.getNext_level() + "", ScreenUtils.dpToPx(context,20f), Color.parseColor(""), true));
            contentTextView2.setText(TextSpanBuilder.build(context, content, spans2));
        } else {
            contentTextView2.setText(content);
        }
        // The left button only closes the dialog, with no message or tracking.
        dialog.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        exchangeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the key_first_page message before dismissing, so listeners receive it even
                // if the dialog's window is already going away.
                EventPoster.postMessage("key_first_page");
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 显示权限设置弹窗
     */
    public static Dialog showPermissionNeverAskDialog(Context ctx, String content) {
        // The dialog is non-cancelable, so neither the back key nor an outside touch closes it;
        // only the two buttons do. It is returned unshown.
        Dialog dialog = new Dialog(ctx, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_permission_never_ask);
        dialog.setCancelable(false);
        TextView contentTV = dialog.findViewById(R.id.tv_permisstion_content);
        TextView cancel = dialog.findViewById(R.id.btn_close);
        TextView confirm = dialog.findViewById(R.id.btn_ok);
        // Null or empty content keeps the text defined in the layout; any other value replaces it.
        if (!TextUtils.isEmpty(content)) {
            contentTV .setText(content);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings are launched through PermissionHelper first and the dialog is dismissed
                // afterwards, in that order.
                PermissionHelper.openSettings(ctx);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 显示提示弹窗
     */
    public static void showNoticeDialog(Context context, String content,
                                        final long cancelTime) {
        // Shows a full-screen, non-cancelable notice; cancelTime is in seconds. A positive value
        // hides the close icon and auto-dismisses the dialog after that delay. Zero or a negative
        // value shows the close icon, which finishes the activity and ends the process.
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_notice_content_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        // Returning true consumes every key, back included. Together with setCancelable(false), no
        // key press can close this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }

        });

        ImageView dialogExist = dialog.findViewById(R.id.dialog_exist);
        TextView contentTextView = (TextView) dialog.findViewById(R.id.tv_notice);
        contentTextView.setText(content);
        // For example, a cancelTime of 3 schedules the dismissal 3 × 1000 = 3000 ms after this
        // call.
        if (cancelTime > 0) {
            dialogExist.setVisibility(View.GONE);
            // The runnable is posted on the hidden icon. A GONE view is still attached to the
            // dialog window, so the delayed dismissal still fires.
            dialogExist.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog is dismissed only when the context is an Activity that is not
                        // destroyed. Any other context never auto-dismisses, and exceptions are
                        // silently dropped.
                        if (context != null && context instanceof Activity) {
                            if (!((Activity) context).isDestroyed()) {
                                dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }, cancelTime * 1000);
        } else {
            dialogExist.setVisibility(View.VISIBLE);
            dialogExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Finishes the activity when it is still alive, then calls System.exit(0)
                        // for any context, which terminates the whole process.
                        if (context != null && context instanceof Activity) {
                            if (!((Activity) context).isDestroyed()) {
                                ((Activity) context).finish();
                            }
                        }
                        System.exit(0);
                    } catch (Exception e) {

                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * Builds the privacy-consent dialog and returns it unshown. An outside touch does not close
     * it, but setCancelable is never called, so the back key still cancels it by Dialog's default.
     * The description is assembled from five pieces: intro, privacy link, joiner, agreement link
     * and outro.
     */
    public static Dialog showOpenInfoProtectedDialog(final Context context, final CancelCallback cancelCallback) {
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_open_info_protected_layout);
        final TextView okBtn = dialog.findViewById(R.id.dialog_ok);
        // Press feedback: ACTION_DOWN scales the button to 0.8 over 100 ms, and ACTION_UP restores
        // it and runs the action 100 ms later. Returning true consumes every event, so no click
        // listener would ever fire. The action runs on any release, wherever the finger ends;
        // other actions, including cancel, change nothing.
        okBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        okBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        okBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        okBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Sends b_click_enter with all-null parameters, then dismisses.
                                // The consent itself is not recorded here.
                                EventTracker.track("b_click_enter",
                                        EventParams.build(null, null, null, null, null));
                                dialog.dismiss();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        final TextView btnCancel = dialog.findViewById(R.id.dialog_cancel);
        // Mirrors the OK button's press animation, but after 100 ms it tracks b_click_cancel and
        // calls cancelCallback without dismissing the dialog. A null callback makes the release do
        // nothing beyond tracking.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnCancel.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        btnCancel.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        btnCancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.track("b_click_cancel",
                                        EventParams.build(null, null, null, null, null));
                                if (cancelCallback != null) {
                                    cancelCallback.onCancel();
                                }
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        TextView descriptionView = (TextView)dialog.findViewById(R.id.dialog_description9);
        // All four pieces come from string resources; only the two link pieces get ClickableSpans
        // below.
        SpannableString introText = new SpannableString(context.getResources().getString(R.string.info_protected_desc9));
        SpannableString andText = new SpannableString(context.getResources().getString(R.string.and_1));
        SpannableString privacyLink = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        SpannableString outroText = new SpannableString(context.getResources().getString(R.string.info_protected_desc10));

        // The privacy URL is stored in RemoteConfig.watchedPrivacyUrl before tracking u_watch_rule
        // with rule_type privacy. It then opens WebViewActivity on that URL, with from, title and
        // a black-title flag in the intent.
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.watchedPrivacyUrl = AppConfig3.getPrivacyUrl();
                Map<String, String> attr = new HashMap<>();
                attr.put("rule_type", "privacy");
                EventTracker.track("u_watch_rule", attr);
                Logger3.d("bobge","close openPop "+ AppConfig3.getPrivacyUrl());
                WebViewActivity.startWebViewActivity(context, AppConfig3.getPrivacyUrl(), new WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);//title颜色是否为黑色
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(""));
                ds.setFakeBoldText(true);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString agreementLink = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));
        // Same flow as the privacy link, except it records watchedAgreementUrl, tracks rule_type
        // agreement and opens the agreement URL.
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.watchedAgreementUrl = AppConfig3.getAgreementUrl();
                Map<String, String> attr = new HashMap<>();
                attr.put("rule_type", "agreement");
                EventTracker.track("u_watch_rule", attr);
                Logger3.d("bobge","close openPop "+ AppConfig3.getAgreementUrl());
                WebViewActivity.startWebViewActivity(context, AppConfig3.getAgreementUrl(), new WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);//title颜色是否为黑色
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(""));
                ds.setFakeBoldText(true);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The append order defines the displayed sentence. TextView.append keeps the spans of each
        // SpannableString, so the link pieces stay clickable.
        descriptionView.append(introText);
        descriptionView.append(privacyLink);
        descriptionView.append(andText);
        descriptionView.append(agreementLink);
        descriptionView.append(outroText);


        // LinkMovementMethod dispatches taps to the ClickableSpans. Without it the links would be
        // drawn but do nothing when tapped.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // Returning true consumes the long press, so holding on the text fires no further
        // long-click handling.
        descriptionView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }

        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示下载弹窗
     */
    public static Dialog showDownloadDialog(final Context context, final String url, final String filePath, int type, String title, String hint, String leftText, String rightText, int resource, DialogInterface.OnDismissListener onDismissListener, ActionCallback callback) {
        // Shows a two-button download dialog and returns it. The title, hint and icon are each
        // optional. The left button starts the download of url into filePath through AdLoader and
        // shows progress. The right button dismisses the dialog and calls callback. Download
        // completion dismisses the dialog and, for type 1, sets RemoteConfig.retryCount to 1.
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_show_left_and_right_btn);
        TextView contentView = (TextView) dialog.findViewById(R.id.content_text);
        TextView tv_btn_left = (TextView) dialog.findViewById(R.id.btn_left);
        final TextView tv_btn_right = (TextView) dialog.findViewById(R.id.btn_right);
        final RelativeLayout rl_progress = (RelativeLayout) dialog.findViewById(R.id.rl_progress);
        final ProgressBar pb_progress = (ProgressBar) dialog.findViewById(R.id.progress);
        final TextView tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);

        // A null or empty title hides the title view instead of showing blank space; the hint
        // below follows the same rule.
        if (TextUtils.isEmpty(title)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(title);
        }
        tv_btn_left.setText(leftText);
        tv_btn_right.setText(rightText);

        TextView desc = dialog.findViewById(R.id.desc);
        if (TextUtils.isEmpty(hint)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText(hint);
        }
        ImageView icon = dialog.findViewById(R.id.icon);
        // Both -1 and 0 mean no icon, so callers can pass either to hide it.
        if (resource == -1 || resource == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resource);
        }

        // The dismiss listener is attached only when one is given. It fires for every dismissal
        // path: download completion, the right button, or back.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the left button makes a fresh download call. The progress row
                // appears and the right button's label switches to the downloading text.
                rl_progress.setVisibility(View.VISIBLE);
                tv_btn_right.setText(context.getResources().getString(R.string.downloading));
                AdLoader.getInstance().download(url, filePath, new AdLoader.DownloadListener() {
                    @Override
                    public void onProgress(int currentBytes, int totalBytes) {
                        // Max is reset on every callback. The percentage is rounded: 512 of 2048
                        // bytes gives 512 / 2048 × 100 = 25.0, shown as "25%". With totalBytes 0
                        // the float division yields NaN or Infinity rather than throwing.
                        pb_progress.setMax(totalBytes);
                        pb_progress.setProgress(currentBytes);
                        tv_progress.setText(Math.round(currentBytes / (float) totalBytes * 100) + "%");
                    }

                    @Override
                    public void onComplete() {
                        // The right button's label switches to the finish text just before the
                        // dialog is dismissed. The retryCount change happens only when type is 1.
                        tv_btn_right.setText(context.getResources().getString(R.string.finish));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (type == 1) {
                            RemoteConfig.retryCount = 1;
                        }
                    }
                });
            }
        });
        tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing comes before the callback, so the callback runs with the dialog
                // already closing.
                dialog.dismiss();
                if (callback != null){
                    callback.onAction();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 微信登录弹窗
     */
    public static Dialog showWxLoginDialog(final Context context, boolean isCallByUser) {
        // Tracks the show, then builds a login dialog that neither back nor an outside touch can
        // close. The WeChat tips view is hidden while RemoteConfig.reviewing is 1. The login
        // button requires the agreement checkbox. If it is unchecked, the agreement-check dialog
        // opens; otherwise a WeChat SendAuth request is sent.
        EventTracker.track("login_dialog_show", null);
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.wx_login_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (RemoteConfig.reviewing == 1){
            View view = dialog.findViewById(R.id.wx_tips);
            view.setVisibility(View.GONE);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // A one-element array lets the anonymous listeners change the flag, since Java lambdas and
        // inner classes capture only effectively final locals. The box starts unchecked on every
        // new dialog.
        final boolean[] isCheck = {false};
        final ImageView checkBox = dialog.findViewById(R.id.check_box);
        checkBox.setVisibility(View.VISIBLE);
        isCheck[0] = false;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and swaps the drawable, so the image always reflects the stored
                // state.
                isCheck[0] = !isCheck[0];
                if (isCheck[0]) {
                    checkBox.setImageResource(R.drawable.login_check_select);
                } else {
                    checkBox.setImageResource(R.drawable.login_check_normal);
                }
            }
        });

        final Button btn = (Button) dialog.findViewById(R.id.ib_wx_login_btn);
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        btn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        btn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The login dialog is dismissed on every release. The unchecked
                                // path opens the check dialog, whose cancel button builds a new
                                // login dialog with the box unchecked again.
                                dialog.dismiss();
                                if (!isCheck[0]) {
                                    showWxLoginCheckDialog(context);
                                    return;
                                }
                                EventTracker.track("login_dialog_wx_click", null);
                                Logger3.d("WXTest", "dialog show");
                                // The login source is recorded in AppConstants before the request
                                // goes out.
                                AppConstants.loginSource = "login_weChat";
                                final SendAuth.Req req = new SendAuth.Req();
                                // snsapi_userinfo requests WeChat user-info authorization.
                                // Appending the current milliseconds gives each request its own
                                // state string.
                                req.scope = "snsapi_userinfo";
                                req.state = "state" + System.currentTimeMillis();
                                // sendReq returns false when the request could not be handed to
                                // WeChat; that case shows a short toast.
                                if (!new WxApiHelper(context).getApi().sendReq(req)) {
                                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        TextView userRuleTextView = dialog.findViewById(R.id.tv_user_rules);//相关用户说明
        // Appends the intro text and the two policy links to the rules view; see bindUserRules.
        bindUserRules(context, userRuleTextView);

        Logger3.d("WXTest", dialog.isShowing()+"dialog AccountUtils.instance().isUserLogin() "+AccountManager.getInstance().isLogin());
        // The dialog was created in this call, so isShowing() is false here and the condition
        // always holds. The dialog is shown whatever the login state.
        if (!dialog.isShowing() || !AccountManager.getInstance().isLogin()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 微信登入检查弹窗
     */
    private static void showWxLoginCheckDialog(Context context) {
        // Shows a dialog asking the user to agree to the two policies before WeChat login. Cancel
        // dismisses it and opens a fresh login dialog. OK dismisses it and sends the same SendAuth
        // request as the login button, with no checkbox involved. Back can still cancel it, since
        // setCancelable is not called.
        EventTracker.track("login_dialog_check_show", null);
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.wx_login_check_dialog);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        SpannableString andText = new SpannableString(context.getResources().getString(R.string.and));

        SpannableString privacyLink = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger3.d("bobge","close openPop");
                // These links open X5WebViewActivity, while the consent dialog's links open
                // WebViewActivity. These links also do not record the watched URLs in
                // RemoteConfig.
                X5WebViewActivity.startWebViewActivity(context, AppConfig3.getPrivacyUrl(), new X5WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);//title颜色是否为黑色
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text takes the app's main color with the underline removed, unlike the
                // consent dialog's bold, underlined links.
                ds.setColor(context.getResources().getColor(R.color.appbox_main_color));
                ds.setUnderlineText(false);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString agreementLink = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger3.d("bobge","close openPop");
                X5WebViewActivity.startWebViewActivity(context, AppConfig3.getAgreementUrl(), new X5WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);//title颜色是否为黑色
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.appbox_main_color));
                ds.setUnderlineText(false);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appends after any text the layout already gives the title, producing privacy link,
        // joiner, agreement link.
        titleView.append(privacyLink);
        titleView.append(andText);
        titleView.append(agreementLink);


        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        titleView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }

        });
        LinearLayout layCancel = (LinearLayout) dialog.findViewById(R.id.lay_cancel);
        // Same press feedback as elsewhere, but with no default branch, which has the same effect.
        // After 100 ms it dismisses and calls showWxLoginDialog(context, true), which tracks
        // another login_dialog_show.
        layCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layCancel.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        layCancel.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        layCancel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showWxLoginDialog(context, true);
                            }
                        }, 100);
                        break;
                }
                return true;
            }
        });
        final LinearLayout layOk = (LinearLayout) dialog.findViewById(R.id.lay_ok);
        layOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layOk.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        layOk.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        layOk.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Identical to the checked path of the login dialog: it tracks the
                                // click, sets the login source and sends the snsapi_userinfo
                                // request with a time-based state.
                                dialog.dismiss();
                                EventTracker.track("login_dialog_wx_click", null);
                                Logger3.d("WXTest", "dialog show");
                                AppConstants.loginSource = "login_weChat";
                                final SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "state" + System.currentTimeMillis();
                                if (!new WxApiHelper(context).getApi().sendReq(req)) {
                                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 100);
                        break;
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Appends intro, privacy link, joiner and agreement link to the given view; the links open
     * X5WebViewActivity on the privacy or agreement URL. It appends rather than replaces, so
     * calling it twice on the same view repeats the text.
     */
    private static void bindUserRules(Context context, TextView textView) {
        SpannableString introText = new SpannableString(context.getResources().getString(R.string.login_protected_desc));
        SpannableString andText = new SpannableString(context.getResources().getString(R.string.and));
        SpannableString privacyLink = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger3.d("bobge", "close openPop");
                X5WebViewActivity.startWebViewActivity(context, AppConfig3.getPrivacyUrl(), new X5WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.appbox_main_color));
                ds.setUnderlineText(false);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString agreementLink = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger3.d("bobge", "close openPop");
                X5WebViewActivity.startWebViewActivity(context, AppConfig3.getAgreementUrl(), new X5WebViewActivity.IntentConfigurator() {
                    @Override
                    public void configure(Intent intent) {
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "");
                        intent.putExtra("key_title_color_black", true);
                        //title颜色是否为黑色
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.appbox_main_color));
                ds.setUnderlineText(false);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view's existing text stays in front of the appended pieces.
        textView.append(introText);
        textView.append(privacyLink);
        textView.append(andText);
        textView.append(agreementLink);


        // Required for the ClickableSpans to receive taps; the long-press listener below consumes
        // long presses on this text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }

        });
    }

    /**
     * 展示toast
     */
    public static void showCenterToast(String content) {
        // Shows a centered custom toast only when a top activity exists and is neither destroyed
        // nor finishing. The layout is inflated with that activity's inflater, while the Toast
        // itself uses the application context. Any exception is swallowed, so a failure simply
        // shows nothing.
        try {
            if (ActivityStack.getInstance().getTopActivity() != null
                    && !ActivityStack.getInstance().getTopActivity()
                    .isDestroyed() && !ActivityStack.getInstance().getTopActivity()
                    .isFinishing()) {

                Toast toast = new Toast(BaseApplication.getContext());
                View view = LayoutInflater.from(ActivityStack.getInstance().getTopActivity()).inflate(R.layout.center_toast,
                        null);
                TextView desc = view.findViewById(R.id.tv_desc);

                // content is parsed as HTML, so callers can pass markup such as font tags, and
                // literal angle brackets in plain text are treated as tags.
                desc.setText(Html.fromHtml(content));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Same activity guard and swallowed exceptions as showCenterToast. clickIgnore chooses between
     * two image-and-text variants; only the true branch shows the second line.
     */
    public static void showCenterImgToast(boolean clickIgnore) {
        try {
            if (ActivityStack.getInstance().getTopActivity() != null
                    && !ActivityStack.getInstance().getTopActivity()
                    .isDestroyed() && !ActivityStack.getInstance().getTopActivity()
                    .isFinishing()) {

                Toast toast = new Toast(BaseApplication.getContext());
                View view = LayoutInflater.from(ActivityStack.getInstance().getTopActivity()).inflate(R.layout.center_img_toast,
                        null);
                ImageView centerImg = view.findViewById(R.id.center_img);
                TextView desc = view.findViewById(R.id.tv_desc);
                TextView desc2 = view.findViewById(R.id.tv_desc2);

                if(clickIgnore){
                    centerImg.setBackgroundResource(R.drawable.toast_more_ignorts);
                    desc2.setVisibility(View.VISIBLE);
                    desc.setText("观看完整视频得");
                    desc2.setText("");
                }else {
                    centerImg.setBackgroundResource(R.drawable.toast_more_cash);
                    desc.setText("观看完整视频领奖");
                    desc2.setVisibility(View.GONE);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Picks one of three toast sections by which amounts are nonzero: both, cash only, or gold
     * only. When both are zero no section is made visible, and the layout's defaults decide what
     * appears. Exceptions are logged instead of thrown.
     */
    public static void showRewardToast(double cash, long gold){
        Logger3.d("RoundViewTAG", "showRewardToastDialog=cash "+ cash + " gold "+gold);
        try{
            if (ActivityStack.getInstance().getTopActivity() != null
                    && !ActivityStack.getInstance().getTopActivity()
                    .isDestroyed() && !ActivityStack.getInstance().getTopActivity()
                    .isFinishing()) {

                Toast toast = new Toast(BaseApplication.getContext());
                View view = LayoutInflater.from(ActivityStack.getInstance().getTopActivity()).inflate(R.layout.reward_toast,
                        null);
                RelativeLayout moreReword = view.findViewById(R.id.reward_toast);
                RelativeLayout goldRewrod = view.findViewById(R.id.reward_gold_toast);
                RelativeLayout cashReword = view.findViewById(R.id.reward_cash_toast);
                TextView toastCash = view.findViewById(R.id.tv_toast_cash);
                TextView toastGlod = view.findViewById(R.id.tv_toast_gold);
                TextView toastGoldReward = view.findViewById(R.id.tv_toast_gold2);
                TextView toastCashReward = view.findViewById(R.id.tv_toast_cash2);
                if(cash != 0 && gold != 0){
                    moreReword.setVisibility(View.VISIBLE);
                    // Cash is shown scaled by 10000 and truncated by intValue, so a cash value of
                    // 0.5 appears as "+5000 ". Gold is shown unscaled.
                    toastCash.setText("+"+new Double(cash*10000).intValue() + " ");
                    toastGlod.setText("+"+gold + " ");
                }else if(cash != 0){
                    cashReword.setVisibility(View.VISIBLE);
                    toastCashReward.setText("+"+new Double(cash*10000).intValue() + " ");

                }else if(gold != 0){
                    goldRewrod.setVisibility(View.VISIBLE);
                    toastGoldReward.setText("+"+gold + " ");
                }

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Logger3.d("RoundViewTAG", "showRewardToastDialog=Exception "+ e);
        }

    }


    /**
     * 剩余次数弹窗
     */
    public static void showGoldVideoDialog(final Context context, long cancelTime, RewardCallback callback) {
        // Plays the opening sound, tracks the show and picks a smaller layout in landscape. The
        // dialog is full-screen and non-cancelable, and a countdown of cancelTime milliseconds
        // dismisses it. The button shows a reward video; on ad success the reward is posted to the
        // server. Only a server code of 1 changes local account state and calls callback.
        Logger3.d("DialogHelper", "showGoldVideoDialog=time "+ cancelTime);
        SoundPlayer.getInstance().play(context, R.raw.open_round);
        EventTracker.track("u_show_gold_video_dialog", null);
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            dialog.setContentView(R.layout.dialog_home_gold_video_small);
        }else {
            dialog.setContentView(R.layout.dialog_home_gold_video);
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView time = (TextView) dialog.findViewById(R.id.tv_time);
        TextView countTv = (TextView) dialog.findViewById(R.id.tv_count);
        // The remaining video count is read from AccountManager once, at build time, and is not
        // refreshed while the dialog is open.
        countTv.setText(Html.fromHtml("仅剩<font color=#F15331>" +AccountManager.getInstance().getVideoCount()+ ""));
        // Unlike showNoticeDialog, cancelTime here is in milliseconds. onTick receives the
        // remaining time, which is integer-divided by 1000, so 4999 ms displays as 4 seconds
        // before TimeUtils formats it.
        countDownTimer = new CountDownTimer(cancelTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(TimeUtils.format(millisUntilFinished / 1000) + "");

            }

            @Override
            public void onFinish() {
                // Cancels the shared timer and dismisses. The close button does not stop this
                // timer, so it later dismisses an already closed dialog, which Dialog treats as a
                // no-op.
                cancelCountDown();
                dialog.dismiss();
            }
        };
        countDownTimer.start();

        final TextView tvBtn = (TextView) dialog.findViewById(R.id.tv_btn);
        dialog.findViewById(R.id.tv_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        tvBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        tvBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When ClickFilter reports a fast click, the run returns before
                                // dismissing, so the dialog stays open.
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                dialog.dismiss();
                                EventTracker.track("b_click_video_reward", null);
                                // The trailing arguments are the reward slot, null, the prompt
                                // text and the app_main_ss_video_count key this dialog reports
                                // against.
                                AdManager.getInstance().showRewardVideo(new AdManager.AdCallback() {
                                    @Override
                                    public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                                        // A failed ad only shows a long toast; callback is not
                                        // called and nothing is posted to the server.
                                        if (!success) {
                                            ToastHelper.show(BaseApplication.getHostContext(), "", Toast.LENGTH_LONG);
                                        } else {
                                            HashMap<String, Object> msg = new HashMap<>();
                                            msg.put("is_video", true);
                                            msg.put("type", "main_ss");
                                            msg.put("", rewardId);
                                            msg.put("", count);
                                            msg.put("ad_source", source);
                                            msg.put("ad_close", adClose);
                                            msg.put("is_app", isApp);
                                            // When RemoteConfig.isEncrypt is set, the Gson JSON is
                                            // AES-encrypted through AesUtils before being sent as
                                            // business_data; otherwise the plain JSON is sent.
                                            String param = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(msg)) : new Gson().toJson(msg);
                                            RetrofitHttpManager.post("https://api.example/game/public_reward").params("business_data", param).execute(new ApiCallback() {

                                                @Override
                                                public void onSuccess(Object result) {
                                                    // The result is cast to String. A result of another
                                                    // type would throw outside the try block in
                                                    // handleResponse.
                                                    handleResponse((String) result);
                                                }

                                                public void handleResponse(String response) {
                                                    super.onSuccess(response);
                                                    Logger3.d("round", "getReward=" + response);
                                                    try {
                                                        JSONObject response2 = new JSONObject(response);
                                                        // Only code 1 counts as success. A missing data
                                                        // object makes optJSONObject return null, and the
                                                        // resulting exception is caught and dropped
                                                        // silently, with no toast.
                                                        int code = response2.optInt("code");
                                                        if (code == 1) {
                                                            JSONObject data = response2.optJSONObject("data");
                                                            long gold = data.optLong("gold");
                                                            AccountManager accountManager = AccountManager.getInstance();
                                                            // Updates local state in this order: the video count
                                                            // minus one, gold added, account refresh, then
                                                            // MessageEvent 17 and 20. Listeners of those events
                                                            // therefore see the new values.
                                                            accountManager.setVideoCount(accountManager.getVideoCount() - 1);
                                                            accountManager.addGold(gold);
                                                            AccountManager.getInstance().refresh();
                                                            MessageBus.getInstance().post(new MessageEvent(17));
                                                            MessageBus.getInstance().post(new MessageEvent(20));
                                                            // While the novel reader is on top, the gain appears
                                                            // as a gold-only reward toast; otherwise a
                                                            // LottieRedMessageEvent of type 1 carries the gold
                                                            // to listeners.
                                                            if (ActivityStack.getInstance().getTopActivity() instanceof NovelReaderActivity) {
                                                                DialogHelper.showRewardToast(0, gold);

                                                            }else {

                                                                MessageBus.getInstance().post(new LottieRedMessageEvent(1, 0, gold));
                                                            }
                                                            if (callback != null) {
                                                                callback.onReward();
                                                            }
                                                        } else {
                                                            // Any code other than 1 shows the server's message
                                                            // as a long toast, and callback is not called.
                                                            ToastHelper.show(BaseApplication.getHostContext(), response2.optString("message"), Toast.LENGTH_LONG);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onError(ApiException e) {
                                                    // A network or API error shows a connectivity toast;
                                                    // no local state changes.
                                                    ToastHelper.show(BaseApplication.getHostContext(), "请检查网络", Toast.LENGTH_LONG);
                                                }
                                            });
                                        }
                                    }

                                    // Every ad impression from this dialog is tracked as
                                    // b_show_video with dialogType gold.
                                    public void onAdShow(String tag) {
                                        HashMap<String, String> attr = new HashMap<>();
                                        attr.put("dialogType", "gold");
                                        EventTracker.track("b_show_video", attr);
                                    }

                                    public void onAdClick(String tag) {
                                    }

                                    public void onAdClose(String tag) {
                                    }
                                }, AdManager.getRewardSlot(), null, "\u770b\u89c6\u9891\u5f97\u5143\u5b9d\uff0c\u7acb\u5373\u63d0\u73b0", "app_main_ss_video_count");
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cancels only the timer currently in the shared field; it does nothing when no gold-video
     * dialog has created one yet.
     */
    private static void cancelCountDown(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * 提现/元宝弹窗
     */
    public static void showGoldWithDialog(Context context) {
        // Plays the opening sound and shows a full-screen, non-cancelable dialog with the user's
        // gold and its cash equivalent at 10000 gold per unit. Its button opens the login dialog
        // for logged-out users. For logged-in users it routes to the personal page, sends refresh
        // events, and closes the reader when that is the context. The dialog is dismissed in both
        // cases.
        SoundPlayer.getInstance().play(context, R.raw.open_round);
        EventTracker.track("u_show_gold_video_dialog", null);
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            dialog.setContentView(R.layout.dialog_gold_with_small);
        }else {
            dialog.setContentView(R.layout.dialog_gold_with);
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView goldTv = (TextView) dialog.findViewById(R.id.tv_gold);
        TextView cashTv = (TextView) dialog.findViewById(R.id.tv_cash);
        TextView descTv = (TextView) dialog.findViewById(R.id.tv_desc);
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        AccountManager accountManager = AccountManager.getInstance();
        // Gold above 10000 is shown divided by 10000 to two decimals, so 25000 becomes "+2.50". Up
        // to 10000 it is shown raw, so 8000 becomes "+8000" and exactly 10000 becomes "+10000".
        if (accountManager.getGold() > 10000 ){
            goldTv.setText("+"+decimalFormat.format(accountManager.getGold()/10000f)+"");
        }else {
            goldTv.setText("+"+accountManager.getGold());
        }
        // Cash is always gold / 10000 with two decimals, so 8000 gold shows "0.80".
        cashTv.setText(""+decimalFormat.format(accountManager.getGold()/10000f)+"");
        descTv.setText(Html.fromHtml(context.getResources().getString(R.string.gold_with_desc)));

        final TextView tvBtn = (TextView) dialog.findViewById(R.id.tv_btn);
        tvBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        tvBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        tvBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!AccountManager.getInstance().isLogin()){
                                    DialogHelper.showWxLoginDialog(context, true);
                                }else {
                                    // Sets HomeActivity.isScroll before posting key_my_page and
                                    // the refresh event with values 1 and 2.
                                    HomeActivity.isScroll = true;
                                    EventPoster.postMessage("key_my_page");
                                    MessageBus.getInstance().post(new PersonRefreshMessageEvent(1, 2));
                                    // The second refresh event carries 2 when the context is the
                                    // novel reader, which is finished first, and 1 otherwise.
                                    if (context instanceof NovelReaderActivity) {
                                        ((NovelReaderActivity) context).finish();
                                        MessageBus.getInstance().post(new PersonRefreshMessageEvent(3, 2));
                                    } else {
                                        MessageBus.getInstance().post(new PersonRefreshMessageEvent(3, 1));
                                    }
                                }
                                dialog.dismiss();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 轮次结束弹窗
     */
    public static void showRoundEndDialog(final Context context, boolean close, final String tag,
                                          boolean ying, double cash, long gold, double onlyCash,
                                          double max, final double current, String hint, final RoundEndCallback callback) {
        // First overload. Everything is built on the top activity from ActivityStack; the passed
        // context is used only for logging. On HomeActivity it posts a ROUND_TIP "gone" message.
        // On a NovelReaderActivity without window focus it returns before anything else. The sound
        // plays before the single-instance check, so it plays even when a round-end dialog is
        // already up.
        Logger3.d("DialogHelper", ">>>>cancelCountDownTimer showRoundEndDialog mContext " + context);
        final Context topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof HomeActivity) {
            MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));
        }

        if (topActivity instanceof NovelReaderActivity){
            if (!((NovelReaderActivity) topActivity).hasWindowFocus()){
                return;
            }
        }

        Logger3.d("DialogHelper", ">>>>cancelCountDownTimer showRoundEndDialog context >>>> ");

        SoundPlayer.getInstance().play(topActivity, R.raw.open_round);
        // Single-instance guard: while the shared dialog is showing, this call ends here, having
        // already played the sound and posted the tip message.
        if (roundEndDialog != null && roundEndDialog.isShowing()) {
            return;
        }

        roundEndDialog = new Dialog(topActivity, R.style.BaseDialog);
        if (topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            roundEndDialog.setContentView(R.layout.dialog_home_round_video_small);
        }else {
            roundEndDialog.setContentView(R.layout.dialog_home_round_video);
        }

        Window window = roundEndDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The translucent-status flag lets the dialog draw under the status bar, and the 0.8 dim
        // amount below darkens the screen behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//显示沉浸式
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        roundEndDialog.setCanceledOnTouchOutside(false);
        roundEndDialog.setCancelable(false);
        roundEndDialog.getWindow().setDimAmount(0.8f);

        final BarrageView2 barrageView = roundEndDialog.findViewById(R.id.barrage_view);
        // Scrolling messages start only when all of these hold: not reviewing, the layout has a
        // barrage view, and the key_barrage_status preference, true by default, is on.
        boolean barrageState = PrefsStore.getBoolean("file_user_data", "key_barrage_status", true);
        if (RemoteConfig.reviewing == 0 && barrageView != null && barrageState){
            barrageView.loadScrollMessages();
        }
        View myView = roundEndDialog.findViewById(R.id.iv_bg);
        ImageView lightImage = roundEndDialog.findViewById(R.id.light_bg);
        Animation rotateAnim = AnimationUtils.loadAnimation(topActivity, R.anim.rotate_anim);
        // A linear interpolator keeps the light's rotation at an even speed instead of the default
        // easing.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        if (rotateAnim != null) {
            lightImage.startAnimation(rotateAnim);
        } else {
            lightImage.setAnimation(rotateAnim);
            lightImage.startAnimation(rotateAnim);
        }


        TitleView titleView = roundEndDialog.findViewById(R.id.title);
        final TextView progressHint = roundEndDialog.findViewById(R.id.progress_tv);
        TextView progressTv = roundEndDialog.findViewById(R.id.progress_num);
        RelativeLayout progressContent = roundEndDialog.findViewById(R.id.progress);
        View progressBg = roundEndDialog.findViewById(R.id.progress_bg);


        // Once the account's cash amount reaches 500, the progress area is hidden: INVISIBLE keeps
        // its space while the background is removed. Below that, current and max are shown as, for
        // example, 35.0 and 50.0 giving "35.0/50", and the bar is filled to the truncated
        // integers.
        if (AccountManager.getInstance().getCashAmount() >= 500) {
            progressContent.setVisibility(View.INVISIBLE);
            progressBg.setVisibility(View.GONE);
        }else {
            progressContent.setVisibility(View.VISIBLE);
            progressBg.setVisibility(View.VISIBLE);
            progressTv.setText(current + "/" + new Double(max).intValue());
            progressHint.setText(Html.fromHtml(hint));
            ProgressBar progressBar = roundEndDialog.findViewById(R.id.money_progress);
            progressBar.setProgress(new Double(current).intValue());
            progressBar.setMax(new Double(max).intValue());

        }

        String type;
        titleView.setVisibility(View.GONE);
        // tag "round" selects round tracking, the round background and the app_red_video_count
        // key; any other tag selects the task variants. The title bar appears only for round with
        // roundStage 2.
        if (tag.equals("round")){
            EventTracker.track("u_show_round_reward_dialog", null);
            myView.setBackgroundResource(R.drawable.dialog_bg);
            if (AccountManager.getInstance().roundStage == 2) {
                titleView.setSpinFlag(true);
                titleView.updateTips();
                titleView.setVisibility(View.VISIBLE);
                // The right title area stops the barrage and dismisses before the fast-click
                // check. A fast click therefore still closes the dialog, but skips opening
                // showGoldWithDialog.
                titleView.titleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (barrageView != null){
                            barrageView.stop();
                        }
                        roundEndDialog.dismiss();
                        if (ClickFilter.isFastClick(v.getId())){
                            return;
                        }
                        DialogHelper.showGoldWithDialog(topActivity);
                    }
                });
                // Dismisses, sends a refresh event with values 1 and 1, routes to the personal
                // page, and finishes the reader when it is the top activity. Unlike the second
                // overload, this area does not stop the barrage.
                titleView.titleLeftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        roundEndDialog.dismiss();
                        MessageBus.getInstance().post(new PersonRefreshMessageEvent(1, 1));
                        EventPoster.postMessage("key_my_page");
                        if (topActivity instanceof NovelReaderActivity) {
                            ((NovelReaderActivity) topActivity).finish();

                        }
                    }
                });
            }
            type = "app_red_video_count";
        }else {
            EventTracker.track("u_show_task_reward_dialog", null);
            myView.setBackgroundResource(R.drawable.task_dialog_bg);
            type = "app_task_video_count";
        }


        TextView descTv = (TextView) roundEndDialog.findViewById(R.id.tv_end_desc);
        descTv.setText(Html.fromHtml("<font color=#E36D3A>元宝</font>可无门槛<font color=#E36D3A>提现</font>哦~"));
        TextView cashTv = (TextView) roundEndDialog.findViewById(R.id.tv_cash);
        TextView goldTv = (TextView) roundEndDialog.findViewById(R.id.tv_gold);
        TextView onlyCashTv = (TextView) roundEndDialog.findViewById(R.id.tv_only_cash);
        final RelativeLayout videoBtn = (RelativeLayout) roundEndDialog.findViewById(R.id.btn_video);

        // Amounts above 1 use the smaller 25 sp size so that longer numbers fit. A cash value of
        // 1.5 gives 25; 0.8 with an only-cash value of 0.5 gives 30.
        if (cash > 1 || onlyCash > 1) {
            cashTv.setTextSize(25);
            goldTv.setTextSize(25);
        } else {
            cashTv.setTextSize(30);
            goldTv.setTextSize(30);
        }
        // Cash uses Double's default text, so 0.3 appears as "+0.3". Gold is divided by 10000 and
        // shown to two decimals, so 1234 appears as "+0.12".
        cashTv.setText("+" + cash + "");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        goldTv.setText("+" + decimalFormat.format(gold /10000F) + "");
        onlyCashTv.setText("" + onlyCash + "");
        // type is assigned in two branches, so it is not effectively final; this copy is what the
        // anonymous listener can capture.
        String finalType = type;
        videoBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        videoBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        videoBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        // When ClickGuard blocks, the release returns false after the restore
                        // animation and no ad is requested.
                        if (ClickGuard.isBlocked()) {
                            return false;
                        }
                        videoBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(tag.equals("round")){
                                    EventTracker.track("b_click_round_reward_all",null);
                                }else {
                                    EventTracker.track("b_click_task_reward_all",null);
                                }

                                // Failure shows a toast and always calls onReject; success calls
                                // onRewardGranted with false as the last flag. The video is shown
                                // with the reward slot and the tag-dependent count key.
                                AdManager.getInstance().showRewardVideo(new AdManager.AdCallback() {
                                    @Override
                                    public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                                        if (!success) {
                                            ToastHelper.show(BaseApplication.getHostContext(), "", Toast.LENGTH_LONG);
                                            if (callback != null) {
                                                callback.onReject();
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onRewardGranted(rewardId, count, source, adClose, isApp, false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdShow(String tag) {
                                        HashMap<String, String> attr = new HashMap<>();
                                        attr.put("dialogType", "gold");
                                        EventTracker.track("b_show_video", attr);
                                    }

                                    @Override
                                    public void onAdClick(String tag) {

                                    }

                                    @Override
                                    public void onAdClose(String tag) {

                                    }
                                }, AdManager.getRewardSlot(), null, "观看完整视频<br>获得大额<font color=#E84A5E>奖励</font>", finalType);
                                // The barrage stops and the dialog is dismissed right after the ad
                                // is requested, not after its result, so the callback may arrive
                                // after the dialog has gone.
                                if (barrageView != null){
                                    barrageView.stop();
                                }
                                roundEndDialog.dismiss();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // With ying set, a forced-slot ad is requested. Success grants the reward with true as the
        // last flag, and failure calls onReject only under the channel condition. Without ying,
        // onAccept is called. In every case the barrage stops and the dialog is dismissed
        // immediately.
        onlyCashTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ying) {
                    AdManager.getInstance().requestRewardVideo(new AdManager.AdCallback() {
                        @Override
                        public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                            if (!success) {
                                ToastHelper.show(BaseApplication.getHostContext(), "", Toast.LENGTH_LONG);
                                if (callback != null && GlobalConfig.getInstance().getChannel().equals("")) {
                                    callback.onReject();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onRewardGranted(rewardId, count, source, adClose, isApp, true);
                                }
                            }
                        }

                        @Override
                        public void onAdShow(String tag) {
                            HashMap<String, String> attr = new HashMap<>();
                            attr.put("dialogType", "gold");
                            EventTracker.track("b_show_video", attr);
                        }

                        @Override
                        public void onAdClick(String tag) {

                        }

                        @Override
                        public void onAdClose(String tag) {

                        }
                    }, AdManager.getForcedSlot(), null, "观看完整视频<br>获得大额<font color=#E84A5E>奖励</font>", "app_red_forced_video_count");
                } else {
                    if (callback != null) {
                        callback.onAccept();
                    }
                }
                if (barrageView != null){
                    barrageView.stop();
                }
                roundEndDialog.dismiss();
            }
        });
        roundEndDialog.show();
    }


    /**
     * 轮次结束弹窗
     */
    public static void showRoundEndDialog(final Context context, final String tag,
                                          boolean ying, double cash, long gold, double onlyCash,
                                          double max, final double current, String hint, final RoundEndCallback callback) {
        // Second overload, with no close parameter. On HomeActivity it returns when the activity
        // lacks window focus, before hiding the round tip. The reader gets no focus check. After
        // the sound, the whole build runs inside a try that logs any exception instead of
        // throwing.
        Logger3.d("DialogHelper", ">>>>cancelCountDownTimer showRoundEndDialog mContext " + context);
        final Context topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof HomeActivity) {
            if (!((HomeActivity)topActivity).hasWindowFocus()){
                return;
            }
            MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, "gone"));

        }


        Logger3.d("DialogHelper", ">>>>cancelCountDownTimer showRoundEndDialog context >>>> ");

        SoundPlayer.getInstance().play(topActivity, R.raw.open_round);
        try {
            // Same single-instance guard as the first overload; the return happens after the sound
            // has played.
            if (roundEndDialog != null && roundEndDialog.isShowing()) {
                return;
            }

            roundEndDialog = new Dialog(topActivity, R.style.BaseDialog);
            if (topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Uses the _new layouts, so view ids looked up below must exist in those files.
                roundEndDialog.setContentView(R.layout.dialog_home_round_video_small_new);
            } else {
                roundEndDialog.setContentView(R.layout.dialog_home_round_video_new);
            }

            Window window = roundEndDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//显示沉浸式
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            roundEndDialog.setCanceledOnTouchOutside(false);
            roundEndDialog.setCancelable(false);
            roundEndDialog.getWindow().setDimAmount(0.8f);

            final BarrageView2 barrageView = roundEndDialog.findViewById(R.id.barrage_view);
            boolean barrageState = PrefsStore.getBoolean("file_user_data", "key_barrage_status", true);
            if (RemoteConfig.reviewing == 0 && barrageView != null && barrageState) {
                barrageView.loadScrollMessages();
            }
            View myView = roundEndDialog.findViewById(R.id.iv_bg);
            ImageView lightImage = roundEndDialog.findViewById(R.id.light_bg);
            Animation rotateAnim = AnimationUtils.loadAnimation(topActivity, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
            if (rotateAnim != null) {
                lightImage.startAnimation(rotateAnim);
            } else {
                lightImage.setAnimation(rotateAnim);
                lightImage.startAnimation(rotateAnim);
            }


            TitleView titleView = roundEndDialog.findViewById(R.id.title);
            final TextView progressHint = roundEndDialog.findViewById(R.id.progress_tv);
            TextView progressTv = roundEndDialog.findViewById(R.id.progress_num);
            RelativeLayout progressContent = roundEndDialog.findViewById(R.id.progress);
            View progressBg = roundEndDialog.findViewById(R.id.progress_bg);


            // The progress-hiding threshold here is 2000, compared with 500 in the first overload;
            // the display below follows the same format.
            if (AccountManager.getInstance().getCashAmount() >= 2000) {
                progressContent.setVisibility(View.INVISIBLE);
                progressBg.setVisibility(View.GONE);
            } else {
                progressContent.setVisibility(View.VISIBLE);
                progressBg.setVisibility(View.VISIBLE);
                progressTv.setText(current + "/" + new Double(max).intValue());
                progressHint.setText(Html.fromHtml(hint));
                ProgressBar progressBar = roundEndDialog.findViewById(R.id.money_progress);
                progressBar.setProgress(new Double(current).intValue());
                progressBar.setMax(new Double(max).intValue());

            }

            String type;
            titleView.setVisibility(View.GONE);
            // Same tag and roundStage rules as the first overload, down to the count key chosen.
            if (tag.equals("round")) {
                EventTracker.track("u_show_round_reward_dialog", null);
                myView.setBackgroundResource(R.drawable.dialog_bg);
                if (AccountManager.getInstance().roundStage == 2) {
                    titleView.setSpinFlag(true);
                    titleView.updateTips();
                    titleView.setVisibility(View.VISIBLE);
                    titleView.titleRightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (barrageView != null) {
                                barrageView.stop();
                            }
                            roundEndDialog.dismiss();
                            if (ClickFilter.isFastClick(v.getId())) {
                                return;
                            }
                            DialogHelper.showGoldWithDialog(topActivity);
                        }
                    });
                    // Unlike the first overload, the left title area stops the barrage before
                    // dismissing.
                    titleView.titleLeftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (barrageView != null) {
                                barrageView.stop();
                            }
                            roundEndDialog.dismiss();
                            MessageBus.getInstance().post(new PersonRefreshMessageEvent(1, 1));
                            EventPoster.postMessage("key_my_page");
                            if (topActivity instanceof NovelReaderActivity) {
                                ((NovelReaderActivity) topActivity).finish();

                            }
                        }
                    });
                }
                type = "app_red_video_count";
            } else {
                EventTracker.track("u_show_task_reward_dialog", null);
                myView.setBackgroundResource(R.drawable.task_dialog_bg);
                type = "app_task_video_count";
            }


            TextView descTv = (TextView) roundEndDialog.findViewById(R.id.tv_end_desc);
            descTv.setText(Html.fromHtml("<font color=#E36D3A>元宝</font>可无门槛<font color=#E36D3A>提现</font>哦~"));
            TextView cashTv = (TextView) roundEndDialog.findViewById(R.id.tv_cash);
            TextView goldTv = (TextView) roundEndDialog.findViewById(R.id.tv_gold);
            TextView onlyCashTv = (TextView) roundEndDialog.findViewById(R.id.tv_only_cash);
            final RelativeLayout videoBtn = (RelativeLayout) roundEndDialog.findViewById(R.id.btn_video);

            if (cash > 1 || onlyCash > 1) {
                cashTv.setTextSize(25);
                goldTv.setTextSize(25);
            } else {
                cashTv.setTextSize(30);
                goldTv.setTextSize(30);
            }
            cashTv.setText("+" + cash + "");
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            goldTv.setText("+" + decimalFormat.format(gold / 10000F) + "");
            onlyCashTv.setText("" + onlyCash + "");
            String finalType = type;
            videoBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            videoBtn.animate()
                                    .scaleX(0.8f)
                                    .scaleY(0.8f)
                                    .setDuration(100)
                                    .start();
                            break;
                        case MotionEvent.ACTION_UP:
                            videoBtn.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(100)
                                    .start();
                            if (ClickGuard.isBlocked()) {
                                return false;
                            }
                            videoBtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tag.equals("round")) {
                                        EventTracker.track("b_click_round_reward_all", null);
                                    } else {
                                        EventTracker.track("b_click_task_reward_all", null);
                                    }

                                    AdManager.getInstance().showRewardVideo(new AdManager.AdCallback() {
                                        @Override
                                        public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                                            // Unlike the first overload's video button, onReject
                                            // fires only when the channel condition holds, and the
                                            // channel is logged first.
                                            if (!success) {
                                                ToastHelper.show(BaseApplication.getHostContext(), "", Toast.LENGTH_LONG);
                                                Logger3.d("DialogHelper", "showRoundEndDialogNew GlobalConfig.instance().getChannelName() " + GlobalConfig.getInstance().getChannel());
                                                if (callback != null && GlobalConfig.getInstance().getChannel().equals("")) {
                                                    callback.onReject();
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onRewardGranted(rewardId, count, source, adClose, isApp, false);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdShow(String tag) {
                                            HashMap<String, String> attr = new HashMap<>();
                                            attr.put("dialogType", "gold");
                                            EventTracker.track("b_show_video", attr);
                                        }

                                        @Override
                                        public void onAdClick(String tag) {

                                        }

                                        @Override
                                        public void onAdClose(String tag) {

                                        }
                                    }, AdManager.getRewardSlot(), null, "观看完整视频<br>获得大额<font color=#E84A5E>奖励</font>", finalType);
                                    if (barrageView != null) {
                                        barrageView.stop();
                                    }
                                    // As in the first overload, the dialog closes right after the
                                    // ad is requested; results arrive later through callback.
                                    roundEndDialog.dismiss();
                                }
                            }, 100);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // Same ying logic as the first overload: a forced-slot ad when set, onAccept
            // otherwise, and an immediate dismissal in either case.
            onlyCashTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ying) {
                        AdManager.getInstance().requestRewardVideo(new AdManager.AdCallback() {
                            @Override
                            public void onAdResult(String slot, boolean success, String rewardId, String count, String source, boolean adClose, boolean isApp) {
                                if (!success) {
                                    ToastHelper.show(BaseApplication.getHostContext(), "", Toast.LENGTH_LONG);
                                    if (callback != null && GlobalConfig.getInstance().getChannel().equals("")) {
                                        callback.onReject();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onRewardGranted(rewardId, count, source, adClose, isApp, true);
                                    }
                                }
                            }

                            @Override
                            public void onAdShow(String tag) {
                                HashMap<String, String> attr = new HashMap<>();
                                attr.put("dialogType", "gold");
                                EventTracker.track("b_show_video", attr);
                            }

                            @Override
                            public void onAdClick(String tag) {

                            }

                            @Override
                            public void onAdClose(String tag) {

                            }
                        }, AdManager.getForcedSlot(), null, "观看完整视频<br>获得大额<font color=#E84A5E>奖励</font>", "app_red_forced_video_count");
                    } else {
                        if (callback != null) {
                            callback.onAccept();
                        }
                    }
                    if (barrageView != null) {
                        barrageView.stop();
                    }
                    roundEndDialog.dismiss();
                }
            });
            roundEndDialog.show();
        }catch (Exception e){
            Logger3.d("DialogHelper", ">>>>cancelCountDownTimer e >>>> "+e);
        }
    }

    /**
     * Dismisses the held dialog but leaves the field set, so later calls dismiss the same, already
     * closed, instance again.
     */
    public static void dismissPendingDialog() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    /**
     * Shows a full-screen, non-cancelable rules dialog whose text comes from the clock_in_rule
     * resource; only the close view dismisses it.
     */
    public static void showClockInRuleDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_clock_in_rule);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView rule = (TextView) dialog.findViewById(R.id.tv_rule);
        rule.setText(context.getResources().getString(R.string.clock_in_rule));

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plays the sound and shows a full-screen, non-cancelable success dialog, returning it. Type 1
     * uses the first-withdraw layout and tracks show_guide with guide_id 11. Other types pick the
     * icon from extract. The button posts key_first_page and, for type 1, marks the new-user
     * withdrawal and posts the guide tip, then dismisses.
     */
    public static Dialog showWithdrawSuccessDialog(Context context, final int type, double cash, String extract) {
        EventTracker.track("u_show_with_success_dialog", null);
        SoundPlayer.getInstance().play(context, R.raw.open_round);
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        if (type == 1) {
            dialog.setContentView(R.layout.dialog_withdraw_success_first);
            Map<String, String> attrs = new HashMap<>();
            attrs.put("guide_id", "11");
            EventTracker.track("show_guide", attrs);

        } else {
            dialog.setContentView(R.layout.dialog_withdraw_success);

        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView rewardTv = dialog.findViewById(R.id.tv_reward);
        TextView descTv = (TextView) dialog.findViewById(R.id.tv_desc);
        ImageView redIcon = (ImageView) dialog.findViewById(R.id.red_icon);
        // Cash uses Double's default text, so 1.0 is shown as "1.0".
        rewardTv.setText(cash + "");
        if (type != 1) {
            // extract is read only when type is not 1: normal_extract selects the red icon and any
            // other value selects the gold icon.
            if (extract.equals("normal_extract")){
                redIcon.setBackgroundResource(R.drawable.task_red_icon);
            }else {
                redIcon.setBackgroundResource(R.drawable.dialog_gold_with);
            }
        }
        final TextView tvBtn = (TextView) dialog.findViewById(R.id.tv_btn);

        tvBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        tvBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        tvBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventPoster.postMessage("key_first_page");
                                if (type == 1) {
                                    // newUserWithdrawn is set before the ROUND_TIP message, so
                                    // listeners reacting to the guide tip see the flag already
                                    // true.
                                    AccountManager.getInstance().newUserWithdrawn = true;
                                    MessageBus.getInstance().post(new MessageEvent(MessageEvent.ROUND_TIP, RoundView.guideTipText));
                                }
                                dialog.dismiss();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showNewUserGuideDialog(Context context) {
        // Shows a full-screen, non-cancelable new-user guide with RemoteConfig.noviceReward as its
        // reward text, tracks it, and returns it. Its button posts a type 4 LottieRedMessageEvent
        // carrying the current cash amount and zero gold, then dismisses.
        Logger3.d(">>>>>showNewsGuideDialog ");
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.guide_new_user_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//显示沉浸式
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);

        TextView rewardTv = dialog.findViewById(R.id.tv_reward);
        rewardTv.setText(RemoteConfig.noviceReward);
        EventTracker.track("u_show_new_guide_word_dialog", null);
        Map<String, String> attrs = new HashMap<>();
        attrs.put("guide_id", "1");
        EventTracker.track("show_guide", attrs);
        final ImageView tvBtn = dialog.findViewById(R.id.iv_btn);

        tvBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvBtn.animate()
                                .scaleX(0.8f)
                                .scaleY(0.8f)
                                .setDuration(100)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        tvBtn.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                        tvBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MessageBus.getInstance().post(new LottieRedMessageEvent(4, AccountManager.getInstance().getCashAmount(), 0L));
                                dialog.dismiss();
                            }
                        }, 100);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The dialog was created in this call, so it is never showing yet, and show() always runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Shows a dialog that neither back nor an outside touch can close. No listener is wired and no
     * reference is returned, so this method gives the caller no way to close it.
     */
    public static void showRunningVirtualDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.running_virtual_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The top-activity check sits outside the try, so an exception there reaches the caller;
     * sound, inflation and toast failures inside are logged. Cash is scaled by 10000 and
     * truncated, so 0.05 shows "+500". Zero cash leaves the layout's default text, and the toast
     * uses LENGTH_LONG.
     */
    public static void showRedRewardToast(Context context,double cash) {
        if (ActivityStack.getInstance().getTopActivity() != null
                && !ActivityStack.getInstance().getTopActivity()
                .isDestroyed() && !ActivityStack.getInstance().getTopActivity()
                .isFinishing()) {
            try {
                SoundPlayer.getInstance().play(context, R.raw.get_reward);
                Toast toast = new Toast(BaseApplication.getContext());
                View view = LayoutInflater.from(ActivityStack.getInstance().getTopActivity()).inflate(R.layout.red_toast_show,
                        null);
                TextView desc = view.findViewById(R.id.tv_toast_cash);
                Logger3.d("showRewardToast>>>>>>>> cash "+cash);
                if(cash != 0){
                    desc.setText("+"+new Double((cash)*10000.0).intValue());
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                Logger3.d("showRewardToast>>>>>>>>Exception e "+e);
            }

        }
    }


    /**
     * Shows a full-screen, non-cancelable countdown of remainTime milliseconds, displayed as
     * HH:MM:SS. The timer lives in a one-element array so the dismiss listener can cancel it and
     * clear the reference. Both the close and the make-money buttons dismiss; the latter first
     * posts key_first_page.
     */
    public static void showCountDownDialog(final Context context, long remainTime) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_count_down);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView countDownTextView = (TextView) dialog.findViewById(R.id.count_down_tv);
        final CountDownTimer[] countDownTimer = new CountDownTimer[]{new CountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Below one second the text is cleared, but the formatting branch below still runs
                // when the activity is alive and overwrites it. For example, 800 ms left ends up
                // showing "00:00:00".
                if (millisUntilFinished < 1000){
                    countDownTextView.setText("");
                }
                // Casts context to Activity on every tick, so the caller must pass an Activity;
                // any other context throws on the first tick.
                if (!((Activity) context).isFinishing()) {
                    String countDownStr = "";
                    // Whole days are removed first. For example, 90061000 ms is one day plus
                    // 3661000 ms, which gives hour 1, then 61000 ms left, so minute 1 and second
                    // 1, shown as "01:01:01".
                    long temp = millisUntilFinished - 86400000 * (millisUntilFinished / 86400000); // 去除天
                    long hour = temp / 3600000;

                    temp = temp - hour * 3600000;
                    long minute = temp / 60000;

                    temp = temp - minute * 60000;
                    long second = temp / 1000;
                    // Each field is padded to two digits, so 5 minutes shows as "05". Hours stay
                    // below 24 because whole days were removed above.
                    String minuteStr = (minute < 10) ? "0" + minute : "" + minute;
                    String secondStr = (second < 10) ? "0" + second : "" + second;
                    String hourStr = (hour < 10) ? "0" + hour : "" + hour;
                    countDownStr = hourStr + ":" + minuteStr + ":" + secondStr;
                    countDownTextView.setText(countDownStr);
                 }
            }

            @Override
            public void onFinish() {



            }
        }};
        countDownTimer[0].start();
        // Cancelling on dismiss stops ticks from updating a closed dialog. Nulling the slot makes
        // a repeated dismissal skip the cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countDownTimer[0] != null) {
                    countDownTimer[0].cancel();
                    countDownTimer[0] = null;
                }

            }
        });

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.make_money_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts key_first_page before dismissing, like the other buttons that route back
                // to the first page.
                EventPoster.postMessage("key_first_page");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
