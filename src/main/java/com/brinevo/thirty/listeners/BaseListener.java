/*
 * Base listener that lets a host show or hide a progress indicator.
 */
package com.brinevo.thirty.listeners;

public interface BaseListener {
    void showProgress(boolean show);
}
