package com.client.irrigerconnect.common.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** RecyclerViewAdapter reports each bound position; no holder of this app keeps it. */
    public void setLatestValidPosition(int position) {
    }
}
