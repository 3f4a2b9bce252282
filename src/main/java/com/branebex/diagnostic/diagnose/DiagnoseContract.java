package com.branebex.diagnostic.diagnose;

/**
 * Declares no members.
 */
public interface DiagnoseContract {
}
