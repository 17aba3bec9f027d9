package com.drarevik.querylocation.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of track points; records is never null.
 */
public class LocationPoints {
    private List<LatlngPoint> records = new ArrayList<>();

    public List<LatlngPoint> getRecords() {
        return records;
    }

    public void setRecords(List<LatlngPoint> records) {
        this.records = records == null ? new ArrayList<>() : records;
    }
}
