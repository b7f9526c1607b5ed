/*
 * Declares two boolean queries, is_ready and need_update, for implementers to answer.
 */
package com.garrevik.juhuiwan.base.widgets;

public interface LoadMaskBridger {
    boolean is_ready();
    boolean need_update();
}
