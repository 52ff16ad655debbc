/*
 * Supplies a RecyclerView with a fixed list of four data categories, each row showing a title.
 * Tapping a row posts DataHeaderClicked carrying that row's Header. A listener can then call
 * newFragmentInstance, which picks the detail fragment from the header's fragment name.
 */
package com.client.irrigerconnect.features.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.DataHeaderClicked;
import com.client.irrigerconnect.features.data.flags.DataFlagsFragment;
import com.client.irrigerconnect.features.data.irrigation.DataIrrigationFragment;
import com.client.irrigerconnect.features.data.precipitation.DataPrecipitationFragment;
import com.client.irrigerconnect.features.data.soilmoisture.DataSoilMoistureFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataHeadersAdapter extends RecyclerView.Adapter<DataHeadersAdapter.TabViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * Filled once by updateHeaders; the order of the list is the order of the rows.
     */
    private final List<Header> headers;

    DataHeadersAdapter(final Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.headers = new ArrayList<>();
        // Safe here because getItemId returns the position and the list never changes order after
        // construction.
        this.setHasStableIds(true);
        updateHeaders();
    }

    private void updateHeaders() {
        this.headers.clear();
        this.headers.add(new Header(this.context.getString(R.string.data_title_tab_irrigation),
                Header.DATA_IRRIAGATION_FRAGMENT));
        this.headers.add(new Header(this.context.getString(R.string.data_title_tab_soil_moisture),
                Header.DATA_SOIL_MOISTURE_FRAGMENT));
        this.headers.add(new Header(this.context.getString(R.string.data_title_tab_precipitation),
                Header.DATA_PRECIPITATION_FRAGMENT));
        this.headers.add(new Header(this.context.getString(R.string.data_title_tab_flag),
                Header.DATA_FLAGS_FRAGMENT));
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                            int viewType) {

        View view = this.inflater
                .inflate(R.layout.adapter_data_headers_row, parent, false);

        return new TabViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder,
                                 int position) {
        // The header is captured per bind, so a recycled row always posts the header it is
        // currently showing.
        final Header h = this.headers.get(position);
        holder.tvTitle.setText(h.titleHeader);

        holder.rootView.setOnClickListener(v -> EventBus.getDefault().post(
                new DataHeaderClicked(h)
        ));
    }

    @Override
    public int getItemCount() {
        return this.headers.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which works because the header list is fixed.
        return position;
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        AppCompatTextView tvTitle;

        TabViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tvTitle = this.rootView.findViewById(R.id.tv_settings_row_title);
        }
    }

    /**
     * Pairs a shown title with a key that picks the detail fragment.
     */
    public static class Header {

        /**
         * These keys exist only so that newFragmentInstance can match on them; the constructor
         * receives one of them for each row.
         */
        private static final String DATA_IRRIAGATION_FRAGMENT = "DataIrrigationFragment";
        private static final String DATA_SOIL_MOISTURE_FRAGMENT = "DataSoilMoistureFragment";
        private static final String DATA_PRECIPITATION_FRAGMENT = "DataPrecipitationFragment";
        private static final String DATA_FLAGS_FRAGMENT = "DataFlagsFragment";

        /**
         * Read by DataFragment to title the detail screen once it is open.
         */
        String titleHeader;

        public String fragmentName;

        Header(final String titleHeader, final String fragmentName) {
            this.titleHeader = titleHeader;
            this.fragmentName = fragmentName;
        }

        /**
         * Builds a new fragment on each call. A name that matches none of the four keys returns
         * null.
         */
        public Fragment newFragmentInstance() {
            switch (fragmentName) {
                case DATA_IRRIAGATION_FRAGMENT:
                    return DataIrrigationFragment.newInstance();
                case DATA_SOIL_MOISTURE_FRAGMENT:
                    return DataSoilMoistureFragment.newInstance();
                case DATA_PRECIPITATION_FRAGMENT:
                    return DataPrecipitationFragment.newInstance();
                case DATA_FLAGS_FRAGMENT:
                    return DataFlagsFragment.newInstance();
            }
            return null;
        }
    }

}
