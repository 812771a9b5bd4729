package com.cyrotec.app.business.common.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductGroup {
    public String title;
    public List<Product> products = new ArrayList<>();
}
