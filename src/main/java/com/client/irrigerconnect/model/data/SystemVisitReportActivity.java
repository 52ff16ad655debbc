package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kind of activity a visit can record, in one language (each kind comes once per language).
 */
public class SystemVisitReportActivity extends RealmObject {

    /**
     * systemActivityId + "|" + language.
     */
    @PrimaryKey
    @Expose
    private String id;

    @Expose
    private long systemActivityId;

    /**
     * "pt-br", "en-us".
     */
    @Expose
    private String language;

    /**
     * VisitReport.VisitType code of the visits it applies to.
     */
    @Expose
    private int type;

    @Expose
    private String name;

    public long getIdSystemActivity() {
        return systemActivityId;
    }

    public String getName() {
        return name;
    }
}
