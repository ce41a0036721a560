/*
 * Runtime-retained javax.inject qualifier that tells apart two bindings of the same type by this
 * key.
 */
package com.milevex.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Local {
}
