/*
 * Holds the endpoint that BookDetailNet requests for a book's page list, with bookid as the query
 * parameter.
 */
package com.fenbevia.bestreading.Network;

public class BookDetailAPI {
    public static String getBookDetailListURL="https://api.reader.example/v150/gameAPI/GetBookDetailList.ashx";
}
