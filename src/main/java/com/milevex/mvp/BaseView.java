/*
 * Empty interface with no members, so implementing types gain no methods.
 */
package com.milevex.mvp;

public interface BaseView {
}
