package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 论坛库的本地表 Topic2; DB checks for it by this class when it upgrades the database.
 */
@Table(name = "Topic2")
public class Topic {
}
