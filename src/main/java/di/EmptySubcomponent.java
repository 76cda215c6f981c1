/*
 * Declares a subcomponent that exposes no bindings or entry points.
 */
package di;

import dagger.Subcomponent;

@Subcomponent
public interface EmptySubcomponent {
}
