package com.flurry.android;

/** Stand-in for the analytics agent's session listener: a() is called when a session starts. */
public interface b {
    void a();
}
