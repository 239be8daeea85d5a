/*
 * Callback interface with a single method, onEndLoading, that signals that loading has ended.
 */
package com.fenbevia.bestreading.Module.Study.Listener;

public interface OnFragmentListener {
    void onEndLoading();
}
