/*
 * Describes one location of a job, with its coordinates, opening count, work timing and related
 * flags, held as mutable fields behind getters and setters. The only constructor takes
 * allLocationsStr, so that is the single field filled at creation and every other field stays null
 * until its setter runs. Because no no-arg constructor exists, code must pass that string to
 * create an instance.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class JobLocation implements Serializable {
    private String allLocationsStr;
    private String created_date;
    private String job;
    /**
     * Latitude and longitude are Strings, so numeric use needs parsing, and a blank or malformed
     * value surfaces only at that point.
     */
    private String latitude;
    private String location;
    private String location_uuid;
    private String longitude;
    private String modified_date;
    /**
     * Integer rather than int, so an unset opening count is null and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer no_of_openings;
    private String pick_up_facility;
    /**
     * pincode is kept as text, which preserves any leading zeros.
     */
    private String pincode;
    /**
     * A Boolean wrapper, so null means not given, distinct from false.
     */
    private Boolean work_from_home;
    private String work_timing;

    /**
     * A null argument is stored as is; no check is made.
     */
    public JobLocation(String allLocationsStr) {
        this.allLocationsStr = allLocationsStr;
    }

    public String getAllLocationsStr() {
        return allLocationsStr;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getJob() {
        return job;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLocation_uuid() {
        return location_uuid;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModified_date() {
        return modified_date;
    }

    public Integer getNo_of_openings() {
        return no_of_openings;
    }

    public String getPick_up_facility() {
        return pick_up_facility;
    }

    public String getPincode() {
        return pincode;
    }

    public Boolean getWork_from_home() {
        return work_from_home;
    }

    public String getWork_timing() {
        return work_timing;
    }

    public void setAllLocationsStr(String allLocationsStr) {
        this.allLocationsStr = allLocationsStr;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocation_uuid(String location_uuid) {
        this.location_uuid = location_uuid;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setNo_of_openings(Integer no_of_openings) {
        this.no_of_openings = no_of_openings;
    }

    public void setPick_up_facility(String pick_up_facility) {
        this.pick_up_facility = pick_up_facility;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setWork_from_home(Boolean work_from_home) {
        this.work_from_home = work_from_home;
    }

    public void setWork_timing(String work_timing) {
        this.work_timing = work_timing;
    }
}
