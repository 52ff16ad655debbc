/*
 * Shows daily weather forecasts as cards, each with a date, maximum and minimum temperature,
 * rainfall and rain probability, formatted through the User's conversion helpers and unit labels.
 * The list and the probability switch are replaced through setters that rebind every card. Each
 * bind shows or hides the probability line according to the switch.
 */
package com.client.irrigerconnect.features.forecast.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.WeatherForecast;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per forecast day, in the user's units.
 */
public class WeatherForecastAdapter extends RecyclerView.Adapter<WeatherForecastAdapter.ViewHolder> {

    private final Context context;
    private final User user;
    /**
     * Starts empty so getItemCount returns 0 before any forecasts arrive. setWeatherForecasts
     * stores the caller's list itself, not a copy.
     */
    private List<WeatherForecast> weatherForecasts = new ArrayList<>();
    private boolean showWeatherProbability = true;

    public WeatherForecastAdapter(Context context, User user) {
        this.context = context;
        this.user = user;
    }

    public void setShowWeatherProbability(boolean showWeatherProbability) {
        this.showWeatherProbability = showWeatherProbability;
        // Every card is rebound so rows already on screen pick up the new visibility.
        notifyDataSetChanged();
    }

    public void setWeatherForecasts(List<WeatherForecast> weatherForecasts) {
        this.weatherForecasts = weatherForecasts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_rv_weather_forecast_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeatherForecast forecast = weatherForecasts.get(position);
        holder.tvDate.setText(DateUtils.getUTCDateFormatter(user.getDataFormat(false, false)).format(forecast.getDateTime()));
        // Both temperatures go through convert_C_to_F_IfNeeded with the same two numeric
        // arguments, so maximum and minimum are formatted alike. The unit label comes from the
        // same User, so value and label agree.
        holder.tvMaxTemperature.setText(context.getString(R.string.adapter_weather_forecast_max_temperature,
                user.convert_C_to_F_IfNeeded(forecast.getMaxTemperature(), 1, 0), user.getUnitC_F()));
        holder.tvMinTemperature.setText(context.getString(R.string.adapter_weather_forecast_min_temperature,
                user.convert_C_to_F_IfNeeded(forecast.getMinTemperature(), 1, 0), user.getUnitC_F()));
        // Rainfall has its own conversion, and its unit label is a string resource id, hence the
        // nested getString.
        holder.tvRainfall.setText(context.getString(R.string.adapter_weather_forecast_rainfall,
                user.convert_MM_to_Pol_IfNeeded(forecast.getRainfall(), 2, 0), context.getString(user.getUnitMM_Pol())));
        // Rain probability is passed as stored, with no unit conversion.
        holder.tvRainProbability.setText(context.getString(R.string.adapter_weather_forecast_rain_probability,
                forecast.getRainProbability()));
        // Visibility is set on every bind, not only when hiding, because a recycled card may
        // arrive with the state of its previous position.
        holder.tvRainProbability.setVisibility(showWeatherProbability ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return weatherForecasts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView tvDate;
        final AppCompatTextView tvMaxTemperature;
        final AppCompatTextView tvMinTemperature;
        final AppCompatTextView tvRainfall;
        final AppCompatTextView tvRainProbability;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_adapter_weather_forecast_date);
            tvMaxTemperature = itemView.findViewById(R.id.tv_adapter_weather_forecast_max_temperature);
            tvMinTemperature = itemView.findViewById(R.id.tv_adapter_weather_forecast_min_temperature);
            tvRainfall = itemView.findViewById(R.id.tv_adapter_weather_forecast_rainfall);
            tvRainProbability = itemView.findViewById(R.id.tv_adapter_weather_forecast_rain_probability);
        }
    }
}
