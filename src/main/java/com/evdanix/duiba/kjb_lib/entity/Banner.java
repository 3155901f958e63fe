package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 论坛库的本地表 Banner; DB checks for it by this class when it upgrades the database.
 */
@Table(name = "Banner")
public class Banner {
}
