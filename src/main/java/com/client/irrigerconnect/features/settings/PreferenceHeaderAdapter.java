/*
 * Binds a list of Header values to rows showing an icon and a title. Each Header holds an icon, a
 * title and the Fragment for that section. A tap sends the row's Header itself, so the receiver
 * gets the fragment to show from it.
 */
package com.client.irrigerconnect.features.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.SettingHeaderClicked;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings sections. A tap posts SettingHeaderClicked, which SettingsActivity handles.
 */
public class PreferenceHeaderAdapter extends RecyclerView.Adapter<PreferenceHeaderAdapter.HeaderViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference and the item count is read from it, so any change to
     * that list must be followed by a notify call.
     */
    private final List<Header> headers;

    public PreferenceHeaderAdapter(LayoutInflater inflater, List<Header> headers) {
        this.inflater = inflater;
        this.headers = headers;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderViewHolder(inflater.inflate(R.layout.adapter_settings_headers_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
        final Header h = headers.get(position);
        holder.ivIcon.setImageResource(h.iconRes);
        holder.tvTitle.setText(h.titleHeader);
        // The listener is set again on every bind, so a recycled row posts the header of its new
        // position; the event goes to EventBus's default bus.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SettingHeaderClicked(h)));
    }

    @Override
    public int getItemCount() {
        return headers.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final ImageView ivIcon;
        final TextView tvTitle;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_settings_row_icon);
            tvTitle = itemView.findViewById(R.id.tv_settings_row_title);
        }
    }

    public static class Header {

        /**
         * Package-private, so only code in this package, such as the row binding, reads the icon.
         */
        final int iconRes;
        public final String titleHeader;
        public final Fragment preferenceFragment;

        public Header(int iconRes, String titleHeader, Fragment preferenceFragment) {
            this.iconRes = iconRes;
            this.titleHeader = titleHeader;
            this.preferenceFragment = preferenceFragment;
        }
    }
}
