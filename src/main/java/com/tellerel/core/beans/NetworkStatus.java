/*
 * Maps each network connection kind to a fixed int status code (-1, 0 or 1) and a readable
 * description, both exposed through getters.
 */
package com.tellerel.core.beans;

public enum NetworkStatus{
    NONE(-1, "无网络连接"),
    MOBILE(0, "移动网络连接"),
    WIFI(1, "WIFI连接");


    private int status;
    private String desc;
    NetworkStatus(int status, String desc){
        this.status = status;
        this.desc = desc;
    }


    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Renders the code and description, then appends Enum.toString(), which is the constant's
        // name.
        return "NetwordStatus{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                "} " + super.toString();
    }
}
