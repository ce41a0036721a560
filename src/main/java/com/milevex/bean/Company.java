package com.milevex.bean;

public class Company {

    /**
     * provinceId : 1
     * provinceName : 湖南省
     * cityId : 1
     * cityName : 长沙市
     * countyId : 0
     * countyName :
     * ruralId : -1
     * ruralName : 岳麓区
     * id : 1241
     * parentId : 1542
     * isGoZTDW : false
     */

    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    /**
     * The sample has countyId 0 with an empty name and ruralId -1, so ids are not always positive.
     */
    public int countyId;
    public String countyName;
    public int ruralId;
    public String ruralName;
    public int id;
    public int parentId;
    public String companyName;
    public boolean isGoZTDW;

}
