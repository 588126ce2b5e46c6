/*
 * Carries a TabCategory, stored in a field named location and set at construction.
 */
package cn.solvevo.zhixingche.event;

import cn.solvevo.zhixingche.model.TabCategory;

public class CategorySelectChange {

    public TabCategory location;

    public CategorySelectChange(TabCategory location) {
        this.location = location;
    }
}
