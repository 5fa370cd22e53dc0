/*
 * Four mutable coordinates with no checks; each starts at 0.
 */
package com.valretix.core.bean;

/**
 * Where a click went down and up, in the clicked view's pixels.
 */
public class MotionEventWrapper {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
}
