/*
 * Holds the endpoint that BookNet.getBook requests, with the book id added as the bookid query
 * parameter.
 */
package com.fenbevia.bestreading.Network;

public class BookAPI {
    public static String getBookURL="https://api.reader.example/v150/GameAPI/GetBook.ashx";
}
