package com.client.irrigerconnect.features.data;

import java.util.Calendar;

/**
 * Implemented by the parent of a data detail fragment: the farm and the day it shows.
 */
public interface IDataGetter {

    long getFarmId();

    Calendar getDate();
}
