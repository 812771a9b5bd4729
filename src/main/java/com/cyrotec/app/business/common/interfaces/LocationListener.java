/*
 * Callback for a location picker, receiving the chosen location's parent levels as a list of
 * SubLocationEntity.
 */
package com.cyrotec.app.business.common.interfaces;

import com.cyrotec.app.business.common.entity.SubLocationEntity;

import java.util.List;

public interface LocationListener {
    /**
     * 选择地址的回调事件
     * @param resultData 选中地址的上级地址(包括:省/市/区或省/市)
     */
    void locationCallBack(List<SubLocationEntity> resultData);
}
