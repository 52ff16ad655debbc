package com.client.irrigerconnect.model.data;

import java.util.Calendar;

/**
 * A field's mark for one day (irrigation, precipitation, flag).
 */
public interface FieldDayRecord extends SyncRecord {

    long getFieldId();

    void setFieldId(long fieldId);

    void setDate(Calendar date);

    boolean isDeleteFromServerRequested();

    void setDeleteFromServerRequested(boolean deleteFromServerRequested);
}
