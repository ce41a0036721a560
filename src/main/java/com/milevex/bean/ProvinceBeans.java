/*
 * Serializable record of one province entry with an id, names, spellings, string timestamps, an
 * isDel int and an isCheck flag.
 */
package com.milevex.bean;

import java.io.Serializable;

public class ProvinceBeans implements Serializable {

    public long id;
    public String name;
    public String originalCode;
    public String fullSpell;
    public String firstSpell;
    public int isDel;
    public String createTime;
    public String updateTime;
    public boolean isCheck;
}
