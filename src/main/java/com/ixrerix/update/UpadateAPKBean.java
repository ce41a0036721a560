package com.ixrerix.update;

/**
 * Answer of the app version check.
 */
public class UpadateAPKBean {

    public String url;
    public String version;
    public int versionCode;
    public String updateMsg;
    /**
     * 1 forces the update.
     */
    public int forcedUpdate;
    /**
     * 1 while the version is under review: no update is offered.
     */
    public int isAudit;
}
