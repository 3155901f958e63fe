package com.evdanix.duiba.kjb_lib;

import android.support.v4.content.FileProvider;

/**
 * 文件解决方案
 */

public class KjbFileProvider extends FileProvider{

}
