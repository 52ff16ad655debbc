package com.client.irrigerconnect.common.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int latestValidPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setLatestValidPosition(int position) {
        if (position != RecyclerView.NO_POSITION) {
            latestValidPosition = position;
        }
    }
}
