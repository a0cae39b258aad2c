/*
 * Holds the status of one application for a unit: time, center, roll number, applied and paid
 * flags, and whether the admit card and seat plan are available, with their details. Values are
 * set by a constructor and only read afterwards, except that getTime() trims the stored time. The
 * twelve-argument constructor also records the center, and the ten-argument one leaves it null.
 * Implementing Serializable lets a whole instance be written out through Java serialization.
 */
package com.renterel.bruradmissionnotice.model;

import java.io.Serializable;

public class ApplyData implements Serializable {
    private String unit;
    private String time;
    private String center;
    private String seatPlanDetails;
    private String admitCardDetails;
    private String unitDescription;
    private String rollNo;
    private boolean isApplied;
    private boolean isPaid;
    private boolean isAdmitCardAvailable;
    private boolean isSeatplanavailable;

    public String getCenter() {
        return center;
    }

    public String getTime() {
        // Cuts the time at its first space and writes the shortened value back into the field. So
        // "10:00 AM" becomes "10:00" on the first call, and later calls, and any serialized copy
        // made afterwards, keep "10:00". A time with no space is returned as is.
        int t = time.indexOf(" ");
        if (t >= 0) {
            time = time.substring(0, t).trim();
        }
        return time;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isAdmitCardAvailable() {
        return isAdmitCardAvailable;
    }

    public boolean isSeatplanavailable() {
        return isSeatplanavailable;
    }

    public String getSeatPlanDetails() {
        return seatPlanDetails;
    }

    public String getAdmitCardDetails() {
        return admitCardDetails;
    }

    public String getUnitDescription() {
        return unitDescription;
    }

    public String getRollNo() {
        return rollNo;
    }

    /**
     * remark is not kept.
     */
    public ApplyData(String unit, String time, boolean isApplied, boolean isPaid, boolean isAdmitCardAvailable, boolean isSeatplanavailable, String seatPlanDetails, String center, String admitCardDetails, String unitDescription, String rollNo, String remark) {
        this.unit = unit;
        this.center = center;
        this.isApplied = isApplied;
        this.isPaid = isPaid;
        this.isAdmitCardAvailable = isAdmitCardAvailable;
        this.isSeatplanavailable = isSeatplanavailable;
        this.time = time;
        this.seatPlanDetails = seatPlanDetails;
        this.admitCardDetails = admitCardDetails;
        this.unitDescription = unitDescription;
        this.rollNo = rollNo;
    }

    /**
     * Leaves center null, so getCenter() returns null for instances built here.
     */
    public ApplyData(String unit, String time, boolean isApplied, boolean isPaid, boolean isAdmitCardAvailable, boolean isSeatplanavailable, String seatPlanDetails, String admitCardDetails, String unitDescription, String rollNo) {
        this.unit = unit;
        this.time = time;
        this.isApplied = isApplied;
        this.isPaid = isPaid;
        this.isAdmitCardAvailable = isAdmitCardAvailable;
        this.isSeatplanavailable = isSeatplanavailable;
        this.seatPlanDetails = seatPlanDetails;
        this.admitCardDetails = admitCardDetails;
        this.unitDescription = unitDescription;
        this.rollNo = rollNo;
    }
}
