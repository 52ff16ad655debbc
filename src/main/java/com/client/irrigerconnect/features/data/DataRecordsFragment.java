/*
 * Lists every field of the parent's farm with a check box that tells whether a record exists for
 * the parent's day. Each row reads its record from Realm. Check, uncheck and delete change only
 * the adapter's offline map. save writes that map to Realm in one transaction and asks SyncManager
 * to sync. Subclasses supply the record class, its id field, the labels and the analytics name.
 * EventBus events clear or redraw the rows while the fragment is started.
 */
package com.client.irrigerconnect.features.data;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.DataDateChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.FieldDayRecord;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.sync.SyncManager;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.evnenix.library.CircleCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmRecyclerViewAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A data section whose records only mark a field on a day (irrigation, precipitation, flag),
 * built like DataSoilMoistureFragment: one row per field for the parent's day, edits kept per
 * position until saved offline for the sync.
 */
public abstract class DataRecordsFragment<T extends RealmObject & FieldDayRecord> extends BaseHomeFragment {

    private Farm farm;
    /**
     * The parent fragment; it supplies the farm id and the day that every query and every new
     * record uses.
     */
    private IDataGetter infoGetter;
    private RecordsAdapter adapter;

    protected abstract Class<T> recordClass();

    /** Primary-key field name of the record class. */
    protected abstract String idField();

    protected abstract T newRecord();

    /** Label of the row's check box. */
    protected abstract int checkLabel();

    protected abstract int deleteTitle();

    /** Name of the record in the analytics event. */
    protected abstract String eventName();

    /**
     * onCreate rejects a fragment without arguments, so the factories pass each new instance
     * through here to give it an empty bundle.
     */
    protected static <F extends DataRecordsFragment<?>> F withArguments(F fragment) {
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException(getClass().getSimpleName() + " initialized without arguments");
        }
        // The parent fragment must implement IDataGetter; any other parent fails here with a
        // ClassCastException.
        infoGetter = (IDataGetter) getParentFragment();
        farmId = infoGetter.getFarmId();
        farm = FarmDAO.getFarm(realm, farmId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_records, container, false);
        User user = UserDAO.getUserFromRealm(realm);
        adapter = new RecordsAdapter(farm.getFields());
        RecyclerView rvFields = view.findViewById(R.id.rv_data_records_fields);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFields.setLayoutManager(layoutManager);
        rvFields.addItemDecoration(new DividerItemDecoration(rvFields.getContext(), layoutManager.getOrientation()));
        rvFields.setAdapter(adapter);

