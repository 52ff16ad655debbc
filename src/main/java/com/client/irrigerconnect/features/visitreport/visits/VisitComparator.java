/*
 * Diff rules for the visit list: rows match by visit idUuid and are rebound when the start date,
 * the visit type or modifiedAt differs.
 */
package com.client.irrigerconnect.features.visitreport.visits;

import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ItemComparator;
import com.client.irrigerconnect.model.data.VisitReport;

import java.util.Objects;

public class VisitComparator implements ItemComparator<VisitReport> {

    @Override
    public boolean areItemsTheSame(DisplayableItem<VisitReport> item1, DisplayableItem<VisitReport> item2) {
        return Objects.equals(item1.model().getIdUuid(), item2.model().getIdUuid());
    }

    @Override
    public boolean areContentsTheSame(DisplayableItem<VisitReport> item1, DisplayableItem<VisitReport> item2) {
        VisitReport v1 = item1.model();
        VisitReport v2 = item2.model();
        // Any one of the three differing rebinds the row; other fields that change while these
        // three stay equal leave it as shown.
        return Objects.equals(v1.getStartDate(), v2.getStartDate())
                && v1.getVisitType() == v2.getVisitType()
                && Objects.equals(v1.getModifiedAt(), v2.getModifiedAt());
    }
}
