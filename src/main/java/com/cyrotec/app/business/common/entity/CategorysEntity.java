/*
 * Plain holder pairing a title with its list of products.
 */
package com.cyrotec.app.business.common.entity;

import java.util.List;

public class CategorysEntity {
    public String title;
    public List<Product> products;

}
