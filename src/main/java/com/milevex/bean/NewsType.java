/*
 * Groups an int key with type, value and shortValue strings, all public fields.
 */
package com.milevex.bean;

public class NewsType {

   public int key;
   public String type;
   public String value;
   public String shortValue;
}
