/*
 * Holds one CertificatesContent for each certificate kind, plus one field for any other kind.
 */
package com.tordezo.student.project.entity;

public class CertificatesInfo {
    public CertificatesContent Education;
    public CertificatesContent TESOL;
    public CertificatesContent TEFL;
    public CertificatesContent CELTA;
    public CertificatesContent Others;
}
