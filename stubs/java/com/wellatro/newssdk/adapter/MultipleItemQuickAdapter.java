package com.wellatro.newssdk.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the news SDK's list adapter base: its rows' items, one of which a row may remove.
 */
public abstract class MultipleItemQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final List<T> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }
}
