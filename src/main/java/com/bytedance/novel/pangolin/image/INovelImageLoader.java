/*
 * Contract for loading the image at a URL into a given ImageView.
 */
package com.bytedance.novel.pangolin.image;

import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface INovelImageLoader {
    void loadImage(String url, ImageView imageView);
}
