/*
 * Identifies a country by its id, compares countries by that id, and shows the name when printed.
 */
package com.brinevo.thirty.model;

/**
 * A country by its ISO code; shown by its name.
 */
public class CountryModel {
    public String id;
    public String name;

    public CountryModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // A country with a null id equals nothing, not even itself, while hashCode gives it 0.
        return o instanceof CountryModel && id != null && id.equals(((CountryModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
