/*
 * Holds one error message string behind a getter and setter.
 */
package com.garrevik.juhuiwan.socialsdk;

public class ErrorInfo {
    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

}
