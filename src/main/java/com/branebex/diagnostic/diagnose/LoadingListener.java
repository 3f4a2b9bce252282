/*
 * Callback that tells a listener through one boolean when loading starts or stops.
 */
package com.branebex.diagnostic.diagnose;

public interface LoadingListener {
    void setLoading(boolean isLoading);
}
