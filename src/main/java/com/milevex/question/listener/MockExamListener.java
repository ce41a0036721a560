/*
 * Callbacks for clicking, deleting and editing a list item, each given its position.
 */
package com.milevex.question.listener;

public interface MockExamListener {
    void onItemClickListener(int position);

    void deleteItemListener(int position);

    void editItemListener(int position);
}
