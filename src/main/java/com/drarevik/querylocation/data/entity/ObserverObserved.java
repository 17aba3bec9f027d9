/*
 * Holds one observed person together with their last known location, and can be sent through an
 * Android Parcel. writeToParcel writes the scalar fields first and then the nested LatestLocation
 * field by field. The Parcel constructor reads them back in exactly that order, filling the
 * location object that already exists. The location field never holds null, because it starts
 * non-null and setLocation swaps null for an empty LatestLocation.
 */
package com.drarevik.querylocation.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person the user may see: id is the share record, observedId the person's user id.
 * checked is the list selection, local only.
 */
public class ObserverObserved implements Parcelable {
    private long id;
    private String observedId;
    private String observedUsername;
    private String remark;
    /**
     * Starts non-null so the Parcel constructor can fill it in place and getLocation never returns
     * null.
     */
    private LatestLocation location = new LatestLocation();
    public boolean checked;

    public ObserverObserved() {
    }

    protected ObserverObserved(Parcel in) {
        id = in.readLong();
        observedId = in.readString();
        observedUsername = in.readString();
        remark = in.readString();
        // checked is carried as an int, 1 for true and 0 for false, because it is written with
        // writeInt.
        checked = in.readInt() != 0;
        location.setUserId(in.readString());
        // readValue returns the boxed object that writeValue stored with its type marker, so a
        // null latitude comes back as null.
        location.setLat((Double) in.readValue(null));
        location.setLng((Double) in.readValue(null));
        location.setAccuracy((Float) in.readValue(null));
        location.setSpeed((Float) in.readValue(null));
        location.setTime((Long) in.readValue(null));
        location.setAddress(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract. Each write must line up with the read at the same
        // position in the Parcel constructor, or the fields after it are read as the wrong type.
        dest.writeLong(id);
        dest.writeString(observedId);
        dest.writeString(observedUsername);
        dest.writeString(remark);
        dest.writeInt(checked ? 1 : 0);
        dest.writeString(location.getUserId());
        // writeValue is used for the nullable Double, Float and Long values. A primitive write
        // would fail on null when unboxing.
        dest.writeValue(location.getLat());
        dest.writeValue(location.getLng());
        dest.writeValue(location.getAccuracy());
        dest.writeValue(location.getSpeed());
        dest.writeValue(location.getTime());
        dest.writeString(location.getAddress());
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ObserverObserved> CREATOR = new Creator<ObserverObserved>() {
        @Override
        public ObserverObserved createFromParcel(Parcel in) {
            return new ObserverObserved(in);
        }

        @Override
        public ObserverObserved[] newArray(int size) {
            return new ObserverObserved[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObservedId() {
        return observedId;
    }

    public void setObservedId(String observedId) {
        this.observedId = observedId;
    }

    public String getObservedUsername() {
        return observedUsername;
    }

    public void setObservedUsername(String observedUsername) {
        this.observedUsername = observedUsername;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public LatestLocation getLocation() {
        return location;
    }

    public void setLocation(LatestLocation location) {
        // Null is replaced with an empty LatestLocation, which keeps getLocation and writeToParcel
        // free of null checks.
        this.location = location == null ? new LatestLocation() : location;
    }

    public boolean isChecked() {
        return checked;
    }
}
