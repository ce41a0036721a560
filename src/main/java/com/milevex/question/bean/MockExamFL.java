package com.milevex.question.bean;

import java.io.Serializable;

/**
 * Mock exam categories; only the list item is used.
 */
public class MockExamFL {

    public static class DataBean implements Serializable {
        public Integer id;
        /**
         * null for a top-level category.
         */
        public Integer parentId;
        public String name;
        public Boolean isCheck;
    }
}
