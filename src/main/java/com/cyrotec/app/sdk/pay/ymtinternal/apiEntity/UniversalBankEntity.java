package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

/**
 * 银行（通用银行列表的一项）；id 在本地用作银行图标的资源 id
 */
public class UniversalBankEntity {
    public int bank_id;
    public String name = "";
    public int id;

    public int getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return name;
    }
}
