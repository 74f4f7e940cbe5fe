/*
 * Models a two-level list. Each ItemContent has an id, a name and a parent id pid, plus its child
 * Items, which carry the same three fields. Every class overrides toString, and the outer printout
 * nests the inner ones.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class BadCommitItem extends BaseEntity {
    public ArrayList<ItemContent> data;

    @Override
    public String toString() {
        // ArrayList.toString calls each ItemContent.toString in turn, which in turn prints its own
        // Items. When data is absent it prints null.
        return "BadCommitItem{" +
                "data=" + data +
                '}';
    }

    public static class ItemContent{
        public int id;
        public String name;
        public int pid;
        public ArrayList<Item> data;

        @Override
        public String toString() {
            return "ItemContent{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", pid=" + pid +
                    ", data=" + data +
                    '}';
        }
    }

    public static class Item{
        public int id;
        public String name;
        public int pid;

        @Override
        public String toString() {
            return "Item{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", pid=" + pid +
                    '}';
        }
    }
}
