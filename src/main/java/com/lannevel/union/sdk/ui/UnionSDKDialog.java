package com.lannevel.union.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import app.dialog.AdBuffRecycler;
import app.dialog.AdDownloadInfo;

public class UnionSDKDialog {

    /**
     * Builds the dialog but does not show it; the caller must call show(). The window belongs to
     * the current activity, so context is used only for resources and Glide loading.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener dialogBtnClickListener, AdDownloadInfo adInfo) {
        final Dialog dialog = new Dialog(UnionActivityUtils.getInstance().getCurrentActivity(), R.style.SDK_BASE_DIALOG);
        dialog.setContentView(R.layout.ad_download_dialog);
        // Zero decor padding together with MATCH_PARENT width lets the content span the full
        // screen width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        // Back presses and outside taps are ignored, so only the close or download button can
        // dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView ivLogoIcon = dialog.findViewById(R.id.ad_iv_logo_icon);
        TextView tv_app_name = dialog.findViewById(R.id.ad_tv_app_name);
        TextView tv_app_version = dialog.findViewById(R.id.ad_tv_app_version);
        TextView tv_company = dialog.findViewById(R.id.ad_tv_company);
        TextView tv_reward_desc = dialog.findViewById(R.id.ad_tv_reward_desc);
        if (adInfo != null) {
            tv_app_name.setText(adInfo.getAppName());
            // An empty version hides its view; the text is still set below either way.
            if (TextUtils.isEmpty(adInfo.getAppVersion())) {
                tv_app_version.setVisibility(View.GONE);
            } else {
                tv_app_version.setVisibility(View.VISIBLE);
            }
            tv_app_version.setText(adInfo.getAppVersion());
            tv_company.setText(adInfo.getCompanyName());
            Glide.with(context).load(adInfo.getIconUrl()).into(ivLogoIcon);
        }
        // The string resource is a format whose placeholder takes the host app name. This line
        // runs even when adInfo is null.
        tv_reward_desc.setText(String.format(context.getResources().getString(R.string.ad_download_desc), GlobalConfig.getAppName(context)));

        dialog.findViewById(R.id.ad_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogBtnClickListener != null) {
                    dialogBtnClickListener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.ad_btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the recycler is told of the confirmation,
                // and only then the listener.
                dialog.dismiss();
                AdBuffRecycler.onDownloadConfirmed();
                if (dialogBtnClickListener != null) {
                    dialogBtnClickListener.onDownload();
                }
            }
        });
        return dialog;

    }


    public interface OnDownloadDialogBtnClickListener {
        void onCancel();
        void onDownload();
    }

}
