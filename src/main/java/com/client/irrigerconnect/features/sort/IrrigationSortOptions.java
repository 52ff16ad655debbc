package com.client.irrigerconnect.features.sort;

import io.realm.Sort;

/**
 * How the irrigation forecast list is sorted: a field of the farm's fields (in the order of
 * R.array.array_sort_by) and the order.
 */
public class IrrigationSortOptions {

    public enum Field {
        NAME("name"), AREA("area"), PLANTING_DATE("plantingDate");

        final String fieldName;

        Field(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    private Field field;
    private Sort order;

    public IrrigationSortOptions(Field field, Sort order) {
        this.field = field;
        this.order = order;
    }

    public void toggleOrder() {
        order = order == Sort.ASCENDING ? Sort.DESCENDING : Sort.ASCENDING;
    }

    public void setFieldByPosition(int position) {
        field = Field.values()[position];
    }

    public Sort getOrder() {
        return order;
    }

    public String getFieldName() {
        return field.fieldName;
    }

    public int getFieldPosition() {
        return field.ordinal();
    }
}
