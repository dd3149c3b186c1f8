package com.wellatro.newssdk.libraries.bra;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the news SDK's list row base: a RecyclerView row told when it is attached to and
 * detached from the window.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
