/*
 * Shows one editable soil moisture row for each field on the chosen day, with an empty footer row
 * after the last field, and keeps the user's unsaved readings in memory keyed by adapter position.
 * Binding first clears a recycled row. It then fills the row from the in-memory entry, or else
 * from Realm (pending upload first, then synced), and attaches listeners. Grade spinners and
 * moisture text fields convert into each other through ModelHelper and the row's SoilLayer, and
 * the unit spinner recomputes the moisture texts. Every edit ends in setOfflineUmidade, which
 * rebuilds that position's SoilMoisture from the views. The caller collects the entries through
 * getSoilMoistureOfflineToSave, and changing the date or the field list drops them.
 */
package com.client.irrigerconnect.features.data.soilmoisture;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.common.widget.TextChangedOnFocus;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.SoilLayer;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.ModelHelper;
import com.evnenix.library.CircleCheckBox;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

public class DataSoilMoistureAdapter extends RealmRecyclerViewAdapter<Field, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    /**
     * Unsaved readings keyed by adapter position, not by field id, so anything that moves fields
     * to other positions must clear it, as setFields and setCurrentDate do. An entry may carry a
     * delete request in place of new values.
     */
    private final SparseArray<SoilMoisture> soil_moisturesOffline;
    private final LayoutInflater inflater;
    /**
     * Per-position flag for the missing-layers alert; a key that was never set reads as false, so
     * rows start with the alert hidden.
     */
    private final SparseBooleanArray missingMoistureFills = new SparseBooleanArray();
    private RealmList<Field> fields; //grupos de campos
    private Calendar currentDate;
    private final User user;
    private final Context context;
    private final Realm realm;
    /**
     * Formats currentDate with the yyyy-MM-dd pattern. The same string is the date part of the
     * soilMoistureId built in setOfflineUmidade and of the lookup patterns in getUmidadeFromDB, so
     * both must go through this formatter to match.
     */
    private final SimpleDateFormat utcDateFormat;


    DataSoilMoistureAdapter(LayoutInflater inflater, RealmList<Field> fields, User user, Calendar currentDate, Realm realm) {
        // With autoUpdate set to true, the base adapter redraws when the Realm list changes.
        super(fields, true);
        soil_moisturesOffline = new SparseArray<>();
        this.inflater = inflater;
        this.fields = fields;
        this.user = user;
        this.currentDate = currentDate;
        this.context = inflater.getContext();
        this.realm = realm;
        this.utcDateFormat = DateUtils.getUTCDateFormatter("yyyy-MM-dd");
        // Needs getItemId, which returns each field's id, so a row keeps its identity across
        // Realm-driven redraws.
        setHasStableIds(true);
    }

    /**
     * Returns the live map rather than a copy, so later edits keep changing it, and its keys are
     * positions in the current fields list.
     */
    SparseArray<SoilMoisture> getSoilMoistureOfflineToSave() {
        return soil_moisturesOffline;
    }

    /**
     * Entries belong to the previous day, so they are dropped, and the full redraw makes every row
     * reload from Realm for the new date.
     */
    void setCurrentDate(Calendar currentDate) {
        this.currentDate = currentDate;
        soil_moisturesOffline.clear();
        notifyDataSetChanged();
    }

    /**
     * Positions may now point at other fields, so stored edits are dropped. updateData also moves
     * the base adapter's change listener to the new list, and redraws.
     */
    public void setFields(RealmList<Field> fields) {
        this.fields = fields;
        soil_moisturesOffline.clear();
        updateData(fields);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.adapter_rv_data_footer_empty, parent, false));
        } else {
            View view = inflater.inflate(R.layout.adapter_rv_data_umidity_item, parent, false);
            return new SoilMoistureViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The footer has nothing to fill.
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) return;

        final SoilMoistureViewHolder soilMoistureViewHolder = (SoilMoistureViewHolder) holder;
        final Field field = fields.get(position);
        if (field == null) return;

        // Sorting by localId fixes the order that maps layer i to slot i of the row's spinner and
        // text arrays; the unit listener below receives the same sorted list, so both agree on
        // which layer each slot holds.
        RealmResults<SoilLayer> soilLayerResults = field.getSoil().getSoilLayers().sort("localId");
        int soilLayerSize = soilLayerResults.size();
        List<Runnable> viewInitializations = new ArrayList<>();
        // A recycled holder still shows the previous field's values and hidden layers, so
        // everything is cleared before loading. This reset must come before the values are loaded,
        // or the loaded values would be wiped.
        resetValues(soilMoistureViewHolder, soilLayerSize);
        soilMoistureViewHolder.tvTitleField.setText(field.getName());

        //Valores em memória têm prioridade; senão usa os pendentes de upload e depois os já sincronizados
        SoilMoisture soil_moistureOffline = soil_moisturesOffline.get(position, null);
        // getUmidadeFromDB(true) finds an entry still waiting for upload and
        // getUmidadeFromDB(false) a synced one. When neither exists the row stays blank from the
        // reset, and nothing is put into the in-memory map.
        if (soil_moistureOffline == null) {
            soil_moistureOffline= getUmidadeFromDB(true, field.getFieldId());
            if (soil_moistureOffline == null) {
                soil_moistureOffline= getUmidadeFromDB(false, field.getFieldId());
                if (soil_moistureOffline != null) {
                    setUmidadeValueIntoHolder(soilMoistureViewHolder, soil_moistureOffline);
                }
            } else {
                setUmidadeValueIntoHolder(soilMoistureViewHolder, soil_moistureOffline);
            }
        } else {
            setUmidadeValueIntoHolder(soilMoistureViewHolder, soil_moistureOffline);
        }
        // Listeners apenas para as camadas existentes no SoilLayer
        for (int i = 0; i < soilLayerSize; i++) {
            final SoilLayer soilLayer = soilLayerResults.get(i);
            // Each listener is tied to this holder, this layer's text field and its SoilLayer, so
            // the grade-to-moisture conversion uses the right layer's data.
            final NotaLayerSelected unidadeLayerSelected = new NotaLayerSelected(soilMoistureViewHolder, soilMoistureViewHolder.tvLayerValue[i], soilLayer);
            soilMoistureViewHolder.spLayer[i].setOnItemSelectedListener(unidadeLayerSelected);
            viewInitializations.add(unidadeLayerSelected::initialize);
            // Quando se altera o texto da umidade da camada, atualiza a nota no spinner
            soilMoistureViewHolder.tvLayerValue[i].setOnFocusChangeListener(new TextChangedOnFocus(
                    new SoilLayerSelectionCallback(this, soilLayer, soilMoistureViewHolder, unidadeLayerSelected, i), null));
        }
        // Slots past the field's layer count lose their listeners, so a recycled holder cannot
        // call back with the previous field's layers.
        for (int j = soilLayerSize; j < 12; j++) {
            soilMoistureViewHolder.spLayer[j].setOnItemSelectedListener(null);
            soilMoistureViewHolder.tvLayerValue[j].setOnFocusChangeListener(null);
        }

        // The unit listener gets the whole sorted layer list, because a unit change has to
        // recompute every graded layer's text.
        final OnItemSelected itemSelected = new OnItemSelected(soilMoistureViewHolder, soilLayerResults);
        viewInitializations.add(itemSelected::initialize);
        soilMoistureViewHolder.spMeasurementUnit.setOnItemSelectedListener(itemSelected);

        //Alterar o checkbox guarda os valores em memória
        soilMoistureViewHolder.cbUtilize.setListener(isChecked -> setOfflineUmidade(soilMoistureViewHolder, false));

        // Marca os listeners como inicializados depois das selecções feitas durante o bind
        new Handler().post(() -> {
            // Posting defers these flags until after this bind returns. Spinner selection events
            // from the setSelection calls above can reach the new listeners later through the
            // message queue, and each listener also drops its first event on its own.
            for (Runnable viewInitialization : viewInitializations) viewInitialization.run();
        });

        // Delete button
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.adapter_data_soilmoisture_alert_title_delete_soilmoisture);
        builder.setMessage(R.string.adapter_data_alert_msg_delete_confirmation);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            setOfflineUmidade(soilMoistureViewHolder, true);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) ->
                dialog.dismiss());
        AlertDialog dialog = builder.create();

        soilMoistureViewHolder.ibDelete.setOnClickListener(view -> dialog.show());

        // INVISIBLE rather than GONE keeps the alert's space, so the row height does not change
        // when the flag toggles.
        soilMoistureViewHolder.tvMissingLayerFilledAlert.setVisibility(missingMoistureFills.get(position, false) ? View.VISIBLE :
                View.INVISIBLE);
    }

    /**
     * When focus leaves a layer's text field, the typed moisture is converted back to a grade for
     * the current unit, and the matching spinner entry is selected. An emptied value selects the
     * placeholder grade, so the layer counts as not graded.
     */
    Unit onLayerSelected(SoilLayer soilLayer, SoilMoistureViewHolder soilMoistureViewHolder, NotaLayerSelected unidadeLayerSelected, int layerIndex, String text) {
        // Trimming makes a text of only spaces count as empty. Selecting position 0 fires the
        // grade listener, which clears the text and saves; for layer 1 that save drops the row's
        // entry.
        if (text.trim().isEmpty()) {
            soilMoistureViewHolder.spLayer[layerIndex].setSelection(0);
            return Unit.INSTANCE;
        }
        double sensoryValue = ModelHelper.getSensoryAnalysisReverse(ViewHelper.parseDouble(text), soilLayer,
                soilMoistureViewHolder.getSelectMeasurementUnit());
        // Without this one-shot skip, the grade listener would overwrite the typed value with the
        // moisture recomputed from the rounded grade. The flag re-arms on the next onItemSelected
        // of this layer.
        unidadeLayerSelected.temporaryDisableTextViewUpdate();
        // A reversed value of 2.5 selects position 4 (2.5 × 2 − 1).
        soilMoistureViewHolder.spLayer[layerIndex].setSelection(getSoilMoistureGradePosition(sensoryValue));
        return Unit.INSTANCE;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last field, matching the extra row counted by getItemCount.
        if (position == fields.size()) return VIEW_TYPE_FOOTER;
        else return VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {

        // The footer takes NO_ID, which no field id equals; an invalid Realm object falls back to
        // the position as its id.
        if (position >= fields.size()) return RecyclerView.NO_ID;

        Field itemData = fields.get(position);

        if (itemData != null && itemData.isValid())
            return itemData.getFieldId();

        return position;
    }

    /**
     * Clears one row so nothing from the previous field survives: every slot's text is emptied and
     * its grade set to the placeholder, the checkbox and unit are reset, and only the field's
     * layer containers are shown.
     */
    private void resetValues(@NonNull SoilMoistureViewHolder soilMoistureViewHolder, int size) {
        //Reset de valores
        for (int k = 0; k < soilMoistureViewHolder.tvLayerValue.length; k++) {
            soilMoistureViewHolder.tvLayerValue[k].setText("");
            // Position 0 is the placeholder grade, which the save logic treats as not graded.
            soilMoistureViewHolder.spLayer[k].setSelection(0);
            soilMoistureViewHolder.tvLayerValue[k].setVisibility(View.VISIBLE);
            soilMoistureViewHolder.tvLayerTitle[k].setVisibility(View.VISIBLE);
            soilMoistureViewHolder.spLayer[k].setVisibility(View.VISIBLE);
        }
        soilMoistureViewHolder.cbUtilize.setChecked(false);
        soilMoistureViewHolder.spMeasurementUnit.setSelection(0);
        //Definição das camadas -- desaparecer ou não
        for (int j = 12; j > 0; j--) {
            if (size < j) {
                soilMoistureViewHolder.vgLayer[j - 1].setVisibility(View.GONE);
            } else {
                soilMoistureViewHolder.vgLayer[j - 1].setVisibility(View.VISIBLE);
            }
        }
    }

    private SoilMoisture getUmidadeFromDB(boolean isOffline, long fieldId) {
        // Pending entries have ids of the form fieldId||date and synced ones fieldId|date. With
        // fieldId 42 the patterns become 42||<yyyy-MM-dd>* and 42|<yyyy-MM-dd>*, and because the
        // wildcard only follows the date, a pending id never matches the synced pattern.
        String UploadFlag = isOffline ? "|" + "|" : "|";
        String UTCDate = utcDateFormat.format(currentDate.getTime());
        String wildcardDate = UTCDate + "*";

        RealmQuery<SoilMoisture> query = realm.where(SoilMoisture.class);

        //Like SoilMoistureId <-- Concatenação de fieldId|date
        query.like("soilMoistureId", fieldId +
                UploadFlag + wildcardDate);
        //Like Date <--- Date only?
        query.like("date", wildcardDate + "*");
        //equalTo Field <-- SO sera possivel um dia de teste por campo
        query.equalTo("fieldId", fieldId);
        // The upload flag must agree with the id form chosen above, so each call returns only one
        // kind of entry.
        query.equalTo("isUploadNeeded", isOffline);
        // The newest entry wins, and findFirst returns null when nothing matches, which the bind
        // treats as no saved data.
        query.sort("date", Sort.DESCENDING);

        return query.findFirst();

    }

    private void setUmidadeValueIntoHolder(@NonNull SoilMoistureViewHolder soilMoistureViewHolder, SoilMoisture soilMoistureData) {
        // Fills spinners and texts from a stored entry. Null layers keep the placeholder and the
        // empty text set by resetValues.
        if (soilMoistureData == null) return;
        // Atualização da notaLayer através do seu valor Float no lado do spinner
        if (soilMoistureData.getSoilLayerUnit1() != null) {
            // Each stored grade maps to its spinner position through getSoilMoistureGradePosition,
            // so a grade of 3.0 selects position 5.
            soilMoistureViewHolder.spLayer[0].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit1()));
        }
        if (soilMoistureData.getSoilLayerUnit2() != null) {
            soilMoistureViewHolder.spLayer[1].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit2()));
        }
        if (soilMoistureData.getSoilLayerUnit3() != null) {
            soilMoistureViewHolder.spLayer[2].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit3()));
        }
        if (soilMoistureData.getSoilLayerUnit4() != null) {
            soilMoistureViewHolder.spLayer[3].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit4()));
        }
        if (soilMoistureData.getSoilLayerUnit5() != null) {
            soilMoistureViewHolder.spLayer[4].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit5()));
        }
        if (soilMoistureData.getSoilLayerUnit6() != null) {
            soilMoistureViewHolder.spLayer[5].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit6()));
        }
        if (soilMoistureData.getSoilLayerUnit7() != null) {
            soilMoistureViewHolder.spLayer[6].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit7()));
        }
        if (soilMoistureData.getSoilLayerUnit8() != null) {
            soilMoistureViewHolder.spLayer[7].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit8()));
        }
        if (soilMoistureData.getSoilLayerUnit9() != null) {
            soilMoistureViewHolder.spLayer[8].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit9()));
        }
        if (soilMoistureData.getSoilLayerUnit10() != null) {
            soilMoistureViewHolder.spLayer[9].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit10()));
        }
        if (soilMoistureData.getSoilLayerUnit11() != null) {
            soilMoistureViewHolder.spLayer[10].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit11()));
        }
        if (soilMoistureData.getSoilLayerUnit12() != null) {
            soilMoistureViewHolder.spLayer[11].setSelection(getSoilMoistureGradePosition(soilMoistureData.getSoilLayerUnit12()));
        }
        // The checkbox is checked only when utilize is exactly 1; any other value leaves
        // resetValues' unchecked state.
        if (soilMoistureData.getUtilize() != null && soilMoistureData.getUtilize() == 1) {
            soilMoistureViewHolder.cbUtilize.setChecked(true);
        }

        //Atualizar o valor das entradas pelo o seu valor numerico
        if (soilMoistureData.getSoilMoistureLayer1() != null) {
            // The text shows the stored moisture as saved, not a value recomputed from the grade,
            // so a typed value that does not match its grade exactly is kept.
            soilMoistureViewHolder.tvLayerValue[0].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer1(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer2() != null) {
            soilMoistureViewHolder.tvLayerValue[1].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer2(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer3() != null) {
            soilMoistureViewHolder.tvLayerValue[2].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer3(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer4() != null) {
            soilMoistureViewHolder.tvLayerValue[3].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer4(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer5() != null) {
            soilMoistureViewHolder.tvLayerValue[4].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer5(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer6() != null) {
            soilMoistureViewHolder.tvLayerValue[5].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer6(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer7() != null) {
            soilMoistureViewHolder.tvLayerValue[6].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer7(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer8() != null) {
            soilMoistureViewHolder.tvLayerValue[7].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer8(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer9() != null) {
            soilMoistureViewHolder.tvLayerValue[8].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer9(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer10() != null) {
            soilMoistureViewHolder.tvLayerValue[9].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer10(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer11() != null) {
            soilMoistureViewHolder.tvLayerValue[10].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer11(), 2, 1)));
        }
        if (soilMoistureData.getSoilMoistureLayer12() != null) {
            soilMoistureViewHolder.tvLayerValue[11].setText(context.getString(R.string.no_unit_number_format,
                    user.formatDecimals(soilMoistureData.getSoilMoistureLayer12(), 2, 1)));
        }
        //Unidade de medida

        soilMoistureViewHolder.spMeasurementUnit.setSelection(soilMoistureData.getMeasurementUnit());
    }

    private void setOfflineUmidade(@NonNull SoilMoistureViewHolder soilMoistureViewHolder, boolean isDeleteRequested) {
        // The position is read when the method is called, so listeners created at bind time act on
        // wherever the holder now is. A holder with no current adapter position saves nothing.
        int position = soilMoistureViewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;

        SoilMoisture soilMoistureData = soil_moisturesOffline.get(position, null);

        // A new entry is created for the field at this position; an existing one is updated in
        // place, keeping its id and date.
        if (soilMoistureData == null) {
            soilMoistureData = new SoilMoisture();
            Field field = fields.get(position);
            if (field == null) return;
            soilMoistureData.setFieldId(field.getFieldId());
            soilMoistureData.setDate(currentDate);
            // The double bar marks the id as pending, which is the form getUmidadeFromDB(true)
            // looks for. With fieldId 42 it reads 42||<yyyy-MM-dd>.
            soilMoistureData.setSoilMoistureId(soilMoistureData.getFieldId() + "||" +
                    utcDateFormat.format(currentDate.getTime()));
            soilMoistureData.setUploadNeeded(true);
            // The layer count comes from field.getCamadas(), not from the soil layers the row
            // shows. areAllLayersFilled later walks this count.
            soilMoistureData.setNumberOfLayers(field.getCamadas().size());
            soilMoistureData.setPosition(position);
        }

        // Any later edit sets this back to false, so editing after a confirmed delete cancels the
        // request.
        soilMoistureData.setDeleteFromServerRequested(isDeleteRequested);

        // A delete keeps whatever values the entry already had and does not read the views.
        if (isDeleteRequested) {
            soil_moisturesOffline.put(position, soilMoistureData);
            return;
        }

        // Without a first-layer grade the row counts as empty. Any unsaved entry for it is
        // dropped, including one just created above, and nothing is stored.
        if (soilMoistureViewHolder.spLayer[0].getSelectedItemPosition() == 0) {
            soil_moisturesOffline.remove(position);
            return;
        }


        soilMoistureData.setMeasurementUnit(soilMoistureViewHolder.spMeasurementUnit.getSelectedItemPosition());
        soilMoistureData.setUtilize(soilMoistureViewHolder.cbUtilize.isChecked());

        // Layer 1 is read without a visibility check; past the check above, its grade is never the
        // placeholder.
        double soilLayerUnit1 = getUnidadeLayerFromSpinner(soilMoistureViewHolder.spLayer[0]);
        double soilMoisturelayer1 = ViewHelper.parseDouble(soilMoistureViewHolder.tvLayerValue[0]);

        soilMoistureData.setSoilLayerUnit1(soilLayerUnit1);
        soilMoistureData.setSoilMoistureLayer1(soilMoisturelayer1);

        // Layers 2 to 12 may end up null; updateSoilMoisture decides for each one.
        updateSoilMoisture(soilMoistureData, 2, soilMoistureViewHolder.spLayer[1], soilMoistureViewHolder.tvLayerValue[1]);
        updateSoilMoisture(soilMoistureData, 3, soilMoistureViewHolder.spLayer[2], soilMoistureViewHolder.tvLayerValue[2]);
        updateSoilMoisture(soilMoistureData, 4, soilMoistureViewHolder.spLayer[3], soilMoistureViewHolder.tvLayerValue[3]);

        updateSoilMoisture(soilMoistureData, 5, soilMoistureViewHolder.spLayer[4], soilMoistureViewHolder.tvLayerValue[4]);
        updateSoilMoisture(soilMoistureData, 6, soilMoistureViewHolder.spLayer[5], soilMoistureViewHolder.tvLayerValue[5]);
        updateSoilMoisture(soilMoistureData, 7, soilMoistureViewHolder.spLayer[6], soilMoistureViewHolder.tvLayerValue[6]);
        updateSoilMoisture(soilMoistureData, 8, soilMoistureViewHolder.spLayer[7], soilMoistureViewHolder.tvLayerValue[7]);

        updateSoilMoisture(soilMoistureData, 9, soilMoistureViewHolder.spLayer[8], soilMoistureViewHolder.tvLayerValue[8]);
        updateSoilMoisture(soilMoistureData, 10, soilMoistureViewHolder.spLayer[9], soilMoistureViewHolder.tvLayerValue[9]);
        updateSoilMoisture(soilMoistureData, 11, soilMoistureViewHolder.spLayer[10], soilMoistureViewHolder.tvLayerValue[10]);
        updateSoilMoisture(soilMoistureData, 12, soilMoistureViewHolder.spLayer[11], soilMoistureViewHolder.tvLayerValue[11]);

        // Storing replaces any earlier entry for this position.
        soil_moisturesOffline.put(position, soilMoistureData);
    }

    /**
     * A visible layer with grade position 0 (never graded, or reset to the placeholder) is set to
     * null, as is a layer whose spinner is not VISIBLE.
     */
    private void updateSoilMoisture(SoilMoisture data, int layer, AppCompatSpinner layerSpinner, AppCompatEditText layerValueEditText) {
        // This reads the spinner's own visibility. resetValues sets every spinner VISIBLE and
        // hides only the containers, so for layers beyond the field's count the grade position
        // decides the result.
        if (layerSpinner.getVisibility() == View.VISIBLE) {
            if (layerSpinner.getSelectedItemPosition() != 0) {
                double unidade = getUnidadeLayerFromSpinner(layerSpinner);
                double soilMoisture = ViewHelper.parseDouble(layerValueEditText);
                data.setSoilLayerUnitAt(layer, unidade);
                data.setSoilMoistureLayerAt(layer, soilMoisture);
            } else {
                data.setSoilLayerUnitAt(layer, null);
                data.setSoilMoistureLayerAt(layer, null);
            }
        } else {
            data.setSoilLayerUnitAt(layer, null);
            data.setSoilMoistureLayerAt(layer, null);
        }
    }

    private double getUnidadeLayerFromSpinner(AppCompatSpinner spinner) {
        // The placeholder maps to 0; any other item is parsed from its label.
        if (spinner.getSelectedItemPosition() == 0) return (Double.valueOf("0"));
        return (getUnidadeLayerFromSpinnerItem((String) spinner.getSelectedItem()));
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty field list shows one row.
        return fields.size() + 1;
    }


    /**
     * Slot i of each array holds the views for layer i+1. The arrays are sized 12, the number of
     * layer blocks the constructor looks up in the layout.
     */
    static class SoilMoistureViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitleField;
        AppCompatSpinner[] spLayer = new AppCompatSpinner[12];
        AppCompatEditText[] tvLayerValue = new AppCompatEditText[12];
        AppCompatTextView[] tvLayerTitle = new AppCompatTextView[12];
        ViewGroup[] vgLayer = new ViewGroup[12];
        CircleCheckBox cbUtilize;
        AppCompatSpinner spMeasurementUnit;
        ImageButton ibDelete;
        AppCompatTextView tvMissingLayerFilledAlert;

        SoilMoistureViewHolder(View itemView) {
            super(itemView);
            tvTitleField = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_field_title);
            spLayer[0] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer1);
            spLayer[1] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer2);
            spLayer[2] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer3);
            spLayer[3] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer4);
            spLayer[4] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer5);
            spLayer[5] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer6);
            spLayer[6] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer7);
            spLayer[7] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer8);
            spLayer[8] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer9);
            spLayer[9] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer10);
            spLayer[10] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer11);
            spLayer[11] = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_layer12);
            tvLayerValue[0] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer1_value);
            tvLayerValue[1] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer2_value);
            tvLayerValue[2] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer3_value);
            tvLayerValue[3] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer4_value);
            tvLayerValue[4] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer5_value);
            tvLayerValue[5] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer6_value);
            tvLayerValue[6] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer7_value);
            tvLayerValue[7] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer8_value);
            tvLayerValue[8] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer9_value);
            tvLayerValue[9] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer10_value);
            tvLayerValue[10] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer11_value);
            tvLayerValue[11] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer12_value);
            tvLayerTitle[0] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer1_title);
            tvLayerTitle[1] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer2_title);
            tvLayerTitle[2] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer3_title);
            tvLayerTitle[3] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer4_title);
            tvLayerTitle[4] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer5_title);
            tvLayerTitle[5] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer6_title);
            tvLayerTitle[6] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer7_title);
            tvLayerTitle[7] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer8_title);
            tvLayerTitle[8] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer9_title);
            tvLayerTitle[9] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer10_title);
            tvLayerTitle[10] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer11_title);
            tvLayerTitle[11] = itemView.findViewById(R.id.tv_adapter_cr_soil_moisture_layer12_title);
            vgLayer[0] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer1);
            vgLayer[1] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer2);
            vgLayer[2] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer3);
            vgLayer[3] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer4);
            vgLayer[4] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer5);
            vgLayer[5] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer6);
            vgLayer[6] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer7);
            vgLayer[7] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer8);
            vgLayer[8] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer9);
            vgLayer[9] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer10);
            vgLayer[10] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer11);
            vgLayer[11] = itemView.findViewById(R.id.vg_adapter_soil_moisture_container_layer12);
            cbUtilize = itemView.findViewById(R.id.cb_adapter_cr_soil_moisture_utilize);
            spMeasurementUnit = itemView.findViewById(R.id.sp_adapter_cr_soil_moisture_measurement_unit);
            ibDelete = itemView.findViewById(R.id.ib_adapter_soil_moisture_delete);
            tvMissingLayerFilledAlert = itemView.findViewById(R.id.tv_layers_missing_filled);
        }

        /**
         * The unit is identified by its spinner position. That index is what ModelHelper
         * conversions receive and what gets stored as measurementUnit.
         */
        public int getSelectMeasurementUnit() {
            return spMeasurementUnit.getSelectedItemPosition();
        }
    }

    /**
     * Holds the empty footer layout; onBindViewHolder returns before touching it.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Grade spinner listener for one layer. After initialization, a grade change rewrites the
     * layer's moisture text for the current unit, unless a one-shot skip was requested, and then
     * saves the whole row.
     */
    class NotaLayerSelected implements AdapterView.OnItemSelectedListener {
        private final SoilMoistureViewHolder holder;
        private final TextView tv_layerValor;
        private final SoilLayer soilLayer;
        /**
         * Until this is true, one selection event is swallowed and only sets it, so the bind's own
         * setSelection calls are not taken as user edits.
         */
        private boolean initialized = false;
        /**
         * Cleared by onLayerSelected so that a grade chosen from typed text does not overwrite
         * that text; it is restored after one event.
         */
        private boolean updateTextViewEnabled = true;

        NotaLayerSelected(SoilMoistureViewHolder _holder, TextView _tv_layerValor, SoilLayer soilLayer) {
            this.holder = _holder;
            this.tv_layerValor = _tv_layerValor;
            this.soilLayer = soilLayer;
        }

        void initialize() {
            initialized = true;
        }

        void temporaryDisableTextViewUpdate() {
            updateTextViewEnabled = false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (initialized) {
                String selectedItem = (String) adapterView.getSelectedItem();

                if (updateTextViewEnabled) {
                    // The first entry of the grade array is the placeholder label, so choosing it
                    // empties the moisture text.
                    if (selectedItem.equalsIgnoreCase(context.getResources().
                            getStringArray(R.array.adapter_data_soilmoisture_layer_grade_value)[0])) {
                        tv_layerValor.setText("");
                    } else {
                        // The numeric grade is read from the label, then converted into a moisture
                        // value for this layer in the currently selected unit.
                        float notaPadrao = getUnidadeLayerFromSpinnerItem(selectedItem);
                        tv_layerValor.setText(context.getString(R.string.no_unit_number_format,
                                user.formatDecimals(ModelHelper.getSensoryAnalysisFromLayer(soilLayer,
                                        notaPadrao, holder.getSelectMeasurementUnit()), 2, 1)));
                    }
                } else {
                    // The skip applies to one event only. The row is still saved below, so the
                    // typed moisture is stored together with its new grade.
                    updateTextViewEnabled = true;
                }

                // Every accepted grade change rebuilds the whole row's entry, not just this layer.
                setOfflineUmidade(holder, false);
            } else { //não esta incializado
                initialized = true;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Returns false when a filled layer (1-based) is directly followed by an empty one within the
     * first numberOfLayers layers. With 3 layers, the values 10, 12, null give false at layer 3;
     * null, null, null give true; 10, 12, 14 give true. A count of 0 or 1 skips the loop and gives
     * true.
     */
    public boolean areAllLayersFilled(SoilMoisture soilMoisture) {
        int nextLayer = 2;
        while (nextLayer <= soilMoisture.getNumberOfLayers()) {
            boolean layerIsFilled = soilMoisture.getSoilMoistureLayerAt(nextLayer - 1) != null;
            if (layerIsFilled && soilMoisture.getSoilMoistureLayerAt(nextLayer) == null) {
                return false;
            }
            nextLayer++;
        }
        return true;
    }

    public void setMissingMoistureFills(int position) {
        // notifyItemChanged rebinds the row, and onBindViewHolder reads this flag to show the
        // alert.
        missingMoistureFills.put(position, true);
        notifyItemChanged(position);
    }

    public void resetMissingMoistureFills(int position) {
        // Storing false has the same effect on the alert as removing the key.
        missingMoistureFills.put(position, false);
        notifyItemChanged(position);
    }

    /**
     * Unit spinner listener. It uses the same initialization scheme as NotaLayerSelected: the
     * first event before initialize() is swallowed.
     */
    class OnItemSelected implements AdapterView.OnItemSelectedListener {
        private final SoilMoistureViewHolder holder;
        private final List<SoilLayer> soilLayer;
        private boolean initialized = false;


        OnItemSelected(SoilMoistureViewHolder _holder, List<SoilLayer> soilLayer) {
            this.holder = _holder;
            this.soilLayer = soilLayer;
        }

        void initialize() {
            initialized = true;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (initialized) {

                // Texts are recomputed before saving, so the stored moisture values are in the
                // newly chosen unit.
                updateLayerValues(holder, soilLayer);
                setOfflineUmidade(holder, false);
            } else { //não esta incializado
                initialized = true;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    private void updateLayerValues(SoilMoistureViewHolder holder, List<SoilLayer> layers) {
        int measurementUnitSelectedPosition = holder.spMeasurementUnit.getSelectedItemPosition();

        // Only graded layers are recomputed; the text of an ungraded layer is left as it is. The
        // length checks keep i inside the 12 slots when a field lists more layers.
        for (int i = 0; i < layers.size(); i++) {
            if (holder.spLayer.length > i && holder.spLayer[i].getSelectedItemPosition() != 0) {
                if (holder.tvLayerValue.length > i) {
                    float notaPadrao = getUnidadeLayerFromSpinnerItem(holder.spLayer[i].getSelectedItem().toString());
                    holder.tvLayerValue[i].setText(context.getString(R.string.no_unit_number_format,
                            user.formatDecimals(ModelHelper.getSensoryAnalysisFromLayer(layers.get(i),
                                    notaPadrao, measurementUnitSelectedPosition), 2, 1)));
                }
            }
        }
    }

    private float getUnidadeLayerFromSpinnerItem(String itemString) {
        // The label is parsed up to the first hyphen, so "2.5 - x" gives 2.5, and a label without
        // a hyphen is parsed whole.
        String[] spinnerItem = itemString.split("-", 2);
        if (spinnerItem.length > 0) {
            return Float.parseFloat(spinnerItem[0].trim());
        } else {
            return 0;
        }
    }

    private int getSoilMoistureGradePosition(double grade) {
        // Grade g sits at spinner position 2g − 1, so 1.0 gives 1 and 2.5 gives 4, and the cast
        // truncates, so 1.7 gives 2 (from 2.4).
        return (int) (grade * 2 - 1);
    }
}
