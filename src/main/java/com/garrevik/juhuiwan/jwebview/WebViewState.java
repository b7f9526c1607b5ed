/*
 * Names three web view load states: stopped, loading and failed.
 */
package com.garrevik.juhuiwan.jwebview;

public enum WebViewState {
    STOP,
    LOADING,
    ERROR;
}
