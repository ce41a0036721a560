/*
 * Callback giving the position of the item chosen in a selection dialog.
 */
package com.milevex.listener;

public interface OnSelectDialogListener {
    void  onSelectDialogItemClick(int position);
}
