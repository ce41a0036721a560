/*
 * Direction a widget is open in, or closed.
 */
package com.milevex.view.widget;

public enum State {
    /**
     * 向左展开
     */
    LEFTOPEN,
    /**
     * 向右展开
     */
    RIGHTOPEN,
    /**
     * 关闭
     */
    CLOSE
}
