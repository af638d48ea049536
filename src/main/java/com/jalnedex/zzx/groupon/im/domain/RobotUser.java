/*
 * Serializable type with no fields of its own, used as the value type of DemoHelper's robot map.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;

/**
 * 机器人聊天账号
 */
public class RobotUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
