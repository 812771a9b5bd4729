package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

/**
 * 我的银行卡（收款/付款账户）
 */
public class MyReceivingBankAccountEntity {
    private long bankcard_id;
    private int bank_id;
    private String bank_name = "";
    private String bankcard_no = "";
    private String bank_account = "";
    private String receiver_name = "";
    /**
     * 卡的用途和认证状态：小于 2 为认证中，3 为收款卡
     */
    private int flags;
    /**
     * 3 为不可用
     */
    private int valid_status;
    private int is_default;
    private int is_last;
    private String no_agree = "";

    public long getBankcard_id() {
        return bankcard_id;
    }

    public int getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBankcard_no() {
        return bankcard_no == null ? "" : bankcard_no;
    }

    public int getFlags() {
        return flags;
    }

    public int getValid_status() {
        return valid_status;
    }

    public boolean isDefaultAccount() {
        return is_default == 1;
    }

    public boolean isLastAccount() {
        return is_last == 1;
    }

    public String getNo_agree() {
        return no_agree;
    }
}
