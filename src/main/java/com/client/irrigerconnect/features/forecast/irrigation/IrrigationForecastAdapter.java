/*
 * Binds a Realm query of fields to RecyclerView rows: each row gets the field name, a colour strip
 * taken from the field's first irrigation forecast, and one inflated day view per forecast with
 * its severity icon and date. The results can be swapped through setFields or re-sorted through
 * sort, and each is followed by a full refresh. A null result set gives an empty list.
 */
package com.client.irrigerconnect.features.forecast.irrigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.features.sort.IrrigationSortOptions;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.ModelHelper;

import io.realm.RealmResults;

/**
 * One row per field: its name, coloured by the first forecast day, and an icon per forecast day.
 */
public class IrrigationForecastAdapter extends RecyclerView.Adapter<IrrigationForecastAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final User user;
    /**
     * Null until a query is supplied. getItemCount then reports 0, so getItemId and
     * onBindViewHolder, which read this field without a check, are never reached.
     */
    private RealmResults<Field> fields;

    public IrrigationForecastAdapter(LayoutInflater inflater, User user, @Nullable RealmResults<Field> fields) {
        this.inflater = inflater;
        this.user = user;
        this.fields = fields;
    }

    public void setFields(RealmResults<Field> fields) {
        this.fields = fields;
        notifyDataSetChanged();
    }

    public void sort(IrrigationSortOptions sortOptions) {
        if (fields == null) {
            return;
        }
        // Realm's sort returns a new sorted RealmResults instead of reordering this one, so the
        // field is replaced. A later setFields discards the chosen order.
        fields = fields.sort(sortOptions.getFieldName(), sortOptions.getOrder());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return fields.get(position).getFieldId();
    }

    @Override
    public int getItemCount() {
        return fields == null ? 0 : fields.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_rv_irrigation_forecast_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Field field = fields.get(position);
        holder.tvName.setText(field.getName());
        // first(null) yields null instead of throwing when the field has no forecasts, which
        // leaves ModelHelper to pick the colour for that case.
        holder.vSeverity.setBackgroundColor(ModelHelper.getColorForIrrigationForecast(field.getIrrigationForecasts().first(null)));

        // A recycled holder still carries the day views of the row it showed before. Clearing them
        // first keeps the number of day views equal to this field's forecasts.
        holder.llDays.removeAllViews();
        for (IrrigationForecast forecast : field.getIrrigationForecasts()) {
            View day = inflater.inflate(R.layout.adapter_rv_irrigation_forecast_day, holder.llDays, false);
            ModelHelper.setDrawableSeverityUsingIrrigationForecast(forecast,
                    day.findViewById(R.id.iv_adapter_irrigation_forecast_day_severity));
            // A forecast without a date leaves the date view as it was inflated.
            if (forecast.getDate() != null) {
                ((AppCompatTextView) day.findViewById(R.id.tv_adapter_irrigation_forecast_day_date)).setText(
                        DateUtils.getUTCDateFormatter(user.getDataFormat(false, true)).format(forecast.getDate()));
            }
            holder.llDays.addView(day);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View vSeverity;
        final AppCompatTextView tvName;
        final LinearLayout llDays;

        ViewHolder(View itemView) {
            super(itemView);
            vSeverity = itemView.findViewById(R.id.v_adapter_irrigation_forecast_severity);
            tvName = itemView.findViewById(R.id.tv_adapter_irrigation_forecast_field_name);
            llDays = itemView.findViewById(R.id.ll_adapter_irrigation_forecast_days);
        }
    }
}
