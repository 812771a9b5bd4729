/*
 * Plain request holder: a token string, two int fields and a long customer_id, with no logic.
 */
package com.cyrotec.app.mass.weex.entity;

public class TcoinBalanceXRequestEntity {
    public String token;
    public int product_id;
    public int allowed_trans_cat;
    public long customer_id;
}
