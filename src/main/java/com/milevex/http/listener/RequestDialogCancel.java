/*
 * Empty class with no fields or methods, so it holds no behaviour.
 */
package com.milevex.http.listener;

public class RequestDialogCancel {
}
