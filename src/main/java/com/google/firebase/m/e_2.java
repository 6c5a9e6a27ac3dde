package com.google.firebase.m;

/** Marks the components that d_2 collects as a set from the container. */
public interface e_2 {}
