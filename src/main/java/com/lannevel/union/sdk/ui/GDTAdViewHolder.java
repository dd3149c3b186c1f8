/*
 * Caches item views for native ads rendered with the com.qq.e.ads native library. The base holds
 * the text, logo and action views plus an ad group and the library's NativeAdContainer. Each
 * nested subclass resolves all of them from the given itemView and adds its own media view, so
 * every layout used with these holders needs the ad_group and native_ad_container ids.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class GDTAdViewHolder {
    public TextView mTitle;
    public TextView mDescription;
    public ImageView mLogo;
    public TextView mAction;

    /**
     * Filled from R.id.ad_group in every subclass.
     */
    public ViewGroup mAdGroup;
    /**
     * Filled from R.id.native_ad_container; the generic lookup casts to the field type, so the
     * view under that id must be a NativeAdContainer or the assignment fails at run time.
     */
    public NativeAdContainer mContainer;

    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public ImageView mSmallImage;
        /**
         * Small and large holders both read R.id.image and differ only in which field keeps it.
         */
        public SmallAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mSmallImage = itemView.findViewById(R.id.image);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
            mAdGroup = itemView.findViewById(R.id.ad_group);
            mContainer = itemView.findViewById(R.id.native_ad_container);
        }

    }
    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;
        public LargeAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mLargeImage = itemView.findViewById(R.id.image);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
            mAdGroup = itemView.findViewById(R.id.ad_group);
            mContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }

    public static class VideoAdViewHolder extends GDTAdViewHolder {
        /**
         * Read from R.id.video as the library's MediaView instead of an ImageView, for video ads.
         */
        public MediaView mVideo;
        public VideoAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mVideo = itemView.findViewById(R.id.video);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
            mAdGroup = itemView.findViewById(R.id.ad_group);
            mContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }

    public static class GroupAdViewHolder extends GDTAdViewHolder {
        /**
         * Group items take three images from image1, image2 and image3.
         */
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;
        public GroupAdViewHolder(View itemView) {
            mTitle = itemView.findViewById(R.id.title);
            mDescription = itemView.findViewById(R.id.desc);
            mGroupImage1 = itemView.findViewById(R.id.image1);
            mGroupImage2 = itemView.findViewById(R.id.image2);
            mGroupImage3 = itemView.findViewById(R.id.image3);
            mLogo = itemView.findViewById(R.id.logo);
            mAction = itemView.findViewById(R.id.action);
            mAdGroup = itemView.findViewById(R.id.ad_group);
            mContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }
}
