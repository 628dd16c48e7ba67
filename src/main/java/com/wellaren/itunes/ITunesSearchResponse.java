/*
 * Gson fills these fields by matching their names to the JSON keys, so renaming a field breaks the
 * mapping. A key with no matching field is dropped.
 */
package com.wellaren.itunes;

import java.util.List;

/**
 * The iTunes search API's answer, mapped with Gson.
 */
public final class ITunesSearchResponse {
    public int resultCount;
    public List<Result> results;

    public static final class Result {
        public String collectionName;
        public String artworkUrl100;
        public String feedUrl;
    }
}
