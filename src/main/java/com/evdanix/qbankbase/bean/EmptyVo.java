package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * Empty data of a reply.
 */
public class EmptyVo implements Serializable {

}
