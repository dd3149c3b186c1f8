/*
 * Caches the child views of an inflated ad item so they are looked up once. The base type holds
 * the title, description, logo and action views, and each nested subclass fills those from the
 * given itemView and adds its own images.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

public class AdViewHolder {
    public TextView mTitle;
    public TextView mDescription;
    public ImageView mLogo;
    public TextView mAction;

    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;
        /**
         * Small and large items share the same ids, including R.id.image, and differ only in the
         * field the image lands in; findViewById returns null for any id missing from the layout.
         */
        public SmallAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mSmallImage = itemView.findViewById(R.id.image);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
        }

    }
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;
        public LargeAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mLargeImage = itemView.findViewById(R.id.image);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
        }
    }

    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;
        /**
         * Expects three image ids, image1 to image3, in place of the single image id.
         */
        public GroupAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mGroupImage1 = itemView.findViewById(R.id.image1);
            mGroupImage2 = itemView.findViewById(R.id.image2);
            mGroupImage3 = itemView.findViewById(R.id.image3);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
        }
    }
}
