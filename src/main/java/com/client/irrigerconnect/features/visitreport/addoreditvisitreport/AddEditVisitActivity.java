package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import android.content.Context;
import android.content.Intent;

import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.features.BaseActivity;

public class AddEditVisitActivity extends BaseActivity implements Injectable {

    private static final String KEY_FARM_ID = "farm_id";
    private static final String KEY_VISIT_ID = "id_visit";

    public static void startNewVisit(Context context, long farmId) {
        Intent starter = new Intent(context, AddEditVisitActivity.class);
        starter.putExtra(KEY_FARM_ID, farmId);
        context.startActivity(starter);
    }

    public static void startEditVisit(Context context, String visitIdUuid) {
        Intent starter = new Intent(context, AddEditVisitActivity.class);
        starter.putExtra(KEY_VISIT_ID, visitIdUuid);
        context.startActivity(starter);
    }
}
