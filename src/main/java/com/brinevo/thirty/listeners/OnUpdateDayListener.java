/*
 * Marker listener that adds nothing beyond the inherited progress toggle.
 */
package com.brinevo.thirty.listeners;

public interface OnUpdateDayListener extends BaseListener{
}
