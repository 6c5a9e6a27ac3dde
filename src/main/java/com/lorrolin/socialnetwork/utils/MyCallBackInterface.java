package com.lorrolin.socialnetwork.utils;

/**
 * Called with the id the server gave the new user (see Helper.registerUser).
 */
public interface MyCallBackInterface {
    void onDoComplete(int id);
}
