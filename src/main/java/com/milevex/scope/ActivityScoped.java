/*
 * Runtime-retained javax.inject scope annotation; bindings marked with it get one instance per
 * scope instance.
 */
package com.milevex.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScoped {

}
