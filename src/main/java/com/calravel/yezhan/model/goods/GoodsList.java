package com.calravel.yezhan.model.goods;

import com.calravel.yezhan.model.home.Category;

import java.util.List;

/**
 * One page of a goods list: the category asked for, its sibling categories for the tab strip, and
 * the goods. Any of them is null when the reply leaves it out.
 */
public class GoodsList {

    /**
     * The getters and setters of this class hand over the same list objects, not copies. A change
     * made through a returned list shows up here.
     */
    private Category category;
    private List<Category> categories;
    private List<Goods> goods;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }
}
