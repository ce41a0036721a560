/*
 * Sorts the device's active connection into int codes (ethernet, wifi, 2G, 3G, 4G, none, unknown)
 * and turns those codes into names or yes/no answers; it also reports whether GPS is enabled.
 * getNetType does the sorting: it reads the active NetworkInfo from ConnectivityManager and, for
 * mobile networks, defers to getMobileNetWork, which maps TelephonyManager network types to a
 * generation. getNetTypeName and both hasNetWork overloads only map that code. isNetWorkAvailable
 * works on its own, checking isConnected through the application context.
 */
package com.milevex.util;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

/**
 * 描述：检测网络连接类
 */

public class NetWorkUtils {
    /**
     * NETWORK_NULL means there is no active network. NETWORK_UNKNOWN is getNetType's starting
     * value and is kept whenever classification cannot finish.
     */
    public static final int NETWORK_NULL = -1;
    public static final int NETWORK_ETHERNET = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_2G = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_4G = 5;
    public static final int NETWORK_UNKNOWN = 6;

    /**
     * 是否有网络连接
     * @param context 上下文
     * @return true 有网络链接，false 没有网络连接
     */
    public static boolean isNetWorkAvailable(Context context) {
        // Stays false when there is no manager, no active network, or an exception occurs, for
        // example a null context.
        boolean flag = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if ((info != null) && info.isConnected()) {
                    flag = true;// 有网
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Require ACCESS_NETWORK_STATE Permission
     *
     * 获取网络类型
     * NETWORK_UNKNOWN = 6;
     * NETWORK_4G = 5;
     * NETWORK_3G = 4;
     * NETWORK_2G = 3;
     * NETWORK_WIFI = 2;
     * NETWORK_ETHERNET = 1;
     * NETWORK_NULL = -1;
     *
     *
     * @param context 上下文
     * @return 网络类型
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static String getNetTypeName(Context context){
        String netType;
        // Ethernet is also named "WIFI". getNetType only returns the constants above, so the
        // "none" default is reached only by a code that has no case here.
        switch (getNetType(context)){
            case NETWORK_WIFI:
                netType="WIFI";
                break;
            case NETWORK_2G:
                netType="2G";
                break;
            case NETWORK_3G:
                netType="3G";
                break;
            case NETWORK_4G:
                netType="4G";
                break;
            case NETWORK_ETHERNET:
                netType="WIFI";
                break;
            case NETWORK_NULL:
                netType="network-null";
                break;
            case NETWORK_UNKNOWN:
                netType="network-unknown";
                break;
            default:
                netType="none";
                break;
        }
        return netType;
    }

    /**
     * Require ACCESS_NETWORK_STATE Permission
     * @param context 上下文
     * @return true 有网络，false为无网络连接
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean hasNetWork(Context context) {
        // Only this overload checks for null. A null passed to the two-argument form makes
        // getNetType throw inside its try, so the code comes back as NETWORK_UNKNOWN and the
        // result equals whenUnknown.
        if (context == null)
            return false;
        // Passing true counts an unknown network type as connected.
        return hasNetWork(context, true);
    }

    /**
     * Require ACCESS_NETWORK_STATE Permission
     * @param context 上下文
     * @param whenUnknown 允许未知网络类型
     * @return true 有网络，false为无网络连接
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean hasNetWork(Context context, boolean whenUnknown) {
        // For example, ethernet (1) falls to the default and gives true, while NETWORK_UNKNOWN
        // with whenUnknown false gives false.
        int networkState = getNetType(context);
        boolean network;
        switch (networkState){
            case NETWORK_NULL:
                network=false;
                break;
            case NETWORK_UNKNOWN:
                network=whenUnknown;
                break;
            default:
                network=true;
                break;
        }
        return network;
    }

    /**
     * 获取网络类型
     * Require ACCESS_NETWORK_STATE Permission
     * @param context 上下文
     * @return -1,1,2,3,4,5,6,
     */
    @RequiresPermission(allOf = Manifest.permission.ACCESS_NETWORK_STATE)
    private static int getNetType(Context context) {
        // This value is returned unchanged when the manager is null, when an exception is caught,
        // or when a connected network is of an unlisted type.
        int netType=NETWORK_UNKNOWN;
        try {
            // Unlike isNetWorkAvailable, this uses the given context directly rather than its
            // application context.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null) {
                    switch (netWorkInfo.getType()) {
                        // For wifi, ethernet and mobile, isConnected is not checked: whichever
                        // network is active gets classified.
                        case ConnectivityManager.TYPE_MOBILE:
                            // If getMobileNetWork throws, the assignment never happens and the
                            // catch below leaves NETWORK_UNKNOWN.
                            netType=getMobileNetWork(context);// 移动网络
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            netType=NETWORK_WIFI;// 无线网络
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            netType=NETWORK_ETHERNET;
                            break;
                        default:
                            // Other active types, such as bluetooth, stay NETWORK_UNKNOWN while
                            // connected or connecting and become NETWORK_NULL otherwise.
                            if (!netWorkInfo.isConnectedOrConnecting()) {
                                netType = NETWORK_NULL;
                            }
                            break;
                    }
                }else {
                    // No active network at all returns NETWORK_NULL at once.
                    return NETWORK_NULL;
                }
            }
        }catch (Exception ignore){
        }
        return netType;
    }

    /**
     * 判断设备GPS是否可用
     * @param context 上下文
     * @return true 被打开，false 未被打开
     */
    public static boolean isGpsOpen(Context context) {
        // Outside any try block, so a null context throws here.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取移动网络的详细类型
     * @param context 上下文
     * @return 移动网络的详细类型
     */
    private static int getMobileNetWork(Context context) {
        // Any type without a case below, such as GPRS or EDGE, falls through and keeps this 2G
        // value.
        int netType = NETWORK_2G;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The manager is not null-checked. An exception here goes back to getNetType, whose catch
        // turns it into NETWORK_UNKNOWN.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // NETWORK_TYPE_UNKNOWN is mapped to 4G, not to the unknown code.
                netType=NETWORK_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType=NETWORK_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netType=NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType=NETWORK_3G;
                break;
            default:
                break;
        }
        return netType;
    }
}
