package com.android.volley.toolbox;

/** Stand-in for a Volley class under a shortened name: only the type of an unused field. */
public class h {
}
