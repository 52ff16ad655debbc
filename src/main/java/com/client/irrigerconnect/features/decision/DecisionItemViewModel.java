/*
 * Exposes one Decision's values to the Brazilian details card as bindable getters; setDecision
 * swaps the decision and tells the binding to reread all of them.
 */
package com.client.irrigerconnect.features.decision;

import androidx.databinding.BaseObservable;

import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.User;

/**
 * The values of one field's decision for the details card.
 */
public class DecisionItemViewModel extends BaseObservable {

    private static final String NO_IRRIGATION_TIME = "-";

    private final User user;
    /**
     * Null until setDecision is called, and every getter reads it, so no getter may be called
     * before that.
     */
    private Decision decision;

    /**
     * Copied from the decision when it is set, not read on demand; the binding sees the new value
     * after notifyChange.
     */
    public int barnot;

    public DecisionItemViewModel(User user) {
        this.user = user;
    }

    public void setDecision(Decision decision) {
        this.decision = decision;
        this.barnot = decision.getBarnot();
        notifyChange();
    }

    public double getDayNumber() {
        return decision.getDayNumber();
    }

    public String getDate() {
        // A decision without a date shows "-".
        if (decision.getDate() == null) {
            return NO_IRRIGATION_TIME;
        }
        // The pattern comes from the user's settings, and the date is printed in UTC.
        return DateUtils.getUTCDateFormatter(user.getDataFormat(false, false)).format(decision.getDate());
    }

    public double getDaysToStress() {
        return decision.getDaysToStress();
    }

    public double getAllowableDepletion() {
        return decision.getAllowableDepletion();
    }

    public double getSoilMoisturePct() {
        return decision.getSoilMoisturePct();
    }

    public double getItn() {
        return decision.getItn();
    }

    public double getSpeed() {
        return decision.getSpeed();
    }

    /**
     * The binding compares the result with "-" by reference, so the constant is returned as is.
     */
    public String getIrrigationTime() {
        String irrigationTime = decision.getIrrigationTime();
        // An empty time counts as none and also shows "-".
        return irrigationTime == null || irrigationTime.isEmpty() ? NO_IRRIGATION_TIME : irrigationTime;
    }

    public double getIrrigationAccum() {
        return decision.getIrrigationAccum();
    }

    public double getEffectiveIrrigation() {
        return decision.getEffectiveIrrigation();
    }

    public double getEtc() {
        return decision.getEtc();
    }

    public double getAccumRedEtpc() {
        return decision.getAccumRedEtpc();
    }
}
