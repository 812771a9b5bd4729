/*
 * Abstract Serializable holder of a driver's verification record: status, refusal reason, permit
 * photos, plate number and truck size and type.
 */
package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

public abstract class DriverAuthInfoEntity implements Serializable {

    public int check_status;//审核状态
    public String id;
    public String refuse_reason;

    public String driver_permit_front_pic;//司机证件正面照
    public String driver_permit_sub_pic;//司机证件副本照
    public String truck_permit_front_pic;//车辆证件正面照
    public String truck_permit_sub_pic;//车辆证件副本照

    public String plate_number;//车牌号
    /**
     * Each int code has a separate _name string; nothing here keeps the pair in step.
     */
    public int truck_size; // 车身长度
    public String truck_size_name; // 车身长度
    public int truck_type;// 车身类型
    public String truck_type_name;// 车身类型
}
