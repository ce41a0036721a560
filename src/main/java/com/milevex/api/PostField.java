/*
 * Holds request field names and turns an SQXFBean into the JSON text sent for it. getSQXF_FJJ
 * writes a one-element array by hand. It passes each quoted value through esc so that quotes,
 * backslashes and control characters cannot break the output.
 */
package com.milevex.api;

import android.content.Context;

import com.milevex.bean.SQXFBean;

public class PostField {
    /**
     * Public keys used by other callers; the private keys below are used only in getSQXF_FJJ.
     */
    public static final String Category="Category";
    public static final String Name="Name";
    public static final String content="Content";
    public static final String userId="UserId";
    public static final String name="name";
    private static final String CategoryType="CategoryType";
    private static final String Credit="Credit";
    private static final String Id="Id";
    private static final String OptionalCredit_1="OptionalCredit_1";
    private static final String OptionalCredit_2="OptionalCredit_2";
    private static final String OptionalCredit_3="OptionalCredit_3";
    private static final String ProjectType="ProjectType";
    private static final String TrainingId="TrainingId";

    /**
     * 将 SQXFBean 拼接为只含一个对象的 JSON 数组字符串
     */
    public static String getSQXF_FJJ(Context context, SQXFBean sqxf) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("{");
        sb.append("\"" + Category + "\":\""+esc(sqxf.getCategory())+"\",");
        // CategoryType and Credit are written unquoted and unescaped, so the text of their getters
        // must already be valid JSON numbers; every other value is a quoted string.
        sb.append("\"" + CategoryType + "\":" + sqxf.getCategoryType()+",");
        sb.append("\"" + Credit+"\":"+sqxf.getCredit()+",");
        sb.append("\"" + Id +"\":\"" +esc(sqxf.getId())+"\","  );
        sb.append("\"" + Name+"\":\""+esc(sqxf.getCourseName())+"\","  );
        sb.append("\"" + OptionalCredit_1+"\":\""+esc(sqxf.getOptionalCredit_1())+"\","    );
        sb.append("\"" + OptionalCredit_2+"\":\""+esc(sqxf.getOptionalCredit_2())+"\","    );
        sb.append("\"" + OptionalCredit_3+"\":\""+esc(sqxf.getOptionalCredit_3())+"\","    );
        sb.append("\"" + ProjectType+"\":\""+esc(sqxf.getProjectType())+"\","         );
        // The last pair has no trailing comma, which keeps the object valid.
        sb.append("\"" + TrainingId+"\":\""+esc(sqxf.getTrainingId())+"\""         );
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    private static String esc(Object v) {
        // String.valueOf turns null into the text null, which the caller then wraps in quotes.
        String s = String.valueOf(v);
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                String h = Integer.toHexString(c);
                b.append("\\u").append("0000".substring(h.length())).append(h);
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
