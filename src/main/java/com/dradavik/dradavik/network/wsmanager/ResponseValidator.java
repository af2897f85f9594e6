/*
 * Callback that a parsed Response reports its validation outcome to.
 */
package com.dradavik.dradavik.network.wsmanager;

public interface ResponseValidator {
    void onValidate();
    void onValidationFailure();
    void forceLogOut();

}
