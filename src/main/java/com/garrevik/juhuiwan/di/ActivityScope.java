/*
 * Declares a Dagger scope annotation, kept at runtime, for scoped bindings.
 */
package com.garrevik.juhuiwan.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
