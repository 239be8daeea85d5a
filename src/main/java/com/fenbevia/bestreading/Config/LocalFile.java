package com.fenbevia.bestreading.Config;

/**
 * Result of AppTools.fileExists: whether a cached file name is empty, missing from the book cache,
 * or present there.
 */
public enum LocalFile {
    EMPTY,
    NOT_EXIST,
    EXIST
}
