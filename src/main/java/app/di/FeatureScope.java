/*
 * Declares an injection scope annotation, kept at runtime, for scoping bindings.
 */
package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
