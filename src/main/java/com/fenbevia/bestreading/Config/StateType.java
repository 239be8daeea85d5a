package com.fenbevia.bestreading.Config;

/**
 * What Widget.StateView shows: a loading indicator, the no-network tip with a retry button, or
 * nothing (the real content is loaded).
 */
public enum StateType {
    Loading,
    NullNetwork,
    ShowView
}
