package com.google.firebase.m;

/** Marks the components that DefaultHeartBeatInfo collects as a set from the container. */
public interface HeartBeatConsumer {}
