/*
 * Stand-in for the indexable list's entry base class (com.yokeyword.indexablelistview.IndexEntity):
 * an entry is listed and grouped by its name (JSON field "name" when read with Gson).
 */
package com.yokeyword.indexablelistview;

public class IndexEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
