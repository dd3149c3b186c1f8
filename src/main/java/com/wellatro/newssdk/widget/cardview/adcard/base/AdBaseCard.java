/*
 * Binds one ad into a list row. The constructor gets an AdView from the subclass's createAdView
 * and links its dislike callback to removing this row from the adapter. bindAd pushes the AdData
 * into that view, moves the view's root into the row's container and tags the row with the data.
 * createAdView is called from this constructor, so a subclass's own field initializers have not
 * yet run when it executes.
 */
package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.R;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

import app.dialog.AdDataBindable;
import app.dialog.AdDislike;
import app.dialog.AdView;

public abstract class AdBaseCard extends BaseViewHolder implements View.OnTouchListener, LifecycleObserver {
    protected AdView adView;


    private ViewGroup adContainer;

    protected MultipleItemQuickAdapter adapter;

    public AdBaseCard(MultipleItemQuickAdapter mAdapter, View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.adcard_container);
        adapter = mAdapter;
        adView = createAdView(itemView);
        adView.setDislikeCallback(new AdDislike.DislikeListener() {
            @Override
            public void onDislike() {
                AdBaseCard.this.onDislike();
            }
        });

    }

    /**
     * Removes the row at the holder's current adapter position, so a dislike drops whichever row
     * this holder shows at that moment; nothing happens without an adapter.
     */
    private void onDislike() {
        if (adapter != null) {
            adapter.removeItem(getAdapterPosition());
        }
    }

    /**
     * 移除广告视图父布局中的所有子View
     */
    private void removeFromParent(View adView) {
        // Clears every child of the old parent, not only adView. Detaching is needed because
        // addView rejects a view that still has a parent.
        if (adView.getParent() == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
    }

    protected abstract AdView createAdView(View convertView);


    /**
     * 广告数据绑定
     */
    public void bindAd(AdData adData, String channelId) {
        if (adView instanceof AdDataBindable) {
            ((AdDataBindable) adView).bindAd(adData);
        }
        View adView = this.adView.getAdView();
        if (adView != null) {
            removeFromParent(adView);
            // The container is emptied first so a recycled row holds only the current ad view.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
        itemView.setTag(adData);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) motionEvent.getX();
                downY = (int) motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = (int) motionEvent.getX();
                upY = (int) motionEvent.getY();
                break;
        }
        return false;
    }

}
