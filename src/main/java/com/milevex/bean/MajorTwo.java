/*
 * Holds a public List of ListBean entries, each with an id, a parent id, a name, a code and a
 * check flag.
 */
package com.milevex.bean;

import java.util.List;

public class MajorTwo {

    public List<ListBean> List;

    public static class ListBean {

       public String Id;
       public String ParentId;
       public String DepartName;
       public String DepartCode;
       public boolean IsCheck;
    }
}
