/*
 * Tool list response; each tool has an id and a name.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class ToolsEntity extends BaseEntity {

    public List<Tool> data;

    public static class Tool{
        public String id; //工具id
        public String name; //工具名称
    }

}
