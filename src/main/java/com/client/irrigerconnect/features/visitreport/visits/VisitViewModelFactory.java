/*
 * Supplies the item view model for a visit row, given its adapter position.
 */
package com.client.irrigerconnect.features.visitreport.visits;

public interface VisitViewModelFactory {

    VisitItemViewModel createVisitItemViewModel(int position);
}
