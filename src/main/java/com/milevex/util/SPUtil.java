package com.milevex.util;

/**
 * The presenters only declare a field of this type and never call it; preferences go through
 * PerferencesUtil.
 */
public class SPUtil {
}
