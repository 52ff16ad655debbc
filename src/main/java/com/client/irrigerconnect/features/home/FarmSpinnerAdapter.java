/*
 * Adapts a RealmList of farms for a Spinner. One layout is inflated for the closed spinner and
 * another for its dropdown, and each gets the farm name as its text.
 */
package com.client.irrigerconnect.features.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.model.data.Farm;

import io.realm.RealmList;

/**
 * The user's farms in the home's toolbar spinner; the item id is the farm id.
 */
public class FarmSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final RealmList<Farm> farms;

    public FarmSpinnerAdapter(Context context, RealmList<Farm> farms) {
        this.inflater = LayoutInflater.from(context);
        this.farms = farms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a position.
        return farms == null ? 0 : farms.size();
    }

    @Override
    public Farm getItem(int position) {
        return farms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getFarmId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(R.layout.adapter_farm_spinner_row, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(R.layout.adapter_farm_spinner_dropdown_row, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        // Both layouts must have a TextView as root because the view is cast directly. A recycled
        // convertView is reused as it is, and only its text is replaced.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(getItem(position).getName());
        return view;
    }
}