        FloatingActionButton fabSave = view.findViewById(R.id.fab_data_records_save);
        // With permission 2 the save button is hidden, which leaves no way to store edits from
        // this screen.
        if (user.getPermission() == 2) {
            fabSave.setVisibility(View.GONE);
        }
        fabSave.setOnClickListener(v -> save());
        return view;
    }

    private void save() {
        // Unsaved edits, one for each row touched since the last save, farm change or date change.
        List<T> records = Utils.sparseArrayToList(adapter.offline);
        // All edits are written in a single transaction, delete-requested ones included, and those
        // stay as records flagged for the sync.
        realm.executeTransaction(realm -> realm.insertOrUpdate(records));
        // An empty save still logs the event with a count of 0 and still requests a sync, but
        // shows no toast.
        if (!records.isEmpty()) {
            Toast.makeText(getContext(), R.string.saved_data_offline_successfully, Toast.LENGTH_LONG).show();
        }
        Answers.getInstance().logCustom(new CustomEvent("Dados - Salvar/Deletar " + eventName()).putCustomAttribute("Quantidade", records.size()));
        adapter.offline.clear();
        // The redraw after clearing makes each row read the stored record instead of the discarded
        // edit.
        adapter.notifyDataSetChanged();
        SyncManager.requestSync();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the fragment is stopped are not
        // received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setFarm(Farm farm) {
        this.farm = farm;
        farmId = farm.getFarmId();
        adapter.setFields(farm.getFields());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChanged(DataDateChanged event) {
        // Edits belong to the previous day, so they are discarded; the redraw loads each row for
        // the new day through getRecordFromDB.
        adapter.offline.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserConfigurationChanged(ConfigurationChanged event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        setFarm(event.farm);
    }

    /**
     * The day's record of a field: "||" ids wait for upload, "|" ids are synced.
     */
    private T getRecordFromDB(boolean isOffline, long fieldId) {
        // Formatted in UTC, so a record matches only if its id carries the UTC calendar day.
        String day = DateUtils.getUTCDateFormatter("yyyy-MM-dd").format(infoGetter.getDate().getTime());
        // For field 12 the offline pattern is "12||", the day, then any tail; the synced pattern
        // is "12|" and the day, which an id starting "12||" cannot match because the day must
        // follow a single bar. The first hit is returned, or null.
        return realm.where(recordClass())
                .like(idField(), fieldId + (isOffline ? "||" : "|") + day + "*")
                .equalTo("fieldId", fieldId)
                .equalTo("isUploadNeeded", isOffline)
                .findFirst();
    }

    class RecordsAdapter extends RealmRecyclerViewAdapter<Field, RecordHolder> {
        /** Unsaved edits by row position. */
        final SparseArray<T> offline = new SparseArray<>();
        /**
         * Kept alongside the base adapter's data because binding and counting read it directly.
         */
        private RealmList<Field> fields;

        RecordsAdapter(RealmList<Field> fields) {
            // Passing true lets the base adapter redraw itself when the Realm list changes.
            super(fields, true);
            this.fields = fields;
        }

        /** updateData moves the base adapter's change listener to the new list, and redraws. */
        void setFields(RealmList<Field> fields) {
            this.fields = fields;
            // Edits are keyed by position, so they are dropped whenever the list they index is
            // replaced.
            offline.clear();
            updateData(fields);
        }

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(getLayoutInflater().inflate(R.layout.adapter_rv_data_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            Field field = fields.get(position);
            holder.tvTitle.setText(field.getName());
            holder.tvLabel.setText(checkLabel());
            T record = offline.get(position);
            if (record == null) {
                record = getRecordFromDB(true, field.getFieldId());
                if (record == null) {
                    record = getRecordFromDB(false, field.getFieldId());
                }
            }
            // A record flagged for deletion counts as absent. Example: after a confirmed delete,
            // the row's edit is a delete-requested record, so a redraw shows the box unchecked.
            holder.cbRecord.setChecked(record != null && !record.isDeleteFromServerRequested());
            // The listener is set on every bind, so a recycled holder acts on the field it was
            // just bound to.
            holder.cbRecord.setListener(isChecked -> {
                if (isChecked) {
                    // The position is read at click time, so the edit lands on the row's current
                    // position. Checking adds a new record; unchecking only drops the unsaved edit
                    // and requests no deletion.
                    offline.put(holder.getAdapterPosition(), newRecord(field, false));
                } else {
                    offline.remove(holder.getAdapterPosition());
                }
            });
            // One dialog is built per bind and shown by the delete button. Confirming stores a
            // delete-requested record for this field and unchecks the box.
            AlertDialog dialog = new AlertDialog.Builder(holder.itemView.getContext())
                    .setTitle(deleteTitle())
                    .setMessage(R.string.adapter_data_alert_msg_delete_confirmation)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        offline.put(holder.getAdapterPosition(), newRecord(field, true));
                        holder.cbRecord.setChecked(false);
                    })
                    .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                    .create();
            holder.ibDelete.setOnClickListener(v -> dialog.show());
        }

        /**
         * Every new record is flagged for upload and dated with the parent's day. Its sync id is
         * the field id, "||" and the UTC date and time, for field 12 "12||" followed by
         * "yyyy-MM-dd HH:mm:ss".
         */
        private T newRecord(Field field, boolean isDeleteRequested) {
            T record = DataRecordsFragment.this.newRecord();
            record.setFieldId(field.getFieldId());
            record.setDate(infoGetter.getDate());
            record.setSyncId(field.getFieldId() + "||" + DateUtils.getUTCDateFormatter("yyyy-MM-dd HH:mm:ss").format(infoGetter.getDate().getTime()));
            record.setUploadNeeded(true);
            record.setDeleteFromServerRequested(isDeleteRequested);
            return record;
        }

        @Override
        public int getItemCount() {
            return fields.size();
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView tvTitle;
        final AppCompatTextView tvLabel;
        final CircleCheckBox cbRecord;
        final ImageButton ibDelete;

        RecordHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_adapter_data_record_field_title);
            tvLabel = itemView.findViewById(R.id.tv_adapter_data_record_label);
            cbRecord = itemView.findViewById(R.id.cb_adapter_data_record);
            ibDelete = itemView.findViewById(R.id.ib_adapter_data_record_delete);
        }
    }
}
