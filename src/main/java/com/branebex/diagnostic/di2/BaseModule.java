/*
 * Empty Dagger module: it declares no bindings, so including it adds nothing to a graph.
 */
package com.branebex.diagnostic.di2;

import dagger.Module;

@Module
public class BaseModule {
}
