package com.client.irrigerconnect.model.data;

/**
 * A record the sync sends: its primary key (the "||" form until the server confirms it).
 */
public interface SyncRecord {

    String getSyncId();

    void setSyncId(String id);

    void setUploadNeeded(boolean uploadNeeded);
}
