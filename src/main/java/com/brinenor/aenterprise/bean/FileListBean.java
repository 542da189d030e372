/*
 * One file's name, location, address and start and end times, with paired accessors. The field
 * names use underscores, and name-based binding expects keys spelled the same way.
 */
package com.brinenor.aenterprise.bean;

public class FileListBean {

    private String file_name;
    /**
     * Unset coordinates are 0.0, which is also a real point, so 0.0 cannot signal a missing
     * position.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * Both times are Strings, so they sort as text unless parsed first.
     */
    private String start_time;
    private String end_time;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
