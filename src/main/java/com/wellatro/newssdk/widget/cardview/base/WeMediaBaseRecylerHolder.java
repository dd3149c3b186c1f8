/*
 * Plain list view holder whose generic findItemView lets subclasses fetch child views of the item
 * without casting.
 */
package com.wellatro.newssdk.widget.cardview.base;

import android.view.View;

import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

public class WeMediaBaseRecylerHolder extends BaseViewHolder {

    public WeMediaBaseRecylerHolder(View itemView) {
        super(itemView);
    }

    protected <V extends View> V findItemView(int id) {
        return itemView.findViewById(id);
    }
}
