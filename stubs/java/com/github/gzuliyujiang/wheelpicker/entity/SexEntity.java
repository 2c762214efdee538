// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a sex option: id ("1" male, "2" female, "0" secret) and name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class SexEntity {
    private String id = "";
    private String name = "";

    public SexEntity() {}

    public SexEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
