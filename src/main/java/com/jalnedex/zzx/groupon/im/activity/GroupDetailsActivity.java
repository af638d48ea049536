package com.jalnedex.zzx.groupon.im.activity;

/**
 * 群详情：即LookMerchantGroupActivity（extra "groupId"），聊天页直接打开后者
 */
public class GroupDetailsActivity extends LookMerchantGroupActivity {
}
