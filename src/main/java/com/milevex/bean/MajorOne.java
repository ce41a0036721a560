/*
 * Holds a public List of ListBean entries, each with an id, a specialty, a parent id, an order and
 * a check flag.
 */
package com.milevex.bean;

import java.util.List;

public class MajorOne {

    public List<ListBean> List;

    public static class ListBean {

       public String Id;
       public String Specialty;
       public String ParentId;
       public int Order;
       public boolean IsCheck;
    }
}
