/*
 * Holds a mutable pair of float coordinates, x and y, set when the object is built.
 */
package com.tordezo.student.project.ui.event;

public class ViewLocation {
    public float x;
    public float y;

    public ViewLocation(float x,float y){
        this.x = x;
        this.y = y;
    }
}
