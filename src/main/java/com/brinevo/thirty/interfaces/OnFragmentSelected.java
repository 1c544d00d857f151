/*
 * One callback with no arguments that a host invokes on the implementer.
 */
package com.brinevo.thirty.interfaces;

public interface OnFragmentSelected {
    void fragmentSelected();
}
