/*
 * Response model listing main materials, each identified by a string id and a display name.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class MainMaterialsEntity extends BaseEntity{

    public ArrayList<MainMaterialsData> data;


    public static class MainMaterialsData{
        public String id;
        public String name;
    }

}
