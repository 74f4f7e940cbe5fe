/*
 * Wrapper whose single result field holds the parsed scoring result.
 */
package com.tordezo.student.project.prepare.entity;

public class ChivoxResponse {
    public ChivoxResult result;
}
