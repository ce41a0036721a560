/*
 * Holds an int code and one DataBean with a userId, an isDel int and an artwork string.
 */
package com.milevex.bean;

public class UserImage {

    public int code;
    public UserImage.DataBean data;

    public static class DataBean {
        public int isDel;
        public int userId;
        public String artwork;
    }
}
