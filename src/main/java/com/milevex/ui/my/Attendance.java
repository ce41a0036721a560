package com.milevex.ui.my;

/**
 * Input for one attendance check. Latitude, longitude and address are sent only when the address
 * is not empty.
 */
class Attendance{
    public String userId;//用户id
    public String latitude;//纬度
    public String longitude;//经度
    public String address;//请求参数,可不传
    public String content;//备注，可不传
    public String imagePath;//图片地址，可不传
}
