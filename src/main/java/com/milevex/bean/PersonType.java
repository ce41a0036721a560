/*
 * Holds a public List of entries, each carrying Id, Specialty, ParentId, Order and an IsCheck
 * flag.
 */
package com.milevex.bean;

import java.util.List;

public class PersonType {

    public List<ListBean> List;

    public static class ListBean {

        public String Id;
        public String Specialty;
        public String ParentId;
        public int Order;
        public boolean IsCheck;
    }
}
