/*
 * Holds the endpoint address for a book's sentence list, as a public static string.
 */
package com.fenbevia.bestreading.Network;

public class BookSentenceAPI {
    public static String getBookSentenceListURL="https://api.reader.example/v150/gameAPI/GetBookSentenceList.ashx";
}
