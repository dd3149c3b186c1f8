package com.drameria.kan.home.me.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cwei.duodu.R;
import com.drameria.kan.home.me.cash.ExtraCashEntity.DataBean.ExtractCashBean.ExtractListBean;

import java.util.List;

/**
 * The cash withdraw grid: one cell per option with its amount; the selected cell is highlighted
 * and a tap hands its position to the listener.
 */
public class CashingInfoAdapter extends RecyclerView.Adapter<CashingInfoAdapter.ViewHolder> {

    private Context context;
    private List<? extends ExtractListBean> list;
    private int selectedIndex = -1;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CashingInfoAdapter(Context context, List<? extends ExtractListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Highlights the cell at the index; -1 highlights none.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.amountText.setText(list.get(position).getAmount() + "元");
        holder.amountText.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;

        ViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }
}
