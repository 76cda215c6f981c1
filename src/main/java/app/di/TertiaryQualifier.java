/*
 * Marks a binding as a separate injection qualifier, kept at runtime.
 */
package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TertiaryQualifier {
}
