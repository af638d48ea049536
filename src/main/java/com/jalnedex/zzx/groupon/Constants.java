/*
 * Static string arrays that other screens read by position, so reordering an entry changes what
 * those screens show or send.
 */
package com.jalnedex.zzx.groupon;

/**
 * 全局常量
 */
public class Constants {

	/**
	 * 验收报告的两类：[0]质量验收(AuditInfo的q_*字段)，[1]安全验收(s_*字段)。也是验收详情页的标签标题
	 */
	public static final String[] CHECK_TYPES = {"质量验收", "安全验收"};

	/**
	 * 需求模板中本地补充的属性：键与AttriInputActivity的selection_key一致，
	 * REQUIREMENT_ATTRIBUTE_VALUE按同一下标给出标题
	 */
	public static final String[] REQUIREMENT_ATTRIBUTE_KEY = {"price", "desc"};

	/**
	 * Titles for the two keys above: index 0 titles price and index 1 titles desc.
	 */
	public static final String[] REQUIREMENT_ATTRIBUTE_VALUE = {"价格区间", "描述备注"};

	/**
	 * 以标签形式提交的属性类型：类型和风格
	 */
	public static final String[] REQUIREMENT_ATTRIBUTE_TAG_TYPE = {"type", "style"};
}
