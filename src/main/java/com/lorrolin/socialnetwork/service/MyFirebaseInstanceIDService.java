/*
 * Subclasses Firebase's instance-ID service and adds nothing beyond a default constructor.
 */
package com.lorrolin.socialnetwork.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    public MyFirebaseInstanceIDService() {
        super();
    }
}
