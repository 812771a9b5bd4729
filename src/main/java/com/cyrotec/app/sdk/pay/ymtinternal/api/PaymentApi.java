package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.business.common.api.YMTPayApi;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.UniversalBankEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentBankInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡、平台收款账户和支付公钥相关Api。请求带签名的 payload（见 YMTPayApi.BasePayRequest）
 */
public class PaymentApi {

    public static class BaseParam extends YMTPayApi.BaseParam {
    }

    public static class BaseResult extends YMTPayApi.BaseResult {
    }

    public static class BasePayRequest<T extends IAPIResponse> extends YMTPayApi.BasePayRequest<T> {
    }

    /**
     * 我的银行卡列表
     */
    @Post(value = "ymtpay_bankcard/bank_account_list", useHttps = true)
    public static class GetReceivingBankAccountRequest extends BasePayRequest<GetReceivingBankAccountResponse> {
        public GetReceivingBankAccountRequest() {
            payload = new BaseParam();
        }
    }

    public static class GetReceivingBankAccountResponse extends YmtResponse {
        public Result payload;
        public String url; // 没有银行卡时，绑卡引导页地址

        public class Result extends BaseResult {
            public ArrayList<MyReceivingBankAccountEntity> result;
        }
    }

    /**
     * 设置默认银行卡
     */
    @Post(value = "ymtpay_bankcard/set_default_bank_account", useHttps = true)
    public static class SetDefaultBankAccountRequest extends BasePayRequest<SetDefaultBankAccountResponse> {
        public SetDefaultBankAccountRequest(long bankcard_id) {
            payload = new BankAccountParam(bankcard_id);
        }
    }

    public static class SetDefaultBankAccountResponse extends YmtResponse {
    }

    /**
     * 删除银行卡
     */
    @Post(value = "ymtpay_bankcard/delete_bank_account", useHttps = true)
    public static class DeleteBankAccountRequest extends BasePayRequest<DeleteBankAccountResponse> {
        public DeleteBankAccountRequest(long bankcard_id) {
            payload = new BankAccountParam(bankcard_id);
        }
    }

    public static class DeleteBankAccountResponse extends YmtResponse {
    }

    public static class BankAccountParam extends BaseParam {
        public long bankcard_id;

        public BankAccountParam(long bankcard_id) {
            this.bankcard_id = bankcard_id;
        }
    }

    /**
     * 绑定银行卡
     */
    @Post(value = "ymtpay_bankcard/add_bank_account", useHttps = true)
    public static class AddBankAccountRequest extends BasePayRequest<AddBankAccountResponse> {
        public AddBankAccountRequest(String bank_account_name, String bankcard_no, String id_no, String mobile) {
            payload = new Param(bank_account_name, bankcard_no, id_no, mobile);
        }

        public class Param extends BaseParam {
            public String bank_account_name;
            public String bankcard_no;
            public String id_no;
            public String mobile;

            public Param(String bank_account_name, String bankcard_no, String id_no, String mobile) {
                this.bank_account_name = bank_account_name;
                this.bankcard_no = bankcard_no;
                this.id_no = id_no;
                this.mobile = mobile;
            }
        }
    }

    /**
     * 绑定银行卡的回执
     */
    public static class AddBankAccountResponse extends YmtResponse {
    }

    /**
     * 平台收款银行账户列表（买家线下汇款）
     */
    @Post(value = "ymtpay_bankcard/payment_bank_list", useHttps = true)
    public static class PaymentBankListRequest extends BasePayRequest<PaymentBankListResponse> {
        public PaymentBankListRequest() {
            payload = new BaseParam();
        }
    }

    public static class PaymentBankListResponse extends YmtResponse {
        public Result payload;

        public class Result extends BaseResult {
            public List<YmtPaymentBankInfoEntity> result;
        }

        public List<YmtPaymentBankInfoEntity> getResult() {
            return payload == null ? null : payload.result;
        }
    }

    /**
     * 通用银行列表
     */
    @Post(value = "ymtpay_bankcard/universal_bank_list", useHttps = true)
    public static class UniversalBankListRequest extends BasePayRequest<UniversalBankListResponse> {
        public UniversalBankListRequest() {
            payload = new BaseParam();
        }
    }

    public static class UniversalBankListResponse extends YmtResponse {
        public Result payload;

        public class Result extends BaseResult {
            public List<UniversalBankEntity> result;
        }

        public List<UniversalBankEntity> getResult() {
            return payload == null ? null : payload.result;
        }
    }

    /**
     * 更新支付公钥；public_key 为客户端当前持有的公钥
     */
    @Post(value = "ymtpay_account/public_key", useHttps = true)
    public static class UpdatePublicKeyRequest extends BasePayRequest<UpdatePublicKeyResponse> {
        public UpdatePublicKeyRequest(String public_key) {
            payload = new Param(public_key);
        }

        public class Param extends BaseParam {
            public String public_key;

            public Param(String public_key) {
                this.public_key = public_key;
            }
        }
    }

    public static class UpdatePublicKeyResponse extends YmtResponse {
        public Result payload;

        public class Result extends BaseResult {
            public String public_key;
        }
    }
}
