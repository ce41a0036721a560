/*
 * Declares a registration presenter class that has no fields or methods.
 */
package com.milevex.mvp.regist;

public class RegistPresenter {
}
