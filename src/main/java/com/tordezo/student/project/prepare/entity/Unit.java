/*
 * Plain data holder pairing a unit's integer id with its name.
 */
package com.tordezo.student.project.prepare.entity;

public class Unit {

    public int  id;
    public String name;

}
