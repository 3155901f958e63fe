package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛接口 (ApiService) 的返回数据; nothing reads its fields yet.
 */
public class MyCollect {
}
