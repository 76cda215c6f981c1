/*
 * Declares a subcomponent that installs DefaultHelper as its module and exposes no entry points.
 */
package di;

import dagger.Subcomponent;

@Subcomponent(modules = DefaultHelper.class)
public interface ModuleSubcomponent {
}
