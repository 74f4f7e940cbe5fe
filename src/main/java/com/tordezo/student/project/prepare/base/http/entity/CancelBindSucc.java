/*
 * Carries a single id string, set through the constructor.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class CancelBindSucc {
    public String id;

    public CancelBindSucc(String id){
        this.id = id;
    }
}
