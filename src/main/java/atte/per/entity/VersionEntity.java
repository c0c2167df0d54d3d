package atte.per.entity;

/**
 * Holds version, url2 and msg as plain strings.
 */
public class VersionEntity {

    public String version;
    public String url2;
    public String msg;
}
