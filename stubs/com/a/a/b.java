package com.a.a;

/** Stand-in: the checked exception of the XML rule parser (com.a.a.a_2) for malformed XML. */
public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
