/*
 * Serializable value object for one product search result. Brand, category and launch year are
 * held as ints and the model as text. The package-private fields change only through setters or
 * same-package code.
 */
package com.branebex.diagnostic.pojos;

import java.io.Serializable;

public class SearchedProductItem implements Serializable{

    int brand;
    int category;
    int launchyear;
    String model;
    int id;

    /**
     * Takes category before brand, the reverse of the field order. Swapping these two int
     * arguments at a call site still compiles but stores the values in the wrong fields.
     */
    public SearchedProductItem(int category, int brand, int launchyear, String model, int id) {
        this.brand = brand;
        this.category = category;
        this.launchyear = launchyear;
        this.model = model;
        this.id = id;
    }

    public int getBrand() {
        return brand;
    }

    public int getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public int getLaunchyear() {
        return launchyear;
    }

    public String getModel() {
        return model;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLaunchyear(int launchyear) {
        this.launchyear = launchyear;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "SearchedProductItem{" +
                "brand=" + brand +
                ", category=" + category +
                ", launchyear=" + launchyear +
                ", model='" + model + '\'' +
                ", id=" + id +
                '}';
    }
}
