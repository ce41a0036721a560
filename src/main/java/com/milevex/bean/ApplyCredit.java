/*
 * Plain credit-application record; every field is public and capitalized, with CategoryType and
 * ProjectType codes as listed beside them.
 */
package com.milevex.bean;

public class ApplyCredit {
    public String Category;
    public int CategoryType;  //1:集中培训 2:学习签到 3：每日微课 4：指定课程 5：通用学分
    public String Credit;
    public String Id;
    public String Name;
    public String OptionalCredit_1;
    public String OptionalCredit_2;
    public String OptionalCredit_3;
    public String ProjectType;  //1公需课
    public String TrainingId;
}
